package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvetec.v2m.R;

/**
 * The account page (activity_payment): the account lines, the four plan tabs (planName1..4), the four plan cards
 * (plan1..4Container with their title, price, per-day text and background image ivTopIcon, ivCardIcon, ivFooterIcon,
 * ivShopIcon), the payment method rows 1..4 with the line under each (payMethodItem1..4), pay now and the QR code.
 */
public final class PaymentBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView planName1;
    @NonNull
    public final TextView planName2;
    @NonNull
    public final TextView planName3;
    @NonNull
    public final TextView planName4;
    @NonNull
    public final FrameLayout plan1Container;
    @NonNull
    public final FrameLayout plan2Container;
    @NonNull
    public final FrameLayout plan3Container;
    @NonNull
    public final FrameLayout plan4Container;
    @NonNull
    public final TextView plan1Title;
    @NonNull
    public final TextView plan2Title;
    @NonNull
    public final TextView plan3Title;
    @NonNull
    public final TextView plan4Title;
    @NonNull
    public final TextView plan1Price;
    @NonNull
    public final TextView plan2Price;
    @NonNull
    public final TextView plan3Price;
    @NonNull
    public final TextView plan4Price;
    @NonNull
    public final TextView plan1Daily;
    @NonNull
    public final TextView plan2Daily;
    @NonNull
    public final TextView plan3Daily;
    @NonNull
    public final TextView plan4Daily;
    @NonNull
    public final ImageView ivTopIcon;
    @NonNull
    public final ImageView ivCardIcon;
    @NonNull
    public final ImageView ivFooterIcon;
    @NonNull
    public final ImageView ivShopIcon;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvPriceLabel;
    @NonNull
    public final TextView tvPayMethodTitle;
    @NonNull
    public final LinearLayout payMethodRow1;
    @NonNull
    public final LinearLayout payMethodRow2;
    @NonNull
    public final LinearLayout payMethodRow3;
    @NonNull
    public final LinearLayout payMethodRow4;
    @NonNull
    public final View payMethodItem1;
    @NonNull
    public final View payMethodItem2;
    @NonNull
    public final View payMethodItem3;
    @NonNull
    public final View payMethodItem4;
    @NonNull
    public final TextView payMethodName1;
    @NonNull
    public final TextView payMethodName2;
    @NonNull
    public final TextView payMethodName3;
    @NonNull
    public final TextView payMethodName4;
    @NonNull
    public final ImageView payMethodIcon1;
    @NonNull
    public final ImageView payMethodIcon2;
    @NonNull
    public final ImageView payMethodIcon3;
    @NonNull
    public final ImageView payMethodIcon4;
    @NonNull
    public final RadioButton rbPayMethod1;
    @NonNull
    public final RadioButton rbPayMethod2;
    @NonNull
    public final RadioButton rbPayMethod3;
    @NonNull
    public final RadioButton rbPayMethod4;
    @NonNull
    public final TextView tvUserEmail;
    @NonNull
    public final TextView tvExpiry;
    @NonNull
    public final TextView tvProcess;
    @NonNull
    public final TextView tvProcessTotal;
    @NonNull
    public final TextView tvLastDay;
    @NonNull
    public final ProgressBar processBar;
    @NonNull
    public final Button btnPrimary;
    @NonNull
    public final Button btnSecondary;
    @NonNull
    public final Button btnOther;
    @NonNull
    public final Button btnPayNow;
    @NonNull
    public final TextView tvPayLabel1;
    @NonNull
    public final TextView tvPayLabel2;
    @NonNull
    public final TextView tvTitle1;
    @NonNull
    public final TextView tvTitle2;
    @NonNull
    public final TextView tvSubmit;
    @NonNull
    public final TextView btnBackPage;
    @NonNull
    public final TextView buttonFaq;
    @NonNull
    public final TextView detailToggle;
    @NonNull
    public final LinearLayout detailPanel;
    @NonNull
    public final TextView detailContent;
    @NonNull
    public final ScrollView scrollMain;
    @NonNull
    public final LinearLayout qrContainer;
    @NonNull
    public final ImageView ivQrCode;

    /**
     * findViewById searches the whole tree under root depth-first, so ids inside nested containers
     * are found, a repeated id yields the first match, and a missing id leaves its field null
     * instead of throwing. Fields numbered 1..4 line up by number: planNameN, planNContainer,
     * planNTitle, planNPrice and planNDaily belong to plan N, and payMethodRowN, payMethodItemN,
     * payMethodNameN, payMethodIconN and rbPayMethodN belong to payment method N.
     */
    private PaymentBinding(@NonNull FrameLayout root) {
        this.rootView = root;
        this.planName1 = root.findViewById(R.id.button_group1);
        this.planName2 = root.findViewById(R.id.button_group2);
        this.planName3 = root.findViewById(R.id.button_group3);
        this.planName4 = root.findViewById(R.id.button_group4);
        this.plan1Container = root.findViewById(R.id.linear_1);
        this.plan2Container = root.findViewById(R.id.linear_2);
        this.plan3Container = root.findViewById(R.id.linear_3);
        this.plan4Container = root.findViewById(R.id.linear_4);
        this.plan1Title = root.findViewById(R.id.textView_name1);
        this.plan2Title = root.findViewById(R.id.textView_name2);
        this.plan3Title = root.findViewById(R.id.textView_name3);
        this.plan4Title = root.findViewById(R.id.textView_name4);
        this.plan1Price = root.findViewById(R.id.textView_onemonth);
        this.plan2Price = root.findViewById(R.id.textView_fourmonth);
        this.plan3Price = root.findViewById(R.id.textView_sixmonth);
        this.plan4Price = root.findViewById(R.id.textView_oneyear);
        this.plan1Daily = root.findViewById(R.id.textView_onemonth_per);
        this.plan2Daily = root.findViewById(R.id.textView_fourmonth_per);
        this.plan3Daily = root.findViewById(R.id.textView_sixmonth_per);
        this.plan4Daily = root.findViewById(R.id.textView_oneyear_per);
        // The four images take their ids in the same order as the four prices: onemonth,
        // fourmonth, sixmonth, oneyear.
        this.ivTopIcon = root.findViewById(R.id.imageView_onemonth);
        this.ivCardIcon = root.findViewById(R.id.imageView_fourmonth);
        this.ivFooterIcon = root.findViewById(R.id.imageView_sixmonth);
        this.ivShopIcon = root.findViewById(R.id.imageView_oneyear);
        this.tvDescription = root.findViewById(R.id.textView_content);
        this.tvPriceLabel = root.findViewById(R.id.pay_price);
        this.tvPayMethodTitle = root.findViewById(R.id.textView_paymethod_titleshow);
        this.payMethodRow1 = root.findViewById(R.id.linear_paymethod1);
        this.payMethodRow2 = root.findViewById(R.id.linear_paymethod2);
        this.payMethodRow3 = root.findViewById(R.id.linear_paymethod3);
        this.payMethodRow4 = root.findViewById(R.id.linear_paymethod4);
        this.payMethodItem1 = root.findViewById(R.id.paymethod_line1);
        this.payMethodItem2 = root.findViewById(R.id.paymethod_line2);
        this.payMethodItem3 = root.findViewById(R.id.paymethod_line3);
        this.payMethodItem4 = root.findViewById(R.id.paymethod_line4);
        this.payMethodName1 = root.findViewById(R.id.textView_paymethod1);
        this.payMethodName2 = root.findViewById(R.id.textView_paymethod2);
        this.payMethodName3 = root.findViewById(R.id.textView_paymethod3);
        this.payMethodName4 = root.findViewById(R.id.textView_paymethod4);
        this.payMethodIcon1 = root.findViewById(R.id.imageView_paymethod1);
        this.payMethodIcon2 = root.findViewById(R.id.imageView_paymethod2);
        this.payMethodIcon3 = root.findViewById(R.id.imageView_paymethod3);
        this.payMethodIcon4 = root.findViewById(R.id.imageView_paymethod4);
        this.rbPayMethod1 = root.findViewById(R.id.radiobutton_paymethod1);
        this.rbPayMethod2 = root.findViewById(R.id.radiobutton_paymethod2);
        this.rbPayMethod3 = root.findViewById(R.id.radiobutton_paymethod3);
        this.rbPayMethod4 = root.findViewById(R.id.radiobutton_paymethod4);
        this.tvUserEmail = root.findViewById(R.id.textView_username);
        this.tvExpiry = root.findViewById(R.id.textView_vipdate);
        this.tvProcess = root.findViewById(R.id.textView_process);
        this.tvProcessTotal = root.findViewById(R.id.textView_process_total);
        this.tvLastDay = root.findViewById(R.id.textView_lastday);
        this.processBar = root.findViewById(R.id.process_bar);
        this.btnPrimary = root.findViewById(R.id.button_quit);
        this.btnSecondary = root.findViewById(R.id.button_login);
        this.btnOther = root.findViewById(R.id.button_web);
        this.btnPayNow = root.findViewById(R.id.button_paynow);
        this.tvPayLabel1 = root.findViewById(R.id.payment_label1);
        this.tvPayLabel2 = root.findViewById(R.id.payment_label2);
        this.tvTitle1 = root.findViewById(R.id.payment_title1);
        this.tvTitle2 = root.findViewById(R.id.payment_title2);
        this.tvSubmit = root.findViewById(R.id.payment_submit);
        this.btnBackPage = root.findViewById(R.id.button_notes);
        this.buttonFaq = root.findViewById(R.id.button_faq);
        this.detailToggle = root.findViewById(R.id.detail_toggle);
        this.detailPanel = root.findViewById(R.id.detail_panel);
        this.detailContent = root.findViewById(R.id.detail_content);
        this.scrollMain = root.findViewById(R.id.scroll);
        this.qrContainer = root.findViewById(R.id.qr_layout);
        this.ivQrCode = root.findViewById(R.id.imageqr);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout's root must be a FrameLayout for this cast.
        return new PaymentBinding((FrameLayout) inflater.inflate(R.layout.activity_payment, parent, attachToParent));
    }
}

package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvetec.v2m.R;

/**
 * Binding of fragment_second, the discover page: its text lines, the banner and a label and an icon per link tile
 * (the office tiles discover_*_ROW_COLUMN, then the four discovera_*_1_COLUMN tiles).
 */
public final class FragmentSecondBinding {
    @NonNull
    public final ScrollView root;
    @NonNull
    public final TextView urlText;
    @NonNull
    public final TextView gcNumberText;
    @NonNull
    public final TextView commercialNumberText;
    @NonNull
    public final TextView channelNameText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView versionText;
    @NonNull
    public final ImageView discoverBanner;
    @NonNull
    public final TextView gptText;
    @NonNull
    public final ImageView gptIcon;
    @NonNull
    public final TextView telegramText;
    @NonNull
    public final ImageView telegramIcon;
    @NonNull
    public final TextView twitterText;
    @NonNull
    public final ImageView twitterIcon;
    @NonNull
    public final TextView youtubeText;
    @NonNull
    public final ImageView youtubeIcon;
    @NonNull
    public final TextView facebookText;
    @NonNull
    public final ImageView facebookIcon;
    @NonNull
    public final TextView githubText;
    @NonNull
    public final ImageView githubIcon;
    @NonNull
    public final TextView bbcText;
    @NonNull
    public final ImageView bbcIcon;
    @NonNull
    public final TextView lineText;
    @NonNull
    public final ImageView lineIcon;
    @NonNull
    public final TextView spotifyText;
    @NonNull
    public final ImageView spotifyIcon;
    @NonNull
    public final TextView googleText;
    @NonNull
    public final ImageView googleIcon;
    @NonNull
    public final TextView gmailText;
    @NonNull
    public final ImageView gmailIcon;
    @NonNull
    public final TextView gmapText;
    @NonNull
    public final ImageView gmapIcon;
    @NonNull
    public final TextView netflixText;
    @NonNull
    public final ImageView netflixIcon;
    @NonNull
    public final TextView linkedinText;
    @NonNull
    public final ImageView linkedinIcon;
    @NonNull
    public final TextView quoraText;
    @NonNull
    public final ImageView quoraIcon;
    @NonNull
    public final TextView pinterestText;
    @NonNull
    public final ImageView pinterestIcon;

    /**
     * Every lookup throws on a missing id, so a layout lacking any of these views fails here at
     * inflate rather than on first use. Each tile pairs discover_text_R_C with discover_img_R_C of
     * the same row R and column C; the discovera ids form one more row of four.
     */
    private FragmentSecondBinding(@NonNull ScrollView root) {
        this.root = root;
        urlText = ChildViews.require(root, R.id.burl);
        gcNumberText = ChildViews.require(root, R.id.contact1);
        commercialNumberText = ChildViews.require(root, R.id.contact2);
        channelNameText = ChildViews.require(root, R.id.chname);
        titleText = ChildViews.require(root, R.id.discover_title1);
        versionText = ChildViews.require(root, R.id.version);
        discoverBanner = ChildViews.require(root, R.id.discover_banner);
        gptText = ChildViews.require(root, R.id.discover_text_1_1);
        gptIcon = ChildViews.require(root, R.id.discover_img_1_1);
        telegramText = ChildViews.require(root, R.id.discover_text_1_2);
        telegramIcon = ChildViews.require(root, R.id.discover_img_1_2);
        twitterText = ChildViews.require(root, R.id.discover_text_1_3);
        twitterIcon = ChildViews.require(root, R.id.discover_img_1_3);
        youtubeText = ChildViews.require(root, R.id.discover_text_1_4);
        youtubeIcon = ChildViews.require(root, R.id.discover_img_1_4);
        facebookText = ChildViews.require(root, R.id.discover_text_2_1);
        facebookIcon = ChildViews.require(root, R.id.discover_img_2_1);
        githubText = ChildViews.require(root, R.id.discover_text_2_2);
        githubIcon = ChildViews.require(root, R.id.discover_img_2_2);
        bbcText = ChildViews.require(root, R.id.discover_text_2_3);
        bbcIcon = ChildViews.require(root, R.id.discover_img_2_3);
        lineText = ChildViews.require(root, R.id.discover_text_2_4);
        lineIcon = ChildViews.require(root, R.id.discover_img_2_4);
        spotifyText = ChildViews.require(root, R.id.discover_text_3_1);
        spotifyIcon = ChildViews.require(root, R.id.discover_img_3_1);
        googleText = ChildViews.require(root, R.id.discover_text_3_2);
        googleIcon = ChildViews.require(root, R.id.discover_img_3_2);
        gmailText = ChildViews.require(root, R.id.discover_text_3_3);
        gmailIcon = ChildViews.require(root, R.id.discover_img_3_3);
        gmapText = ChildViews.require(root, R.id.discover_text_3_4);
        gmapIcon = ChildViews.require(root, R.id.discover_img_3_4);
        netflixText = ChildViews.require(root, R.id.discovera_text_1_1);
        netflixIcon = ChildViews.require(root, R.id.discovera_img_1_1);
        linkedinText = ChildViews.require(root, R.id.discovera_text_1_2);
        linkedinIcon = ChildViews.require(root, R.id.discovera_img_1_2);
        quoraText = ChildViews.require(root, R.id.discovera_text_1_3);
        quoraIcon = ChildViews.require(root, R.id.discovera_img_1_3);
        pinterestText = ChildViews.require(root, R.id.discovera_text_1_4);
        pinterestIcon = ChildViews.require(root, R.id.discovera_img_1_4);
    }

    @NonNull
    public static FragmentSecondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached even when attaching, because inflate with attachToRoot true returns
        // the parent, not the new view, and the ScrollView cast below needs the new view. Passing
        // parent still gives the root the parent's layout params.
        View root = inflater.inflate(R.layout.fragment_second, parent, false);
        // Added only after inflating, so root is the inflated view in both cases.
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a ScrollView, or this cast throws ClassCastException.
        return new FragmentSecondBinding((ScrollView) root);
    }
}

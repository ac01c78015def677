/*
 * Binds the views of activity_main, whose root is a DrawerLayout, to 44 final fields. inflate
 * inflates the layout, looks every child up with findViewById on the root and hands them to the
 * constructor in one fixed order. The constructor only copies each argument to its field. Most
 * field names are generic letters, so the comments below record which layout ID feeds each one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jorgecastilloprz.FABProgressCircle;
import com.belvetec.v2m.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.youth.banner.Banner;

public final class MainBinding {
    /**
     * Filled from R.id.my_banner.
     */
    @NonNull
    public final Banner banner;
    /**
     * buttonA to buttonE come, in order, from main_button_free, main_button_refresh,
     * main_button_test_sped, main_button_vip and sub_update.
     */
    @NonNull
    public final Button buttonA;
    @NonNull
    public final Button buttonB;
    @NonNull
    public final Button buttonC;
    @NonNull
    public final Button buttonD;
    @NonNull
    public final Button buttonE;
    /**
     * Comes from findViewById(R.id.drawer_layout) on the inflated root; getRoot returns this
     * field.
     */
    @NonNull
    public final DrawerLayout drawerLayout;
    /**
     * Filled from R.id.fabProgressCircle.
     */
    @NonNull
    public final FABProgressCircle progressCircle;
    /**
     * imageA to imageJ come, in order, from bgm, bgm2, bgm3, fab, update_indicator,
     * imagefirstpagegonggao, icon_free, icon_vip, sub_cloud and yindaotu.
     */
    @NonNull
    public final ImageView imageA;
    @NonNull
    public final ImageView imageB;
    @NonNull
    public final ImageView imageC;
    @NonNull
    public final ImageView imageD;
    @NonNull
    public final ImageView imageE;
    @NonNull
    public final ImageView imageF;
    @NonNull
    public final ImageView imageG;
    @NonNull
    public final ImageView imageH;
    @NonNull
    public final ImageView imageI;
    @NonNull
    public final ImageView imageJ;
    /**
     * linearA to linearE come, in order, from layout_speed, main_flow, main_content, node_block
     * and sub_setting.
     */
    @NonNull
    public final LinearLayout linearA;
    @NonNull
    public final LinearLayout linearB;
    @NonNull
    public final LinearLayout linearC;
    @NonNull
    public final LinearLayout linearD;
    @NonNull
    public final LinearLayout linearE;
    /**
     * bottom_navigation feeds bottomNavigation, and nav_view feeds navigationView.
     */
    @NonNull
    public final BottomNavigationView bottomNavigation;
    @NonNull
    public final NavigationView navigationView;
    /**
     * Filled from R.id.recycler_view.
     */
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * layoutA comes from layout_notice and layoutB from layout_freeorvip; middleLayout and
     * topLayout come from middle_layout and top_layout.
     */
    @NonNull
    public final RelativeLayout layoutA;
    @NonNull
    public final RelativeLayout layoutB;
    @NonNull
    public final RelativeLayout middleLayout;
    @NonNull
    public final RelativeLayout topLayout;
    /**
     * textA to textM come, in order, from dspeed, dspeedkm, dtext, gmode, notice_text,
     * countdown_text, main_title, text_ip, tproblem, uspeed, uspeedkm, utext and version.
     */
    @NonNull
    public final TextView textA;
    @NonNull
    public final TextView textB;
    @NonNull
    public final TextView textC;
    @NonNull
    public final TextView textD;
    @NonNull
    public final TextView textE;
    @NonNull
    public final TextView textF;
    @NonNull
    public final TextView textG;
    @NonNull
    public final TextView textH;
    @NonNull
    public final TextView textI;
    @NonNull
    public final TextView textJ;
    @NonNull
    public final TextView textK;
    @NonNull
    public final TextView textL;
    @NonNull
    public final TextView textM;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Parameters follow the lookup order in inflate, not the field order, and many share a type.
     * Inserting or moving one therefore shifts every later view of that type onto the wrong field.
     * For example, the tenth argument, id, is the fab ImageView and becomes imageD.
     */
    public MainBinding(@NonNull DrawerLayout root, @NonNull ImageView ia, @NonNull ImageView ib, @NonNull ImageView ic, @NonNull RelativeLayout ra, @NonNull DrawerLayout drawer, @NonNull TextView ta, @NonNull TextView tb, @NonNull TextView tc, @NonNull ImageView id, @NonNull FABProgressCircle progress, @NonNull TextView td, @NonNull ImageView ie, @NonNull TextView te, @NonNull ImageView ifImage, @NonNull TextView tf, @NonNull RelativeLayout rb, @NonNull ImageView ig, @NonNull ImageView ih, @NonNull ImageView ii, @NonNull LinearLayout la, @NonNull Button a, @NonNull Button b, @NonNull Button c, @NonNull Button d, @NonNull LinearLayout lb, @NonNull LinearLayout lc, @NonNull TextView tg, @NonNull Banner carousel, @NonNull NavigationView drawerNav, @NonNull BottomNavigationView nav, @NonNull RelativeLayout rc, @NonNull RelativeLayout rd, @NonNull LinearLayout ld, @NonNull RecyclerView recycler, @NonNull Button e, @NonNull LinearLayout le, @NonNull TextView th, @NonNull Toolbar toolbar, @NonNull TextView ti, @NonNull TextView tj, @NonNull TextView tk, @NonNull TextView tl, @NonNull TextView tm, @NonNull ImageView ij) {
        this.imageA = ia;
        this.imageB = ib;
        this.imageC = ic;
        this.layoutA = ra;
        this.drawerLayout = drawer;
        this.textA = ta;
        this.textB = tb;
        this.textC = tc;
        this.imageD = id;
        this.progressCircle = progress;
        this.textD = td;
        this.imageE = ie;
        this.textE = te;
        this.imageF = ifImage;
        this.textF = tf;
        this.layoutB = rb;
        this.imageG = ig;
        this.imageH = ih;
        this.imageI = ii;
        this.linearA = la;
        this.buttonA = a;
        this.buttonB = b;
        this.buttonC = c;
        this.buttonD = d;
        this.linearB = lb;
        this.linearC = lc;
        this.textG = tg;
        this.banner = carousel;
        this.navigationView = drawerNav;
        this.bottomNavigation = nav;
        this.middleLayout = rc;
        this.topLayout = rd;
        this.linearD = ld;
        this.recyclerView = recycler;
        this.buttonE = e;
        this.linearE = le;
        this.textH = th;
        this.toolbar = toolbar;
        this.textI = ti;
        this.textJ = tj;
        this.textK = tk;
        this.textL = tl;
        this.textM = tm;
        this.imageJ = ij;
    }

    /** The root of activity_main, the drawer layout. */
    @NonNull
    public DrawerLayout getRoot() {
        return drawerLayout;
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated without a parent, so the returned view is the layout root itself;
        // the cast throws ClassCastException if that root is not a DrawerLayout.
        DrawerLayout root = (DrawerLayout) inflater.inflate(R.layout.activity_main, null, false);
        // Each child is found with findViewById on the root, which returns null for an ID it
        // cannot find. A view missing from the layout therefore reaches its field as null instead
        // of making inflate fail, as the checked inflaters in this package do.
        return new MainBinding(root, root.findViewById(R.id.bgm),
                root.findViewById(R.id.bgm2),
                root.findViewById(R.id.bgm3),
                root.findViewById(R.id.layout_notice),
                root.findViewById(R.id.drawer_layout),
                root.findViewById(R.id.dspeed),
                root.findViewById(R.id.dspeedkm),
                root.findViewById(R.id.dtext),
                root.findViewById(R.id.fab),
                root.findViewById(R.id.fabProgressCircle),
                root.findViewById(R.id.gmode),
                root.findViewById(R.id.update_indicator),
                root.findViewById(R.id.notice_text),
                root.findViewById(R.id.imagefirstpagegonggao),
                root.findViewById(R.id.countdown_text),
                root.findViewById(R.id.layout_freeorvip),
                root.findViewById(R.id.icon_free),
                root.findViewById(R.id.icon_vip),
                root.findViewById(R.id.sub_cloud),
                root.findViewById(R.id.layout_speed),
                root.findViewById(R.id.main_button_free),
                root.findViewById(R.id.main_button_refresh),
                root.findViewById(R.id.main_button_test_sped),
                root.findViewById(R.id.main_button_vip),
                root.findViewById(R.id.main_flow),
                root.findViewById(R.id.main_content),
                root.findViewById(R.id.main_title),
                root.findViewById(R.id.my_banner),
                root.findViewById(R.id.nav_view),
                root.findViewById(R.id.bottom_navigation),
                root.findViewById(R.id.middle_layout),
                root.findViewById(R.id.top_layout),
                root.findViewById(R.id.node_block),
                root.findViewById(R.id.recycler_view),
                root.findViewById(R.id.sub_update),
                root.findViewById(R.id.sub_setting),
                root.findViewById(R.id.text_ip),
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.tproblem),
                root.findViewById(R.id.uspeed),
                root.findViewById(R.id.uspeedkm),
                root.findViewById(R.id.utext),
                root.findViewById(R.id.version),
                root.findViewById(R.id.yindaotu));
    }
}

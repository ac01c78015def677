/*
 * Holds fixed int identifier constants for this package, read as static fields only.
 */
package androidx.fragment;

public final class R$id {
    public static final int fragment_container_view_tag = 2131296639;
    public static final int special_effects_controller_view_tag = 2131297012;
    public static final int visible_removing_fragment_view_tag = 2131297160;

    /**
     * Private, so code outside this class cannot create instances.
     */
    private R$id() {
    }
}

/*
 * Holds two int constants; the second is assigned in a static initializer.
 */
package app.viewpump;

public final class ViewPumpIds {
    public static final int viewpump_tag_id = 2131231050;

    public static final int viewpump_layout_res;

    static {
        viewpump_layout_res = 2131231049;
    }
}

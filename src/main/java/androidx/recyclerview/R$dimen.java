/*
 * Holds three dimension constants for fast scrolling; the private constructor blocks
 * instantiation.
 */
package androidx.recyclerview;

public final class R$dimen {
    public static final int fastscroll_default_thickness = 2131165308;
    public static final int fastscroll_margin = 2131165309;
    public static final int fastscroll_minimum_range = 2131165310;

    private R$dimen() {
    }
}

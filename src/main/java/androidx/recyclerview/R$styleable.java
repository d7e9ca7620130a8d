/*
 * Holds int arrays of attribute ids, one per styleable group, plus index constants into the
 * RecyclerView array; the private constructor blocks instantiation.
 */
package androidx.recyclerview;

public final class R$styleable {
    public static final int[] ColorStateListItem = {16843173, 16843551, 2130968623};
    public static final int[] FontFamily = {2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808};
    public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968800, 2130968809, 2130968810, 2130968811, 2130969155};
    public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] GradientColorItem = {16843173, 16844052};
    /**
     * Each RecyclerView_* constant below is a position in this array, not an id: for example
     * RecyclerView_spanCount = 10 selects the eleventh element.
     */
    public static final int[] RecyclerView = {16842948, 16842987, 16842993, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968867, 2130969040, 2130969069, 2130969079};
    /**
     * Indices 0 through 11 each appear once below, matching the twelve entries of the array,
     * though they are not listed in index order.
     */
    public static final int RecyclerView_android_clipToPadding = 1;
    public static final int RecyclerView_android_descendantFocusability = 2;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_fastScrollEnabled = 3;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    public static final int RecyclerView_layoutManager = 8;
    public static final int RecyclerView_reverseLayout = 9;
    public static final int RecyclerView_spanCount = 10;
    public static final int RecyclerView_stackFromEnd = 11;

    private R$styleable() {
    }
}

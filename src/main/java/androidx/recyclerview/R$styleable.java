/*
 * Holds the attribute id array for RecyclerView's styled attributes, plus index constants that
 * locate each attribute within that array.
 */
package androidx.recyclerview;

public final class R$styleable {
    
    /**
     * The order of entries must match the index constants below. For example,
     * RecyclerView_spanCount = 10 reads the eleventh entry, so reordering the array without
     * updating the constants would misread attributes.
     */
    public static final int[] RecyclerView = {
            16842948, 16842987, 16842993, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130969069, 2130969329, 2130969409, 2130969420
    };
    

    /**
     * The android_* indexes 0 to 2 cover the first three entries. The remaining constants run from
     * 3 to 11 in the same order as the array.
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
    
}

/*
 * Holds the generated attribute id for the RecyclerView default style.
 */
package androidx.recyclerview;

public final class R$attr {
    
    public static final int recyclerViewStyle = 2130969320;
    
}

/*
 * Holds one attribute constant; the private constructor blocks instantiation.
 */
package androidx.recyclerview;

public final class R$attr {
    public static final int recyclerViewStyle = 2130969035;

    private R$attr() {
    }
}

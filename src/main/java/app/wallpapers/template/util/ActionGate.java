/*
 * Opens on a fixed rhythm of calls: with n = 3 and openFirst, calls 1, 4 and 7 open; without
 * openFirst, calls 3, 6 and 9 open.
 */
package app.wallpapers.template.util;

/**
 * Counts the calls of isOpen() and opens on every n-th; with openFirst, the first call opens too.
 */
public class ActionGate {

    public final int n;
    public final boolean openFirst;
    public int calls;

    public ActionGate(int n) {
        this(n, true);
    }

    public ActionGate(int n, boolean openFirst) {
        this.n = n;
        this.openFirst = openFirst;
    }

    public boolean isOpen() {
        calls++;
        return (openFirst ? calls - 1 : calls) % n == 0;
    }
}

// Stand-in for androidx's FragmentStatePagerAdapter: pages made as w makes them.
package b.m.d;

/**
 * Keeps every page, whereas androidx's drops off-screen pages and saves their state.
 */
public abstract class z extends w {
    public z(r fm) {
        super(fm);
    }
}

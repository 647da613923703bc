// Stand-in for the rewarded ad's load callback: b() loaded, a() failed.
package c.b.b.b.a.f0;

import c.b.b.b.a.m;

public abstract class d_2 {
    public abstract void b();

    public abstract void a(m error);
}

// Stand-in for the rewarded ad's show callback: c() opened, d() rewarded, a() closed, b() failed.
package c.b.b.b.a.f0;

public abstract class c_2 {
    public abstract void a();

    public abstract void b(c.b.b.b.a.a_2 adError);

    public abstract void c();

    public abstract void d(a_2 rewardItem);
}

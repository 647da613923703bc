// Stand-in for the full-screen ad callback: a() dismissed, b() shown.
package c.b.b.b.a;

public class k {
    public void a() {
    }

    public void b() {
    }
}

// Stand-in for the billing setup listener.
package c.a.a.a;

public interface d_2 {
    void a(int responseCode);

    void b();
}

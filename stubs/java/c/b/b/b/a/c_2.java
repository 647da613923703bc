// Stand-in for the ad listener: c() closed, l() opened, D() loaded, G() clicked, s() failed to load.
package c.b.b.b.a;

public class c_2 {
    public void c() {
    }

    public void l() {
    }

    public void D() {
    }

    public void G() {
    }

    public void s(m error) {
    }
}

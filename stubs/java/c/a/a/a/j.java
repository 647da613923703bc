// Stand-in for the billing product details listener.
package c.a.a.a;

import java.util.List;

public interface j {
    void a(int responseCode, List<h> details);
}

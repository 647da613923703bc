// Stand-in for the billing purchases listener.
package c.a.a.a;

import java.util.List;

public interface g {
    void a(int responseCode, List purchases);
}

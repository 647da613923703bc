// Stand-in for a billing purchase, and a_2, the owned purchases query's result.
package c.a.a.a;

import java.util.List;

public class f_2 {
    private final String id;

    public f_2(String id) {
        this.id = id;
    }

    public String a() {
        return id;
    }

    public static class a_2 {
        public final List<f_2> a;

        a_2(List<f_2> a) {
            this.a = a;
        }
    }
}

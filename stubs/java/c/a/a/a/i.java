// Stand-in for the billing product details query and its builder b_2.
package c.a.a.a;

import java.util.List;

public class i {
    final List<String> ids;

    i(List<String> ids) {
        this.ids = ids;
    }

    public static b_2 a() {
        return new b_2();
    }

    public static class b_2 {
        public String a;
        public List<String> b;

        /**
         * Drops the type a, which the library's query keeps.
         */
        public i a() {
            return new i(b);
        }
    }
}

// Stand-in for billing product details: the id and the price text.
package c.a.a.a;

public class h {
    private final String id;
    private final String price;

    public h(String id, String price) {
        this.id = id;
        this.price = price;
    }

    public String b() {
        return id;
    }

    public String a() {
        return price;
    }
}

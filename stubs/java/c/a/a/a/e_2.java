// Stand-in for the billing purchase parameters; c is the product to buy.
package c.a.a.a;

public class e_2 {
    public String a;
    public String b;
    public h c;
    public String d;
    public String e;
    public boolean f;
    public int g;
}

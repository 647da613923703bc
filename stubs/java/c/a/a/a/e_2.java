// Stand-in for the billing purchase parameters; c is the product to buy.
package c.a.a.a;

public class e_2 {
    public h c;
}

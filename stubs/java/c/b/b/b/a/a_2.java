// Stand-in for the ad network's show error.
package c.b.b.b.a;

public class a_2 {
}

// Stand-in for the ad network's load error.
package c.b.b.b.a;

public class m {
}

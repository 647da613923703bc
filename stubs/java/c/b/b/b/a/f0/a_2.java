// Stand-in for the rewarded ad's reward item: one gem.
package c.b.b.b.a.f0;

public class a_2 {
}

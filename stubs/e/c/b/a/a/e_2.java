// Stand-in for the Mobile Ads SDK's ad request and its builder, under the names the older screen
// calls.
package e.c.b.a.a;

public class e_2 {
    public e_2(a builder) {
    }

    public static class a {
    }
}

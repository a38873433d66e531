// Stand-in for a Mobile Ads SDK internal, under the name the older screen calls: the flag
// reader; a flag reads as its default value.
package e.c.b.a.e.a;

public class ik2 {
    public static final ik2 j = new ik2();
    public final Flags f = new Flags();

    public static class Flags {
        public <T> T a(r<T> flag) {
            return flag.a;
        }
    }
}

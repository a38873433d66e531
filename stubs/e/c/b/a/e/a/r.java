// Stand-in for a Mobile Ads SDK internal, under the name the older screen calls: a feature flag
// with its default value.
package e.c.b.a.e.a;

public class r<T> {
    public final T a;

    public r(T defaultValue) {
        this.a = defaultValue;
    }
}

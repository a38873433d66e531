// Stand-in for a Mobile Ads SDK internal, under the name the older screen calls: the object
// wrapper handed across the SDK's binder interfaces.
package e.c.b.a.c;

public class b<T> {
    public final T a;

    public b(T a) {
        this.a = a;
    }
}

// Stand-in for a Mobile Ads SDK internal, under the name the older screen calls: the
// initialisation listener.
package e.c.b.a.e.a;

public class na {
}

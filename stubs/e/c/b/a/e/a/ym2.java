// Stand-in for a Mobile Ads SDK internal, under the name the older screen calls: the status used
// when initialisation is unavailable for the session.
package e.c.b.a.e.a;

public class ym2 {
    public final xm2 service;

    public ym2(xm2 service) {
        this.service = service;
    }
}

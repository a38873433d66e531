/*
 * Forwards a metadata bundle between two objects reached through the wrapped adapter. When v()
 * runs and both zzb(adapter) and zza(adapter) are present, it reads a bundle from zzb's a_4.e_3
 * and passes it to a.B of the zza object, cast to yg. A RemoteException on either side is passed
 * to d3 and does not propagate.
 */
package app.ads.mediation;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

import e.c.b.a.e.a.um2;
import e.c.b.a.e.a.yg;
import e.c.b.a.e.a.zk2;

import java.util.Objects;

public final class AdMetadataListener extends e.c.b.a.a.b0.a {
    public final AbstractAdViewAdapter adapter;

    @Override
    public final void v() {
        // Nothing happens unless both adapter lookups return non-null.
        if (AbstractAdViewAdapter.zzb(adapter) != null && AbstractAdViewAdapter.zza(adapter) != null) {
            // This local shadows the adapter field, so the field is reached as this.adapter below;
            // a null a_4 throws NullPointerException at the next line.
            um2 adapter = AbstractAdViewAdapter.zzb(this.adapter).a_4;
            Objects.requireNonNull(adapter);
            Bundle bundle;
            // Falls back to an empty bundle when the metadata cannot be read
            read: {
                try {
                    zk2 remoteAd = adapter.e_3;
                    if (remoteAd != null) {
                        bundle = remoteAd.V();
                        break read;
                    }
                } catch (RemoteException remoteException) {
                    e.c.b.a.a.w.a.d3("#007 Could not call remote method.", remoteException);
                }
                // Reached when e_3 is null or V() threw, so bundle is always assigned before the
                // block ends.
                bundle = new Bundle();
            }

            yg incontestable = (yg) AbstractAdViewAdapter.zza(this.adapter);
            e.c.b.a.a.w.a.k("#008 Must be called on the main UI thread.");
            e.c.b.a.a.w.a.Z2("Adapter called onAdMetadataChanged.");
            try {
                incontestable.a.B(bundle);
            } catch (RemoteException remoteException) {
                e.c.b.a.a.w.a.d3("#007 Could not call remote method.", remoteException);
            }
        }
    }

    public AdMetadataListener(AbstractAdViewAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}

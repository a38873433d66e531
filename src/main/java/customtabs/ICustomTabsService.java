/*
 * Client side of a two-method Binder interface. Proxy wraps a remote IBinder and turns each call
 * into a transaction. It writes the interface token and the argument into one parcel, sends it
 * under the method's code from Stub, rethrows any exception the other side reported, and reads the
 * reply int as a boolean. The parcels are taken from Parcel's pool and are recycled in finally
 * blocks whether the call succeeds or throws.
 */
package customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the custom tabs service.
 */
public interface ICustomTabsService extends IInterface {

    boolean warmUp(long flags) throws RemoteException;

    boolean registerCallback(Callback mayLaunchCb) throws RemoteException;

    /**
     * Stub class to implement the base class Binder.
     */
    abstract class Stub extends Binder implements ICustomTabsService {

        public static final int DEFAULT_CODE = 0;

        /**
         * These codes select the method on the receiving side, so they must match the codes the
         * service uses.
         */
        static final int TRANSACTION_warmup = 2;
        static final int TRANSACTION_registerCallback = 3;

        /**
         * Proxy that forwards the calls to the remote binder.
         */
        public static class Proxy implements ICustomTabsService{

            public IBinder remote;

            public Proxy(IBinder remote){
                this.remote = remote;
            }

            @Override
            public boolean warmUp(long flags) throws RemoteException {
                Parcel in = Parcel.obtain();
                Parcel out = Parcel.obtain();

                try{
                    // Written first so the receiving side can match it against its own interface
                    // descriptor.
                    in.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    in.writeLong(flags);

                    // Flag 0 makes this a blocking two-way call, so out holds the reply when
                    // transact returns.
                    remote.transact(TRANSACTION_warmup, in, out, 0);
                    // A failure reported by the service is thrown here as an exception, before the
                    // result is read.
                    out.readException();

                    return out.readInt()!=0;

                }finally {
                    out.recycle();
                    in.recycle();
                }
            }

            @Override
            public boolean registerCallback(Callback mayLaunchCb) throws RemoteException {

                Parcel in = Parcel.obtain();
                Parcel out = Parcel.obtain();

                try{
                    in.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // Because of this cast, only a Callback.Stub can be passed. Any other Callback
                    // fails with ClassCastException before anything is sent, and the finally block
                    // still recycles both parcels.
                    in.writeStrongBinder((Callback.Stub) mayLaunchCb);

                    remote.transact(TRANSACTION_registerCallback, in, out, 0);
                    out.readException();

                    return out.readInt()!=0;

                }finally {
                    out.recycle();
                    in.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder itself, not a new one.
                return remote;
            }
        }
    }
}

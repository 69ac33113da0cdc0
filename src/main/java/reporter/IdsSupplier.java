/*
 * A Binder client interface for a remote service that reports whether identifiers are supported
 * and returns identifier strings, or a value for a given key. Stub.Proxy implements every method
 * the same way. It obtains request and reply parcels and writes the interface token, plus the key
 * for getValue. It then makes a transact call with a fixed code, rethrows any exception reported
 * in the reply, reads the result, and recycles both parcels in finally.
 */
package reporter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IdsSupplier extends IInterface {
    boolean isSupported() throws RemoteException;

    String getOaid() throws RemoteException;

    String getVaid() throws RemoteException;

    String getValue(String key) throws RemoteException;

    /**
     * An abstract Binder base implementing this interface; it declares only the Proxy class and
     * CODE_BASE, which is set to 0 in a static block.
     */
    abstract class Stub extends Binder implements IdsSupplier {


        /**
         * The interface token and transaction codes must match the remote stub exactly:
         * isSupported 1, getOaid 3, getVaid 4, getValue 5. Flag 0 makes every call wait for the
         * reply.
         */
        public static class Proxy implements IdsSupplier {
            /**
             * The service's binder; asBinder returns it, and every call goes through its transact.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.android.creator.IdsSupplier");
                    remote.transact(1, data, reply, 0);
                    // Must run before the result is read: it throws if the service reported an
                    // exception, and the proxy propagates it to the caller.
                    reply.readException();
                    // The boolean travels as an int, and any nonzero value is taken as true.
                    boolean result = reply.readInt() != 0;
                    return result;
                } finally {
                    // Recycled in finally so the pooled parcels are returned even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.android.creator.IdsSupplier");
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    String result = reply.readString();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getVaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.android.creator.IdsSupplier");
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                    String result = reply.readString();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getValue(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.android.creator.IdsSupplier");
                    data.writeString(key);
                    remote.transact(5, data, reply, 0);
                    reply.readException();
                    String result = reply.readString();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

        public static final int CODE_BASE;

        static {
            CODE_BASE = 0;
        }
    }
}

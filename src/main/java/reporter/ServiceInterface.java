/*
 * Declares a Binder interface with two calls keyed by a string, one returning a binder and one
 * asking for it to be loaded, with an AIDL-style Stub and Proxy. A service subclasses Stub and
 * implements both calls; a client turns the IBinder it gets into this interface with asInterface.
 * Across processes Proxy writes the interface token and key into a Parcel and transacts;
 * Stub.onTransact checks the token, reads the key, calls the implementation and writes the reply.
 * Both sides must use the same transaction codes and the same field order.
 */
package reporter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder service's interface (defPackage.BinderService): it hands out the binders that the
 * registered ProviderCallers make, by key.
 */
public interface ServiceInterface extends IInterface {

    IBinder queryBinder(String key) throws RemoteException;

    void loadBinder(String key) throws RemoteException;

    abstract class Stub extends Binder implements ServiceInterface {
        static final String DESCRIPTOR = "reporter.ServiceInterface";
        static final int TRANSACTION_QUERY = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_LOAD = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Gives the object itself when the binder lives in this process, a Proxy otherwise, and
         * null for a null binder.
         */
        public static ServiceInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ServiceInterface) {
                return (ServiceInterface) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_QUERY:
                    // enforceInterface throws a SecurityException when the caller's token is not
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    IBinder result = queryBinder(data.readString());
                    // The no-exception header goes before the result, since the Proxy reads it
                    // first.
                    reply.writeNoException();
                    reply.writeStrongBinder(result);
                    return true;
                case TRANSACTION_LOAD:
                    data.enforceInterface(DESCRIPTOR);
                    loadBinder(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes fall to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static final class Proxy implements ServiceInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public IBinder queryBinder(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    // Flag 0 makes a two-way call, so transact waits for the reply.
                    remote.transact(TRANSACTION_QUERY, data, reply, 0);
                    // readException rethrows an exception the service reported in place of a
                    // result.
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    // Both parcels are recycled even when the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void loadBinder(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    remote.transact(TRANSACTION_LOAD, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

/*
 * Binder interface that carries a single preference-change callback with two strings across
 * processes. asInterface hands back the local object when the binder lives in the same process and
 * otherwise wraps it in a Proxy. The Proxy writes the interface token and the two strings into a
 * Parcel and sends transaction TRANSACTION_onPrefChanged. On the receiving side, Stub.onTransact
 * checks the token, reads the strings in the same order and calls onPrefChanged on the
 * implementation.
 */
package reporter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CrossProcessPrefListener extends IInterface {
    void onPrefChanged(String key, String value) throws RemoteException;


    abstract class Stub extends Binder implements CrossProcessPrefListener {
        /**
         * Interface token written by the Proxy and checked by onTransact; both sides must use the
         * same string or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "org.homeplanet.sharedpref.ICrossProcessSharedPreferenceChangeListener";
        /**
         * First user transaction code; codes below it are reserved by Binder.
         */
        static final int TRANSACTION_onPrefChanged = (IBinder.FIRST_CALL_TRANSACTION + 0);


        public static CrossProcessPrefListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static CrossProcessPrefListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Succeeds only when the binder is a Stub in this process, which skips parceling
            // entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof CrossProcessPrefListener) {
                return (CrossProcessPrefListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Standard descriptor query, answered with the interface token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onPrefChanged: {
                    // Throws SecurityException if the caller wrote a different token.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    // Reads the strings in the order the Proxy wrote them; changing either side's
                    // order swaps the two arguments.
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.onPrefChanged(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements CrossProcessPrefListener {
            /**
             * Fallback used when transact reports failure; stays null unless something outside
             * this code assigns it.
             */
            public static CrossProcessPrefListener sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onPrefChanged(String name, String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeString(key);
                    // Flags 0 makes this a blocking two-way call, so the reply Parcel carries any
                    // exception thrown remotely.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onPrefChanged, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onPrefChanged(name, key);
                        return;
                    }
                    // Rethrows an exception the remote side wrote, or does nothing after
                    // writeNoException.
                    _reply.readException();
                } finally {
                    // Both Parcels go back to the pool in finally, even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}

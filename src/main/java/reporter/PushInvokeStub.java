/*
 * Receiving side of a Binder interface for push calls. asInterface returns a same-process
 * implementation directly or wraps a remote binder in PushInvokeProxy. onTransact unpacks incoming
 * parcels and dispatches them to invoke or invokeWithCallback, which subclasses implement.
 */
package reporter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PushInvokeStub extends Binder implements PushInvoke {
    private static final String DESCRIPTOR = "cn.asus.push.IAIDLInvoke";

    public static PushInvoke asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // A local object registered under DESCRIPTOR means caller and service share a process, so
        // it is returned without a proxy.
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (iin == null || !(iin instanceof PushInvoke)) {
            return new PushInvokeProxy(obj);
        }
        return (PushInvoke) iin;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        PushRequest pushRequest = null;
        if (code != 1) {
            if (code != 2) {
                // INTERFACE_TRANSACTION
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            // An int of 0 marks an absent request and leaves pushRequest null; code 2 then reads a
            // callback binder and, unlike code 1, writes nothing to reply.
            if (data.readInt() != 0) {
                pushRequest = PushRequest.CREATOR.createFromParcel(data);
            }
            invokeWithCallback(pushRequest, PushCallback.asInterface(data.readStrongBinder()));
            return true;
        }
        data.enforceInterface(DESCRIPTOR);
        if (data.readInt() != 0) {
            pushRequest = PushRequest.CREATOR.createFromParcel(data);
        }
        invoke(pushRequest);
        reply.writeNoException();
        return true;
    }

    public static PushInvoke getDefaultImpl() {
        return PushInvokeProxy.sDefaultImpl;
    }
}

/*
 * Declares a one-call binder callback whose argument is a raw IBinder, sent under transaction code
 * 1 from Proxy to Stub. The Stub constructor attaches the object under its descriptor. As a result
 * asInterface in the owning process returns the stub directly and calls skip parceling, while
 * other processes get a Proxy.
 */
package com.baidu.mapframework.open.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenClientCallback extends IInterface {

    void a(IBinder binder) throws RemoteException;

    abstract class Stub extends Binder implements IOpenClientCallback {

        /**
         * Without this registration queryLocalInterface would return null, and even same-process
         * callers would be wrapped in a Proxy.
         */
        public Stub() {
            this.attachInterface(this, "com.baidu.mapframework.open.aidl.IOpenClientCallback");
        }

        public static IOpenClientCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.baidu.mapframework.open.aidl.IOpenClientCallback");
                return (iin != null && iin instanceof IOpenClientCallback) ? (IOpenClientCallback) iin : new Proxy(obj);
            }
        }

        /**
         * The stub object is itself the Binder, so writing it into a parcel sends this very
         * object.
         */
        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.baidu.mapframework.open.aidl.IOpenClientCallback");
                    return true;
                case 1:
                    data.enforceInterface("com.baidu.mapframework.open.aidl.IOpenClientCallback");
                    // The binder is passed on as it is; turning it into a typed interface is left
                    // to the subclass.
                    IBinder _arg0 = data.readStrongBinder();
                    this.a(_arg0);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IOpenClientCallback {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public void a(IBinder binder) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.baidu.mapframework.open.aidl.IOpenClientCallback");
                    // A null binder is allowed here and arrives as null in the stub.
                    _data.writeStrongBinder(binder);
                    mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}

/*
 * Declares a one-call binder interface whose only argument is an IOpenClientCallback, letting a
 * caller hand the receiver an object it can call back. The Proxy writes the callback's binder
 * under code 1. Stub.onTransact reads that binder, rebuilds a callback through
 * IOpenClientCallback.Stub.asInterface and then calls the subclass; the reply carries only the
 * exception header.
 */
package com.baidu.mapframework.open.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMapOpenService extends IInterface {

    void a(IOpenClientCallback cb) throws RemoteException;

    abstract class Stub extends Binder implements IMapOpenService {

        public static IMapOpenService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.baidu.mapframework.open.aidl.IMapOpenService");
            if (iin == null || !(iin instanceof IMapOpenService)) {
                return new Proxy(obj);
            }
            return (IMapOpenService) iin;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.baidu.mapframework.open.aidl.IMapOpenService");
                    return true;
                case 1:
                    data.enforceInterface("com.baidu.mapframework.open.aidl.IMapOpenService");
                    // A null binder becomes a null callback. An in-process callback stub comes
                    // back as itself, and a remote one comes back as a proxy.
                    IOpenClientCallback _arg0_content = IOpenClientCallback.Stub.asInterface(data.readStrongBinder());
                    this.a(_arg0_content);
                    reply.writeNoException();
                    return true;
            }

            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMapOpenService {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public void a(IOpenClientCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.baidu.mapframework.open.aidl.IMapOpenService");
                    // Writes the callback's own binder, or a null binder when no callback is
                    // given, so the receiver can reach that same object later.
                    data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    // Flags 0 makes the call two-way: this thread waits until the stub's reply
                    // comes back.
                    mRemote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}

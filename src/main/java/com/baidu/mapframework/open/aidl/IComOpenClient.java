/*
 * Declares a two-call binder interface and marshals it across processes. Stub.asInterface gives
 * callers either the matching local object or a Proxy. The Proxy writes the interface token and
 * arguments into a Parcel and sends them under a transaction code. Stub.onTransact reads them back
 * in the same order, calls the subclass, then writes an exception header before the result. Code 1
 * sends one string and returns one; code 2 sends two strings plus an optional Bundle and returns a
 * boolean.
 */
package com.baidu.mapframework.open.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IComOpenClient extends IInterface {

    String a(String str) throws RemoteException;

    boolean a(String str, String str2, Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements IComOpenClient {

        /**
         * Returns null for a null binder. Otherwise it looks the descriptor up on the binder and
         * casts the result only when it implements this interface, wrapping anything else in a
         * Proxy that forwards over transact.
         */
        public static IComOpenClient asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.baidu.mapframework.open.aidl.IComOpenClient");
            if (iin == null || !(iin instanceof IComOpenClient)) {
                return new Proxy(obj);
            }
            return (IComOpenClient) iin;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.baidu.mapframework.open.aidl.IComOpenClient");
                    return true;
                case 1:
                    // Throws if the token the Proxy wrote first with writeInterfaceToken names a
                    // different interface. The argument reads after it must follow the Proxy's
                    // write order exactly.
                    data.enforceInterface("com.baidu.mapframework.open.aidl.IComOpenClient");
                    String result = this.a(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case 2: {
                    data.enforceInterface("com.baidu.mapframework.open.aidl.IComOpenClient");
                    String string = data.readString();
                    String string2 = data.readString();

                    Bundle bundle = null;
                    // A leading int flags the Bundle: 0 means the caller passed null, and any
                    // other value means a Bundle follows, matching the 1 the Proxy writes.
                    if (data.readInt() != 0) {
                        bundle = android.os.Bundle.CREATOR.createFromParcel(data);
                    }
                    boolean result2 = this.a(string, string2, bundle);
                    reply.writeNoException();
                    reply.writeInt((result2 ? 1 : 0));
                    return true;
                }
            }

            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IComOpenClient {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public String a(String key) throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.baidu.mapframework.open.aidl.IComOpenClient");
                    data.writeString(key);
                    mRemote.transact(1, data, reply, 0);
                    // Rethrows any exception recorded in the reply header; it must run before the
                    // result is read, because the result sits after that header.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean a(String str, String str2, Bundle bundle) throws RemoteException {

                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.baidu.mapframework.open.aidl.IComOpenClient");
                    _data.writeString(str);
                    _data.writeString(str2);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    // The stub writes 1 for true and 0 for false, and any nonzero int is read as
                    // true.
                    return _reply.readInt() == 0 ? false : true;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}

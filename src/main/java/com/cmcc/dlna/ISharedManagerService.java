/*
 * Defines a Binder interface of three calls: list shared paths, check one path, and share or
 * unshare a path, together with the Stub and Proxy that carry those calls across processes. On the
 * caller's side, the Proxy writes an interface token and the arguments into a Parcel and sends a
 * transaction code. On the service side, Stub.onTransact checks the token, reads the arguments in
 * the same order, calls the implementation and writes the result back. asInterface chooses between
 * the local object and a Proxy.
 */
package com.cmcc.dlna;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface ISharedManagerService extends IInterface {

    public static abstract class Stub extends Binder implements ISharedManagerService {

        /**
         * Codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION; Proxy and Stub must agree
         * on each number.
         */
        static final int TRANSACTION_getAllPath = 1;

        static final int TRANSACTION_getDataByPath = 2;

        static final int TRANSACTION_settingPath = 3;

        /**
         * Must equal the descriptor literal used in the token writes and checks below, or
         * enforceInterface rejects every call.
         */
        private static final String DESCRIPTOR = "com.cmcc.dlna.ISharedManagerService";

        public Stub() {
            // Registering this object under the descriptor is what lets queryLocalInterface find
            // it when the caller is in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISharedManagerService asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface iin = obj.queryLocalInterface("com.cmcc.dlna.ISharedManagerService");
            // A caller in the same process gets the implementation itself and calls it directly
            // without parcels; any other caller gets a Proxy around the remote binder.
            if (iin != null && iin instanceof ISharedManagerService)
                return (ISharedManagerService) iin;
            return new ISharedManagerService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.cmcc.dlna.ISharedManagerService");
                    return true;
                }

                case TRANSACTION_getAllPath: {
                    // Throws SecurityException when the caller's token differs from the
                    // descriptor.
                    data.enforceInterface("com.cmcc.dlna.ISharedManagerService");
                    List<String> _result = this.getAllPath();
                    // The no-exception marker must come before the result, because the Proxy calls
                    // readException before it reads any value.
                    reply.writeNoException();
                    reply.writeStringList(_result);
                    return true;
                }

                case TRANSACTION_getDataByPath: {
                    data.enforceInterface("com.cmcc.dlna.ISharedManagerService");
                    boolean _result = this.getDataByPath(data.readString());
                    reply.writeNoException();
                    // Booleans travel as an int, 1 for true and 0 for false; the Proxy treats any
                    // nonzero value as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }

                case TRANSACTION_settingPath: {
                    data.enforceInterface("com.cmcc.dlna.ISharedManagerService");
                    // Arguments are read in the order the Proxy writes them: parent path, then
                    // path, then the flag as an int.
                    boolean _result = this.settingPath(data.readString(), data.readString(),
                            data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }

            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISharedManagerService {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public List<String> getAllPath() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<String> _result;
                try {
                    _data.writeInterfaceToken("com.cmcc.dlna.ISharedManagerService");
                    // Flags 0 makes a blocking call that returns only after the reply parcel has
                    // been filled.
                    mRemote.transact(Stub.TRANSACTION_getAllPath, _data, _reply, 0);
                    _reply.readException();
                    // Returns null if the service wrote a null list.
                    _result = _reply.createStringArrayList();
                } finally {
                    // Both parcels go back to the pool in finally, even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean getDataByPath(String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken("com.cmcc.dlna.ISharedManagerService");
                    _data.writeString(path);
                    mRemote.transact(Stub.TRANSACTION_getDataByPath, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean settingPath(String parentPath, String path, boolean isShared)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken("com.cmcc.dlna.ISharedManagerService");
                    _data.writeString(parentPath);
                    _data.writeString(path);
                    _data.writeInt(isShared ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_settingPath, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
    }

    public List<String> getAllPath() throws RemoteException;

    public boolean getDataByPath(String path) throws RemoteException;

    public boolean settingPath(String parentPath, String path, boolean isShared) throws RemoteException;
}

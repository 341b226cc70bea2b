package com.fennonor.aidl;

/**
 * The MOD plugin's listener: the app sends back the result of each request under its action name.
 */
public interface IResultListener extends android.os.IInterface {

	public void netDataCallBack(String action, String content) throws android.os.RemoteException;

	abstract class Stub extends android.os.Binder implements IResultListener {
		private static final String DESCRIPTOR = "com.fennonor.aidl.IResultListener";
		static final int TRANSACTION_netDataCallBack = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IResultListener asInterface(android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IResultListener))) {
				return ((IResultListener) iin);
			}
			return new IResultListener.Stub.Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
				throws android.os.RemoteException {
			switch (code) {
				case INTERFACE_TRANSACTION: {
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_netDataCallBack: {
					data.enforceInterface(DESCRIPTOR);
					this.netDataCallBack(data.readString(), data.readString());
					reply.writeNoException();
					return true;
				}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IResultListener {
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void netDataCallBack(String action, String content) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(action);
					_data.writeString(content);
					mRemote.transact(Stub.TRANSACTION_netDataCallBack, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}

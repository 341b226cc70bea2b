package com.fennonor.aidl;

/**
 * What the app offers the MOD plugin (PluginModifierService): network requests whose results come
 * back through the listener, work queries, the start report and button callbacks.
 */
public interface IMainAppService extends android.os.IInterface {

	public void getNetData(String data, IResultListener listener) throws android.os.RemoteException;

	public String queryWork(int resid, String params) throws android.os.RemoteException;

	public void sendStartSuccess(String packageName) throws android.os.RemoteException;

	public String onClickCallback(String msg) throws android.os.RemoteException;

	abstract class Stub extends android.os.Binder implements IMainAppService {
		private static final String DESCRIPTOR = "com.fennonor.aidl.IMainAppService";
		static final int TRANSACTION_getNetData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_queryWork = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_sendStartSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_onClickCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IMainAppService asInterface(android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IMainAppService))) {
				return ((IMainAppService) iin);
			}
			return new IMainAppService.Stub.Proxy(obj);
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
				case TRANSACTION_getNetData: {
					data.enforceInterface(DESCRIPTOR);
					this.getNetData(data.readString(), IResultListener.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_queryWork: {
					data.enforceInterface(DESCRIPTOR);
					String _result = this.queryWork(data.readInt(), data.readString());
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
				case TRANSACTION_sendStartSuccess: {
					data.enforceInterface(DESCRIPTOR);
					this.sendStartSuccess(data.readString());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onClickCallback: {
					data.enforceInterface(DESCRIPTOR);
					String _result = this.onClickCallback(data.readString());
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IMainAppService {
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return mRemote;
			}

			private android.os.Parcel call(int code, android.os.Parcel _data) throws android.os.RemoteException {
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					mRemote.transact(code, _data, _reply, 0);
					_reply.readException();
					return _reply;
				} finally {
					_data.recycle();
				}
			}

			private android.os.Parcel data() {
				android.os.Parcel _data = android.os.Parcel.obtain();
				_data.writeInterfaceToken(DESCRIPTOR);
				return _data;
			}

			@Override
			public void getNetData(String data, IResultListener listener) throws android.os.RemoteException {
				android.os.Parcel _data = data();
				_data.writeString(data);
				_data.writeStrongBinder(listener != null ? listener.asBinder() : null);
				call(Stub.TRANSACTION_getNetData, _data).recycle();
			}

			@Override
			public String queryWork(int resid, String params) throws android.os.RemoteException {
				android.os.Parcel _data = data();
				_data.writeInt(resid);
				_data.writeString(params);
				android.os.Parcel _reply = call(Stub.TRANSACTION_queryWork, _data);
				String _result = _reply.readString();
				_reply.recycle();
				return _result;
			}

			@Override
			public void sendStartSuccess(String packageName) throws android.os.RemoteException {
				android.os.Parcel _data = data();
				_data.writeString(packageName);
				call(Stub.TRANSACTION_sendStartSuccess, _data).recycle();
			}

			@Override
			public String onClickCallback(String msg) throws android.os.RemoteException {
				android.os.Parcel _data = data();
				_data.writeString(msg);
				android.os.Parcel _reply = call(Stub.TRANSACTION_onClickCallback, _data);
				String _result = _reply.readString();
				_reply.recycle();
				return _result;
			}
		}
	}
}

package com.lanberix.assistant;

/**
 * 乐玩给沙盒传输信息 (the app to the sandbox; the same values as ShaheAidlInterface.sendConfig)
 */
public interface ILewan2ShaheAidlInterface extends android.os.IInterface {

	public void sendValues(int windowWidth, long duration, boolean autoMove, float fontSize, double offsetX, String msg) throws android.os.RemoteException;

	/**
	 * Local-side IPC implementation stub class.
	 */
	abstract class Stub extends android.os.Binder implements ILewan2ShaheAidlInterface {
		private static final String DESCRIPTOR = "com.lanberix.assistant.ILewan2ShaheAidlInterface";
		static final int TRANSACTION_sendValues = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static ILewan2ShaheAidlInterface asInterface(android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof ILewan2ShaheAidlInterface))) {
				return ((ILewan2ShaheAidlInterface) iin);
			}
			return new ILewan2ShaheAidlInterface.Stub.Proxy(obj);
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
				case TRANSACTION_sendValues: {
					data.enforceInterface(DESCRIPTOR);
					this.sendValues(data.readInt(), data.readLong(), 0 != data.readInt(), data.readFloat(),
							data.readDouble(), data.readString());
					reply.writeNoException();
					return true;
				}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ILewan2ShaheAidlInterface {
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void sendValues(int windowWidth, long duration, boolean autoMove, float fontSize, double offsetX, String msg)
					throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(windowWidth);
					_data.writeLong(duration);
					_data.writeInt(((autoMove) ? (1) : (0)));
					_data.writeFloat(fontSize);
					_data.writeDouble(offsetX);
					_data.writeString(msg);
					mRemote.transact(Stub.TRANSACTION_sendValues, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}

/*
 * Cross-process interface with four calls: sending a text configuration, showing or removing a
 * float window, and querying a type number. Stub is the receiving side. Its onTransact checks the
 * interface token, reads arguments in a fixed order, calls the implementation and writes the
 * reply. Proxy is the calling side: it writes the token and arguments in the same order,
 * transacts, then reads the exception header and any result. When transact returns false, Proxy
 * routes the call to the default implementation registered through setDefaultImpl.
 */
package com.torvenix.shahe;

import android.os.RemoteException;

/**
 * 沙盒给乐玩传输信息
 */
public interface ShaheAidlInterface extends android.os.IInterface {
	/**
	 * 发送当前配置信息
	 * @param windowWidth 悬浮窗宽度
	 * @param duration 文字跑动持续时间
	 * @param autoMove 是否自动开始移动
	 * @param fontSize 文字字体的大小
	 * @param offsetX 文字起始点X偏移量
	 * @param	msg 文字
	 */
	public void sendConfig(int windowWidth  , long duration, boolean autoMove, float fontSize, double offsetX , String msg ) throws android.os.RemoteException;
	
	/**显示脚本悬浮窗
	 */
	public void showFloatWindow(int type) throws android.os.RemoteException;
	
	/**获取当前协议(多少分辨率)
	 */
	public int getFenBianLvType2() throws android.os.RemoteException;
	
	/**移除悬浮窗
	 */
	public void removeFloatWindow(int type) throws android.os.RemoteException;

	/**
	 * Default implementation for IShahe2LewanAidlInterface.
	 */
	class DefaultImpl implements ShaheAidlInterface {
		/**
		 * Every method of DefaultImpl is a no-op; it is meant for use as the Proxy fallback.
		 */
		@Override
		public void sendConfig(int windowWidth  , long duration, boolean autoMove, float fontSize, double offsetX , String msg )
				throws RemoteException {
			
		}

		@Override
		public android.os.IBinder asBinder() {
			// Has no binder of its own, so asBinder returns null.
			return null;
		}

		@Override
		public void showFloatWindow(int type) throws RemoteException {
			
		}

		@Override
		public void removeFloatWindow(int type) throws RemoteException {

		}

		@Override
		public int getFenBianLvType2() throws android.os.RemoteException {
			// Fallback answer for the type query is 0.
			return 0;
		}

	}

	/**
	 * Local-side IPC implementation stub class.
	 */
	abstract class Stub extends android.os.Binder implements ShaheAidlInterface {
		/**
		 * Construct the stub at attach it to the interface.
		 */
		public Stub() {
			// Registering the descriptor makes queryLocalInterface return this object to callers
			// in the same process.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.torvenix.shahe.IShahe2LewanAidlInterface
		 * interface, generating a proxy if needed.
		 */
		public static ShaheAidlInterface asInterface(android.os.IBinder obj) {
			// A null binder gives a null interface, so callers must check before use.
			if ((obj == null)) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// In the same process, calls go straight to the object with no parceling.
			if (((iin != null) && (iin instanceof ShaheAidlInterface))) {
				return ((ShaheAidlInterface) iin);
			}
			// A new Proxy wraps the remote binder on each call that reaches this line.
			return new ShaheAidlInterface.Stub.Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
				throws android.os.RemoteException {
			java.lang.String descriptor = DESCRIPTOR;
			switch (code) {
				// Answers descriptor queries from the framework with this interface's descriptor.
				case INTERFACE_TRANSACTION: {
					reply.writeString(descriptor);
					return true;
				}
				case TRANSACTION_sendConfig: {
					// enforceInterface throws SecurityException if the caller's token does not
					// match DESCRIPTOR.
					data.enforceInterface(descriptor);
					int _arg0;
					// Reads must mirror Proxy.sendConfig's writes exactly: int, long, int for the
					// boolean, float, double, string.
					_arg0 = data.readInt();
					long _arg1;
					_arg1 = data.readLong();
					boolean _arg2;
					// The boolean travels as an int, and any nonzero value is read as true.
					_arg2 = (0 != data.readInt());
					float _arg3;
					_arg3 = data.readFloat();
					double _arg4;
					_arg4 = data.readDouble();
					String _arg5;
					_arg5 = data.readString();
					this.sendConfig(_arg0, _arg1,_arg2, _arg3, _arg4, _arg5);
					// The no-exception header must come before any result, because Proxy calls
					// readException before reading values.
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_showFloatWindow: {
					data.enforceInterface(descriptor);
					int _arg1;
					_arg1 = data.readInt();
					this.showFloatWindow(_arg1);
					reply.writeNoException();
					return true;
				}
				
				case TRANSACTION_getFenBianLvType: {
					data.enforceInterface(descriptor);
					int _result = this.getFenBianLvType2();
					reply.writeNoException();
					// The result follows the header, and Proxy reads it in that same order.
					reply.writeInt(_result);
					return true;
				}
				
				case TRANSACTION_removeFloatWindow: {
					data.enforceInterface(descriptor);
					int _arg1;
					_arg1 = data.readInt();
					this.removeFloatWindow(_arg1);
					reply.writeNoException();
					return true;
				}
			}
			// Codes not handled above fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ShaheAidlInterface {
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return mRemote;
			}

			public java.lang.String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void sendConfig(int windowWidth  , long duration, boolean autoMove, float fontSize, double offsetX , String msg )
					throws android.os.RemoteException {
				// Both parcels come from the framework pool and are always returned in finally,
				// even when transact throws.
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(windowWidth  );
					_data.writeLong(duration);
					_data.writeInt(((autoMove) ? (1) : (0)));
					_data.writeFloat(fontSize);
					_data.writeDouble(offsetX);
					_data.writeString(msg);
					// Flag 0 makes the call synchronous, so the reply is filled before transact
					// returns.
					boolean _status = mRemote.transact(Stub.TRANSACTION_sendConfig, _data, _reply, 0);
					// The fallback runs only when transact returns false and a default is
					// registered; otherwise readException rethrows any remote exception.
					if (!_status && getDefaultImpl() != null) {
						getDefaultImpl().sendConfig(windowWidth  , duration,autoMove, fontSize, offsetX , msg );
						return;
					}
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void showFloatWindow(int type) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(type);
					boolean _status = mRemote.transact(Stub.TRANSACTION_showFloatWindow, _data, _reply, 0);
					if (!_status && getDefaultImpl() != null) {
						getDefaultImpl().showFloatWindow(type);
						return;
					}
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			
			@Override
			public int getFenBianLvType2() throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					boolean _status = mRemote.transact(Stub.TRANSACTION_getFenBianLvType, _data, _reply, 0);
					if (!_status && getDefaultImpl() != null) {
						return getDefaultImpl().getFenBianLvType2();
					}
					_reply.readException();
					// The result is read only after the exception header has been consumed.
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}


			@Override
			public void removeFloatWindow(int type) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(type);
					boolean _status = mRemote.transact(Stub.TRANSACTION_removeFloatWindow, _data, _reply, 0);
					if (!_status && getDefaultImpl() != null) {
						getDefaultImpl().removeFloatWindow(type);
						return;
					}
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * One fallback shared by all proxies.
			 */
			public static ShaheAidlInterface sDefaultImpl;
		}

		/**
		 * Both sides must use this exact token, or enforceInterface rejects the call.
		 */
		private static final String DESCRIPTOR = "com.torvenix.shahe.IShahe2LewanAidlInterface";
		/**
		 * The codes count up from FIRST_CALL_TRANSACTION, and this numbering is the wire protocol,
		 * so both processes must agree on it.
		 */
		static final int TRANSACTION_sendConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_showFloatWindow = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_getFenBianLvType = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_removeFloatWindow = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

		/**
		 * Sets the default implementation for an IShahe2LewanAidlInterface. Returns
		 * false if the default implementation is already set or impl is null.
		 */
		public static boolean setDefaultImpl(ShaheAidlInterface impl) {
			// The first non-null implementation wins; later calls return false and leave it
			// unchanged.
			if (Stub.Proxy.sDefaultImpl == null && impl != null) {
				Stub.Proxy.sDefaultImpl = impl;
				return true;
			}
			return false;
		}

		/**
		 * Get the default implementation for IShahe2LewanAidlInterface.
		 */
		public static ShaheAidlInterface getDefaultImpl() {
			return Stub.Proxy.sDefaultImpl;
		}

		
	}
}

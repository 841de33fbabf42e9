/*
 * Defines a Binder contract for reading a body in pieces: a caller asks whether the body is
 * complete and reads bytes into a buffer it supplies. BodyHandlerStub is the receiving side and
 * turns transaction code 1 into read and code 2 into isComplete on a subclass. BodyHandlerProxy is
 * the calling side and marshals the same codes across the binder. asInterface chooses between
 * them, and both sides must use the same descriptor string and codes.
 */
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface ParcelableBodyHandler
		extends IInterface {
	public abstract boolean isComplete()
			throws RemoteException;

	public abstract int read(byte[] buffer)
			throws RemoteException;

	public static abstract class BodyHandlerStub
			extends Binder
			implements ParcelableBodyHandler {
		public BodyHandlerStub() {
			// Registering the descriptor lets queryLocalInterface in asInterface hand back this
			// object directly when caller and stub share a process, so no parceling happens.
			attachInterface(this, "anetwork.channel.aidl.ParcelableBodyHandler");
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
				case 1: {
					data.enforceInterface("anetwork.channel.aidl.ParcelableBodyHandler");
					// The caller's buffer arrives with its length and goes back refilled after the count.
					byte[] buffer = data.createByteArray();
					int count = read(buffer);
					reply.writeNoException();
					// The count goes before the array, and the proxy reads them in that same
					// order.
					reply.writeInt(count);
					reply.writeByteArray(buffer);
					return true;
				}
				case 2: {
					data.enforceInterface("anetwork.channel.aidl.ParcelableBodyHandler");
					boolean complete = isComplete();
					reply.writeNoException();
					// Booleans travel as ints, 1 for true and 0 for false.
					reply.writeInt(complete ? 1 : 0);
					return true;
				}
				// interface transaction: answer with the descriptor
				case 1598968902:
					reply.writeString("anetwork.channel.aidl.ParcelableBodyHandler");
					return true;
				default:
					// Codes not handled here fall through to Binder's default handling.
					return super.onTransact(code, data, reply, flags);
			}
		}

		/**
		 * A null binder yields null rather than a proxy.
		 */
		public static ParcelableBodyHandler asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface localInterface = binder.queryLocalInterface("anetwork.channel.aidl.ParcelableBodyHandler");
			if (localInterface != null && localInterface instanceof ParcelableBodyHandler) {
				return (ParcelableBodyHandler) localInterface;
			}
			// Only a binder from another process, or one without a matching local interface, gets
			// wrapped in a proxy.
			return new BodyHandlerStub.BodyHandlerProxy(binder);
		}

		private static class BodyHandlerProxy
				implements ParcelableBodyHandler {
			private IBinder mRemote;

			BodyHandlerProxy(IBinder remote) {
				this.mRemote = remote;
			}

			public IBinder asBinder() {
				return this.mRemote;
			}

			public boolean isComplete()
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("anetwork.channel.aidl.ParcelableBodyHandler");
					this.mRemote.transact(2, data, reply, 0);
					// Rethrows any exception the stub recorded in place of the no-exception
					// marker.
					reply.readException();
					return reply.readInt() != 0;
				} finally {
					// Both parcels are recycled even when transact or readException throws.
					reply.recycle();
					data.recycle();
				}
			}

			public int read(byte[] buffer)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("anetwork.channel.aidl.ParcelableBodyHandler");
					data.writeByteArray(buffer);
					this.mRemote.transact(1, data, reply, 0);
					reply.readException();
					int count = reply.readInt();
					// Copies the returned bytes into the caller's own array; Parcel.readByteArray
					// throws if the returned length differs from buffer.length, and the stub
					// returns the same array it received.
					reply.readByteArray(buffer);
					return count;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}

/*
 * Declares a future-like Binder contract for a NetworkResponse: cancel it, poll its cancelled and
 * done states, and fetch the response with a timeout. FutureStub is the receiving side and maps
 * codes 1 to 4 onto cancel, isCancelled, isDone and getResponse on a subclass. Each reply starts
 * with a no-exception marker, then the result.
 */
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import anetwork.channel.aidl.NetworkResponse;

public abstract interface ParcelableFuture
		extends IInterface {
	public abstract boolean cancel(boolean mayInterrupt)
			throws RemoteException;

	public abstract NetworkResponse getResponse(long timeout)
			throws RemoteException;

	public abstract boolean isCancelled()
			throws RemoteException;

	public abstract boolean isDone()
			throws RemoteException;

	public static abstract class FutureStub
			extends Binder
			implements ParcelableFuture {
		public FutureStub() {
			attachInterface(this, "anetwork.channel.aidl.ParcelableFuture");
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
				case 1: {
					data.enforceInterface("anetwork.channel.aidl.ParcelableFuture");
					// The mayInterrupt flag arrives as an int, and any nonzero value counts as
					// true.
					boolean cancelled = cancel(data.readInt() != 0);
					reply.writeNoException();
					reply.writeInt(cancelled ? 1 : 0);
					return true;
				}
				case 2: {
					data.enforceInterface("anetwork.channel.aidl.ParcelableFuture");
					boolean cancelled = isCancelled();
					reply.writeNoException();
					reply.writeInt(cancelled ? 1 : 0);
					return true;
				}
				case 3: {
					data.enforceInterface("anetwork.channel.aidl.ParcelableFuture");
					boolean done = isDone();
					reply.writeNoException();
					reply.writeInt(done ? 1 : 0);
					return true;
				}
				case 4: {
					data.enforceInterface("anetwork.channel.aidl.ParcelableFuture");
					// The timeout is read as a long and passed unchanged to getResponse.
					NetworkResponse response = getResponse(data.readLong());
					reply.writeNoException();
					// A leading int says whether a response follows: 0 means null, 1 means a
					// parceled NetworkResponse, so the reader must check it before unparcelling.
					if (response != null) {
						reply.writeInt(1);
						// Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the object
						// as a return value.
						response.writeToParcel(reply, 1);
					} else {
						reply.writeInt(0);
					}
					return true;
				}
				// interface transaction: answer with the descriptor
				case 1598968902:
					reply.writeString("anetwork.channel.aidl.ParcelableFuture");
					return true;
				default:
					return super.onTransact(code, data, reply, flags);
			}
		}
	}
}

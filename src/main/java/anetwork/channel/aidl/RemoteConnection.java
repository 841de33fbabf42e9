/*
 * Declares a Binder contract for a network connection: cancel it, read its status code, name,
 * headers and ConnectionInfo, and get a ParcelableFuture for its response. ConnectionStub is the
 * receiving side and maps codes 1 to 6 onto getFuture, getStatusCode, getConnectionName,
 * getHeaders, getConnectionInfo and cancel. Its descriptor is the string
 * anetwork.channel.aidl.Connection, not the interface's own name, and any caller must send that
 * exact token or enforceInterface rejects the call.
 */
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

import model.ConnectionInfo;

public abstract interface RemoteConnection
		extends IInterface {
	public abstract void cancel()
			throws RemoteException;

	public abstract ConnectionInfo getConnectionInfo()
			throws RemoteException;

	public abstract String getConnectionName()
			throws RemoteException;

	public abstract int getStatusCode()
			throws RemoteException;

	public abstract Map getHeaders()
			throws RemoteException;

	public abstract anetwork.channel.aidl.ParcelableFuture getFuture()
			throws RemoteException;

	public static abstract class ConnectionStub
			extends Binder
			implements RemoteConnection {
		public ConnectionStub() {
			attachInterface(this, "anetwork.channel.aidl.Connection");
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
				default:
					// The default branch is listed first, but the switch still matches the
					// explicit cases before falling back to Binder's handling.
					return super.onTransact(code, data, reply, flags);

				// interface transaction: answer with the descriptor
				case 1598968902:
					reply.writeString("anetwork.channel.aidl.Connection");
					return true;

				case 1: {
					data.enforceInterface("anetwork.channel.aidl.Connection");
					IInterface future = getFuture();
					reply.writeNoException();
					// The future crosses as a binder object rather than as data; when there is no
					// future, a null binder is written, so the caller receives null.
					reply.writeStrongBinder(future != null ? future.asBinder() : null);
					return true;
				}
				case 2: {
					data.enforceInterface("anetwork.channel.aidl.Connection");
					int statusCode = getStatusCode();
					reply.writeNoException();
					reply.writeInt(statusCode);
					return true;
				}
				case 3: {
					data.enforceInterface("anetwork.channel.aidl.Connection");
					String connectionName = getConnectionName();
					reply.writeNoException();
					reply.writeString(connectionName);
					return true;
				}
				case 4: {
					data.enforceInterface("anetwork.channel.aidl.Connection");
					Map headers = getHeaders();
					reply.writeNoException();
					// writeMap sends each key and value through Parcel.writeValue, which throws at
					// runtime for types it cannot write.
					reply.writeMap(headers);
					return true;
				}
				case 5: {
					data.enforceInterface("anetwork.channel.aidl.Connection");
					ConnectionInfo connectionInfo = getConnectionInfo();
					reply.writeNoException();
					if (connectionInfo != null) {
						reply.writeInt(1);
						// ConnectionInfo is sent by Java serialization after a presence flag of 1;
						// a null value is sent as a lone 0.
						reply.writeSerializable(connectionInfo);
					} else {
						reply.writeInt(0);
					}
					return true;
				}
				// cancel returns nothing, so the reply carries only the no-exception marker.
				case 6:
					data.enforceInterface("anetwork.channel.aidl.Connection");
					cancel();
					reply.writeNoException();
					return true;
			}
		}
	}
}

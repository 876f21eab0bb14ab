/*
 * Binder interface with one remote call that registers an event listener.
 */
package app.core2;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzoq;

public interface EventListener extends IInterface {
	void setEventListener(zzoq eventListener) throws RemoteException;
}

/*
 * Client-side proxy for EventListener. setEventListener writes the listener into a parcel from the
 * base class and sends it as transaction code 2 to the remote binder.
 */
package app.core2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzbn;
import com.google.android.gms.measurement.internal.zzoq;

public final class EventListenerProxy extends zzbl implements EventListener {
	@Override
	public final void setEventListener(zzoq eventListener) throws RemoteException {
		Parcel parcel = zza();
		zzbn.zzc(parcel, eventListener);
		zzd(2, parcel);
	}

	public EventListenerProxy(IBinder binder, String descriptor) {
		super(binder, descriptor);
	}
}

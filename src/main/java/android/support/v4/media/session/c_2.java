/*
 * Client-side Binder proxy for the session interface d_2: each working call packs its arguments
 * into a Parcel, sends it to the remote binder held in a under a fixed transaction code, and
 * rethrows any exception the remote side reported. Only six methods transact: c, c0, e, j, stop
 * and v, and e is the only one that reads a result back. Every transacting call keeps the same
 * order of interface token, arguments, transact, readException, then recycling both parcels. None
 * of the remaining methods transact.
 */
package android.support.v4.media.session;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.view.KeyEvent;

public final class c_2 implements d_2 {
    /**
     * Remote binder that every call transacts on; it must be set before use, since each
     * transacting method dereferences it and asBinder hands it out as is.
     */
    public IBinder a;

    @Override
    public final IBinder asBinder() {
        return a;
    }

    @Override
    public final void c() throws RemoteException {
        // Both parcels come from the shared pool and are handed back in the finally block, reply
        // first, even when transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            // The interface token has to be written first so the receiving stub can check the
            // descriptor before it reads any arguments.
            data.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            // Code 18 selects the remote operation; flag 0 makes the call synchronous, so this
            // thread blocks until the reply parcel is filled.
            a.transact(18, data, reply, 0);
            // Rethrows an exception the remote side wrote into the reply, so a remote failure
            // surfaces here instead of passing unnoticed.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void c0(b_2 callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            // Sends the callback as a binder the remote side can call back on; v uses the same
            // pattern and differs only in its transaction code.
            data.writeStrongInterface(callback);
            // Code 4 here versus 3 in v is the only thing that tells the two registrations apart
            // on the remote side, so swapping the codes swaps the operations.
            a.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final PlaybackStateCompat e() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        PlaybackStateCompat state;
        try {
            data.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            a.transact(28, data, reply, 0);
            reply.readException();
            // Decoding runs only after readException returns, so a reported remote failure throws
            // before anything is read; the result is built from reply while it is still live.
            state = (PlaybackStateCompat) com.bumptech.glide.c_2.g(reply, PlaybackStateCompat.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }

        // Returned after both parcels are recycled; state had to be fully read before that point,
        // because a recycled reply may be reused.
        return state;
    }

    @Override
    public final void j() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            // Code 13 sends nothing beyond the token and follows the same request and cleanup
            // sequence as c.
            a.transact(13, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void stop() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            // Code 19; like c and j it sends only the token and expects nothing in the reply apart
            // from a possible exception.
            a.transact(19, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void v(b_2 callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            data.writeStrongInterface(callback);
            // Code 3; c0 makes the matching call on code 4.
            a.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final PendingIntent I() {
        throw null;
    }

    @Override
    public final MediaMetadataCompat a0() {
        throw null;
    }

    // The remaining operations are not implemented by this proxy.

    @Override
    public void B(Bundle bundle, String value) {
        // AbstractMethodError is an Error, not a RemoteException, so callers that only catch
        // RemoteException will not handle it.
        throw new AbstractMethodError();
    }

    @Override
    public void D(Uri uri, Bundle bundle) {
        throw new AbstractMethodError();
    }

    @Override
    public boolean E0(KeyEvent event) {
        throw new AbstractMethodError();
    }

    @Override
    public void F(MediaDescriptionCompat description) {
        throw new AbstractMethodError();
    }

    @Override
    public boolean G() {
        throw new AbstractMethodError();
    }

    @Override
    public void G1(long value) {
        throw new AbstractMethodError();
    }

    @Override
    public void H(MediaDescriptionCompat description) {
        throw new AbstractMethodError();
    }

    @Override
    public ParcelableVolumeInfo I1() {
        throw new AbstractMethodError();
    }

    @Override
    public void J() {
        throw new AbstractMethodError();
    }

    @Override
    public void O0(RatingCompat rating, Bundle bundle) {
        throw new AbstractMethodError();
    }

    @Override
    public void Q1(int value) {
        throw new AbstractMethodError();
    }

    @Override
    public void R(int value, int flags) {
        throw new AbstractMethodError();
    }

    @Override
    public void T0(MediaDescriptionCompat description, int index) {
        throw new AbstractMethodError();
    }

    @Override
    public CharSequence U() {
        throw new AbstractMethodError();
    }

    @Override
    public String V0() {
        throw new AbstractMethodError();
    }

    @Override
    public void V1(Bundle bundle, String value) {
        throw new AbstractMethodError();
    }

    @Override
    public void W0(boolean enabled) {
        throw new AbstractMethodError();
    }

    @Override
    public void Z(Bundle bundle, String value) {
        throw new AbstractMethodError();
    }

    @Override
    public void b() {
        throw new AbstractMethodError();
    }

    @Override
    public Bundle b0() {
        throw new AbstractMethodError();
    }

    @Override
    public void d(float value) {
        throw new AbstractMethodError();
    }

    @Override
    public int f() {
        throw new AbstractMethodError();
    }

    @Override
    public void f1(int value) {
        throw new AbstractMethodError();
    }

    @Override
    public void g(long value) {
        throw new AbstractMethodError();
    }

    @Override
    public Bundle getExtras() {
        throw new AbstractMethodError();
    }

    @Override
    public void i0(int value, int flags) {
        throw new AbstractMethodError();
    }

    @Override
    public void k(int value) {
        throw new AbstractMethodError();
    }

    @Override
    public int m() {
        throw new AbstractMethodError();
    }

    @Override
    public void m0() {
        throw new AbstractMethodError();
    }

    @Override
    public void n() {
        throw new AbstractMethodError();
    }

    @Override
    public void n0(Uri uri, Bundle bundle) {
        throw new AbstractMethodError();
    }

    @Override
    public void next() {
        throw new AbstractMethodError();
    }

    @Override
    public long o() {
        throw new AbstractMethodError();
    }

    @Override
    public void o1(Bundle bundle, String value) {
        throw new AbstractMethodError();
    }

    @Override
    public void p1(String value, Bundle bundle, MediaSessionCompat.ResultReceiverWrapper receiver) {
        throw new AbstractMethodError();
    }

    @Override
    public void previous() {
        throw new AbstractMethodError();
    }

    @Override
    public String q() {
        throw new AbstractMethodError();
    }

    @Override
    public void q1() {
        throw new AbstractMethodError();
    }

    @Override
    public void s1() {
        throw new AbstractMethodError();
    }

    @Override
    public void z(RatingCompat rating) {
        throw new AbstractMethodError();
    }

    @Override
    public void z1(Bundle bundle, String value) {
        throw new AbstractMethodError();
    }
}

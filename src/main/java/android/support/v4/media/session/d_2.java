/*
 * Declares the operations a media session client can call, taking and returning types such as
 * Bundle, Uri, KeyEvent, RatingCompat, media metadata and descriptions. Only c, c0, e, j, stop and
 * v declare RemoteException, and these are the ones c_2 forwards over Binder.
 */
package android.support.v4.media.session;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.view.KeyEvent;

public interface d_2 extends IInterface {
    void B(Bundle bundle, String value);

    void D(Uri uri, Bundle bundle);

    boolean E0(KeyEvent event);

    void F(MediaDescriptionCompat description);

    boolean G();

    void G1(long value);

    void H(MediaDescriptionCompat description);

    PendingIntent I();

    ParcelableVolumeInfo I1();

    void J();

    void O0(RatingCompat rating, Bundle bundle);

    void Q1(int value);

    void R(int value, int flags);

    void T0(MediaDescriptionCompat description, int index);

    CharSequence U();

    String V0();

    void V1(Bundle bundle, String value);

    void W0(boolean enabled);

    void Z(Bundle bundle, String value);

    MediaMetadataCompat a0();

    void b();

    Bundle b0();

    void c() throws RemoteException;

    /**
     * c0 and v both take a b_2 callback; c_2 sends it as a binder, so the implementer receives an
     * object it can call back on.
     */
    void c0(b_2 callback) throws RemoteException;

    void d(float value);

    PlaybackStateCompat e() throws RemoteException;

    int f();

    void f1(int value);

    void g(long value);

    Bundle getExtras();

    void i0(int value, int flags);

    void j() throws RemoteException;

    void k(int value);

    int m();

    void m0();

    void n();

    void n0(Uri uri, Bundle bundle);

    void next();

    long o();

    void o1(Bundle bundle, String value);

    void p1(String value, Bundle bundle, MediaSessionCompat.ResultReceiverWrapper receiver);

    void previous();

    String q();

    void q1();

    void s1();

    void stop() throws RemoteException;

    void v(b_2 callback) throws RemoteException;

    void z(RatingCompat rating);

    void z1(Bundle bundle, String value);
}

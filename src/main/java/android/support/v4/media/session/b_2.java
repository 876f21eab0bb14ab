/*
 * Callback contract that c_2 sends to the remote side through writeStrongInterface; its methods
 * deliver text, a Bundle, a list, media metadata, playback state and volume info to whoever
 * implements it.
 */
package android.support.v4.media.session;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;

public interface b_2 extends IInterface {
   void J0(CharSequence text);

   void P(Bundle bundle);

   void Q(ArrayList list);

   void Q0() throws RemoteException;

   void U0(MediaMetadataCompat metadata) throws RemoteException;

   void X1(PlaybackStateCompat state) throws RemoteException;

   void h2(ParcelableVolumeInfo info) throws RemoteException;
}

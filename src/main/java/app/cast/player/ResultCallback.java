/*
 * Handles results coming back for a CastPlayer. Kinds 0 to 3 each pass this callback to one of
 * four request methods and then flush the player's pending requests, but they do nothing while
 * remoteClient is null. Any other kind reads the result as a seek reply. It logs failing codes,
 * counts down pendingSeekCount, and commits the seek position once the count reaches zero.
 */
package app.cast.player;

import com.bumptech.glide.d_2;

import com.google.android.gms.common.api.s_2;
import com.google.android.gms.common.api.t_2;

import app.collections.ErrorLogger;

import app.remote.ProgramHeaderContent;

import text.ArrayMapUtil;

public final class ResultCallback implements t_2 {
    public final int kind;
    public final CastPlayer owner;

    public ResultCallback(CastPlayer castPlayer, int i) {
        this.kind = i;
        this.owner = castPlayer;
    }

    @Override // com.google.android.gms.common.api.t_2
    public final void a(s_2 api) {
        switch (this.kind) {
            case 0:
                // When remoteClient is null, no request is made and nothing is flushed.
                if (this.owner.remoteClient != null) {
                    CastPlayer castPlayer = this.owner;
                    castPlayer.requestStatusUpdate(this);
                    castPlayer.pendingRequests.flush();
                    return;
                }
                return;
            case 1:
                if (this.owner.remoteClient != null) {
                    CastPlayer castPlayer = this.owner;
                    castPlayer.requestMediaStatus(this);
                    castPlayer.pendingRequests.flush();
                    return;
                }
                return;
            case 2:
                if (this.owner.remoteClient != null) {
                    CastPlayer castPlayer = this.owner;
                    castPlayer.requestQueueStatus(this);
                    castPlayer.pendingRequests.flush();
                    return;
                }
                return;
            case 3:
                if (this.owner.remoteClient != null) {
                    CastPlayer castPlayer = this.owner;
                    castPlayer.requestVolumeStatus(this);
                    castPlayer.pendingRequests.flush();
                    return;
                }
                return;
            default: {
                ProgramHeaderContent remoteResult = (ProgramHeaderContent) api;
                int seq = remoteResult.getStatus().a;
                // Codes 0 and 2103 are not logged. Any other code is logged as "Seek failed. Error
                // code " followed by the code, ": " and further text built from it.
                if (seq != 0 && seq != 2103) {
                    StringBuilder errorMessage = ArrayMapUtil.startMessage(seq, "Seek failed. Error code ", ": ");
                    errorMessage.append(d_2.u(seq));
                    ErrorLogger.error(errorMessage.toString());
                }
                CastPlayer castPlayer = this.owner;
                // Each seek reply decrements the count, and only the reply that brings it to 0
                // commits pendingSeekPosition to lastSeekPosition and resets the pending position
                // to -1 and seekStartUs to the unset marker. Example: with two seeks in flight,
                // the first reply leaves 1 and changes nothing else.
                castPlayer.pendingSeekCount = castPlayer.pendingSeekCount - 1;
                if (castPlayer.pendingSeekCount == 0) {
                    castPlayer.lastSeekPosition = castPlayer.pendingSeekPosition;
                    castPlayer.pendingSeekPosition = -1;
                    castPlayer.seekStartUs = -9223372036854775807L;
                    return;
                }
                return;
            }
        }
    }
}

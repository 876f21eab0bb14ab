/*
 * Builds an immutable Timeline from an ordered array of item uids and a SparseArray of
 * MediaItemState keyed by uid, with one window and one period per uid at the same index. The
 * constructor copies each item's fields into parallel arrays and fills a uid-to-index map. The
 * Timeline getters then read those arrays by index. equals and hashCode compare the uid, position,
 * duration and dynamic arrays but not the media items.
 */
package app.cast.player;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.Arrays;

import media.AdPlaybackState;
import media.MediaItem;
import media.Period;
import media.Timeline;
import media.Window;

public final class PlaylistTimeline extends Timeline {
    /**
     * Built from zero uids, so its window and period counts are both 0.
     */
    public static final PlaylistTimeline EMPTY = new PlaylistTimeline(new int[0], new SparseArray());
    public final long[] periodDurationsUs;
    public final long[] periodPositionsUs;
    public final boolean[] windowDynamic;
    public final MediaItem[] windowMediaItems;
    public final int[] windowUids;
    /**
     * Maps a uid to its position in windowUids; if a uid appears twice, the later index wins
     * because put overwrites.
     */
    public final SparseIntArray windowUidsToIndex;

    public PlaylistTimeline(int[] uids, SparseArray items) {
        int length = uids.length;
        this.windowUidsToIndex = new SparseIntArray(length);
        // The input array is copied, so later changes to the caller's array do not alter this
        // timeline.
        this.windowUids = Arrays.copyOf(uids, length);
        this.periodPositionsUs = new long[length];
        this.periodDurationsUs = new long[length];
        this.windowDynamic = new boolean[length];
        this.windowMediaItems = new MediaItem[length];
        for (int i = 0; i < this.windowUids.length; i++) {
            int uid = this.windowUids[i];
            this.windowUidsToIndex.put(uid, i);
            // A uid missing from items gets MediaItemState.UNSET, which gives MediaItem.EMPTY, an
            // unset position and a duration of 0.
            MediaItemState mediaItemState = (MediaItemState) items.get(uid, MediaItemState.UNSET);
            this.windowMediaItems[i] = mediaItemState.mediaItem;
            this.periodPositionsUs[i] = mediaItemState.positionUs;
            long[] durations = this.periodDurationsUs;
            long durationUs = mediaItemState.durationUs;
            // The unset marker is stored as 0, and any other duration is copied as is, so 30000000
            // stays 30000000.
            durations[i] = durationUs == -9223372036854775807L ? 0L : durationUs;
            this.windowDynamic[i] = mediaItemState.live;
        }
    }

    @Override // media.Timeline
    public final int getIndexOfPeriod(Object obj) {
        if (obj instanceof Integer) {
            // Only Integer uids are recognised, and unknown uids and values of any other type
            // return -1.
            return this.windowUidsToIndex.get(((Integer) obj).intValue(), -1);
        }
        return -1;
    }

    @Override // media.Timeline
    public final Period getPeriod(int i, Period period, boolean flag) {
        int uid = this.windowUids[i];
        // Passes the uid both raw and boxed, the window index i, the stored position, 0 and
        // AdPlaybackState.NONE. An i outside 0 to count minus 1 throws
        // ArrayIndexOutOfBoundsException.
        period.set(uid, Integer.valueOf(uid), i, this.periodPositionsUs[i], 0L, AdPlaybackState.NONE, false);
        return period;
    }

    @Override // media.Timeline
    public final int getPeriodCount() {
        return this.windowUids.length;
    }

    @Override // media.Timeline
    public final Object getUidOfPeriod(int i) {
        return Integer.valueOf(this.windowUids[i]);
    }

    @Override // media.Timeline
    public final Window getWindow(int i, Window window, long offset) {
        long positionUs = this.periodPositionsUs[i];
        // A known position yields the flags true then false, and an unset one yields false then
        // true. Only live items pass their media item's configuration; all others pass null.
        boolean positionUnset = positionUs == -9223372036854775807L;
        int uid = this.windowUids[i];
        MediaItem mediaItem = this.windowMediaItems[i];
        window.set(Integer.valueOf(uid), mediaItem, null, -9223372036854775807L, -9223372036854775807L, -9223372036854775807L, !positionUnset, positionUnset, this.windowDynamic[i] ? mediaItem.configuration : null, this.periodDurationsUs[i], positionUs, i, i, 0L);
        return window;
    }

    @Override // media.Timeline
    public final int getWindowCount() {
        return this.windowUids.length;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaylistTimeline)) {
            return false;
        }
        PlaylistTimeline playlistTimeline = (PlaylistTimeline) obj;
        // windowMediaItems plays no part in equality, so two timelines that differ only in media
        // items compare equal.
        return Arrays.equals(this.windowUids, playlistTimeline.windowUids) && Arrays.equals(this.periodPositionsUs, playlistTimeline.periodPositionsUs) && Arrays.equals(this.periodDurationsUs, playlistTimeline.periodDurationsUs) && Arrays.equals(this.windowDynamic, playlistTimeline.windowDynamic);
    }

    @Override
    public final int hashCode() {
        // Combines the four array hashes as ((uids*31 + positions)*31 + durations)*31 + dynamic,
        // which uses the same fields as equals.
        return Arrays.hashCode(this.windowDynamic) + ((Arrays.hashCode(this.periodDurationsUs) + ((Arrays.hashCode(this.periodPositionsUs) + (Arrays.hashCode(this.windowUids) * 31)) * 31)) * 31);
    }
}

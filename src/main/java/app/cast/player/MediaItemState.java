/*
 * Immutable snapshot of one queue item's position, duration, live flag, media item and content id,
 * read by PlaylistTimeline when it builds its arrays.
 */
package app.cast.player;

import media.MediaItem;

public final class MediaItemState {
    /**
     * Fallback for a uid with no entry. Both times hold the value PlaylistTimeline treats as
     * unset, so the timeline turns this duration into 0.
     */
    public static final MediaItemState UNSET = new MediaItemState(-9223372036854775807L, -9223372036854775807L, false, MediaItem.EMPTY, "UNKNOWN_CONTENT_ID");
    public final String contentId;
    public final long durationUs;
    public final boolean live;
    public final MediaItem mediaItem;
    public final long positionUs;

    public MediaItemState(long positionUs, long durationUs, boolean live, MediaItem mediaItem, String contentId) {
        this.positionUs = positionUs;
        this.durationUs = durationUs;
        this.live = live;
        this.mediaItem = mediaItem;
        this.contentId = contentId;
    }
}

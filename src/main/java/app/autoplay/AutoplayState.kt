package app.autoplay

import com.lansano.rap.em.app.api.entities.FeedItem

/**
 * Represents the state of autoplay functionality.
 *
 * @property status The current status of autoplay
 * @property nextItem The next item that will be played
 * @property showOverlay Whether to show the autoplay overlay UI
 */
data class AutoplayState(
    val status: AutoplayStatus,
    val nextItem: FeedItem? = null,
    val showOverlay: Boolean = false,
) {
    /**
     * The title of the next item to play.
     */
    val title: String = nextItem?.title ?: ""

    /**
     * The artwork URL of the next item to play.
     */
    val artworkUrl: String = nextItem?.artworkUrl ?: ""

    /**
     * Whether autoplay is currently loading.
     */
    val isLoading: Boolean = status == AutoplayStatus.LOADING

    /**
     * Whether autoplay is currently counting down.
     */
    val isCountingDown: Boolean = status == AutoplayStatus.COUNTDOWN

    // startAfterThisId is always null; it keeps an empty slot in the hash and the text.
    override fun hashCode(): Int {
        // Mirrors the data-class equality fields: status, nextItem, showOverlay.
        val statusHash = status.hashCode() * 31
        // The factor 961 is 31 * 31, so the always-null slot adds 0. With status hash 1 and no
        // item this gives 31 * 961 = 29791.
        val itemHash = (statusHash + (nextItem?.hashCode() ?: 0)) * 961
        // false hashes to 1237, so that example totals 31028.
        return showOverlay.hashCode() + itemHash
    }

    override fun toString(): String =
        "AutoplayState(status=$status, nextItem=$nextItem, startAfterThisId=null, showOverlay=$showOverlay)"
}

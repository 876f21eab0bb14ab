package handlers

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.lansano.rap.em.app.R

/**
 * The video list's download request, written from its call (kind 1): the episode's download progress dialog, with
 * the episode id, the media ids and the feed item type that the list's event carries.
 */
class ItemMenuHandler(
    private val fragment: Fragment,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Any {

    override fun invoke(episodeId: Any?, mediaIds: Any?, feedItemType: Any?): Any {
        val bundle = Bundle()
        bundle.putString("episode_id", episodeId as String)
        @Suppress("UNCHECKED_CAST")
        bundle.putLongArray("media_ids", (mediaIds as List<Any?>).map { (it as Number).toLong() }.toLongArray())
        bundle.putString("feed_item_type", feedItemType as String)
        fragment.findNavController().navigate(R.id.action_global_downloadProgressDialog, bundle, null)
        return Unit
    }
}

/*
 * Builds the callback a search fragment runs when a chapter result is picked. It puts the
 * chapter's episode ID and its media IDs into a bundle, then navigates from that fragment.
 */
package app.callout.ui

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.search.SearchFragment

internal fun handleResult(fragment: SearchFragment): (FullChapter, List<Long>) -> Unit =
    { chapter, mediaIds ->
        val episodeId = chapter.episodeId.toString()
        val mediaIdArray = mediaIds.toLongArray()
        val navController = fragment.findNavController()
        val arguments = Bundle()
        arguments.putString("episode_id", episodeId)
        arguments.putLongArray("media_ids", mediaIdArray)
        arguments.putString("feed_item_type", "episode")
        navController.navigate(2131362073, arguments, null)
    }

package com.bumptech.glide

import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dashboard.FeaturedSection
import app.feed3.AdminPlaylistsViewModel
import com.lansano.rap.em.app.core.EmrapApplication
import compose.lowered.callComposable
import l1.q_2

/** The R8 hub c_2's app composables as the lowered screens call them (the hub itself is in no file). */
object c_2 {
    /**
     * The dashboard's featured section (app/dashboard/HomeFeed.kt's FeaturedSection): "see all" is [onSeeAll], a
     * playlist's tap [onItemClick] (the playlist and the account). A null [viewModel] is the screen's own featured
     * playlists (the component's AdminPlaylistsViewModel, as the featured list's).
     */
    @JvmStatic fun d(
        modifier: Modifier?, viewModel: AdminPlaylistsViewModel?, onSeeAll: Function0<*>,
        onItemClick: Function2<Any?, Any?, *>, composer: q_2, changed: Int,
    ) = callComposable(composer, 0) {
        val featured = viewModel ?: viewModel { EmrapApplication.component.queryRepositoryFactory.get() as AdminPlaylistsViewModel }
        FeaturedSection(modifier ?: Modifier, featured, { onSeeAll() }, { playlist, user -> onItemClick(playlist, user) })
    }
}

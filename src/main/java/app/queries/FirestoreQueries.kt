package app.queries

import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dashboard.HomeSectionRow
import app.push.CoroutineHost
import com.lansano.rap.em.app.R
import compose.lowered.callComposable
import l1.q_2

/** The dashboard feed's bottom section under the name its lowered call (app/dashboard/HomeFeedContent.java) gives it. */
object FirestoreQueries {
    /**
     * The playlist spotlight's section, [padding] (dp) at its sides: its header, whose "see all" opens the spotlight
     * ([onSeeAll]). It takes the top section's row callbacks, but which playlist it spotlights is in no file (no query,
     * setting or state names it), so it shows no rows and they are not called.
     */
    @JvmStatic fun render(
        modifier: Modifier?, padding: Float, viewModel: Any?, storagePermission: CoroutineHost?,
        onSeeAll: Function0<*>, onOpenFeedItem: Function1<Any?, *>, onAddToPlaylist: Function1<Any?, *>,
        onShowDownloadProgressDialog: Function2<Any?, Any?, *>, onShowMessage: Function1<Any?, *>,
        composer: q_2, changed: Int,
    ) = callComposable(composer, 0) {
        HomeSectionRow(stringResource(R.string.dashboard_playlist_spotlight), false, { onSeeAll() }, padding.dp)
    }
}

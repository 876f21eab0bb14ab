/*
 * Writes config, download and web view template values into PlaybackViewModel's state as a
 * Consumer picked by kind. As a Function, it turns the combined AutoPlayData into the query for
 * the next autoplay item, whose result reaches PlayerEventHandler kind 0 through switchMap.
 */
package app.feed

import app.settings.PreferenceStore
import com.lansano.rap.em.app.api.entities.FeedItem
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import com.lansano.rap.em.app.api.entities.WebViewTemplate
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

public class ViewStateUpdater(public val viewModel: PlaybackViewModel, public val kind: Int) : Consumer<Any>, Function<Any, Observable<out Any>> {
    override fun accept(obj: Any) {
        when (this.kind) {
            1 -> {
                this.viewModel.setValue(
                    (this.viewModel.value as PlaylistViewState).copy(
                        episodeConfig = obj as ProgramTypeConfigData
                    )
                )
            }
            2 -> {
                this.viewModel.setValue(
                    (this.viewModel.value as PlaylistViewState).copy(
                        downloads = obj as Map<String, download.DownloadInfo>
                    )
                )
            }
            else -> {
                val webViewConfig = obj as WebViewTemplate
                val currentState = this.viewModel.value as PlaylistViewState
                // An equal template is skipped, so no extra state is emitted.
                if (currentState.template != webViewConfig) {
                    this.viewModel.setValue((this.viewModel.value as PlaylistViewState).copy(template = webViewConfig))
                }
            }
        }
    }

    override fun apply(obj: Any): Observable<out Any> {
        val data = obj as AutoPlayData
        val playbacks = data.playbacks
        val playerState = data.playerState
        val user = data.user
        val config = data.programTypeConfig
        val containsProgramTypes = config.containsProgramTypes
        val layout = config.layout
        // The query needs autoplay enabled and a layout other than carousel; otherwise it emits an
        // empty item with the overlay off, which PlayerEventHandler kind 0 turns into TERMINATED
        // from ordinals 0 to 3.
        if (this.viewModel.preferenceStore.autoplayEnabled && layout != "carousel") {
            val it = playerState.currentEpisodeId
            // With no current episode, the query uses the id "0".
            val itemId = it ?: "0"
            // Observable.just emits once, so zip yields at most one result per AutoPlayData: the
            // selection paired with the overlay flag by PlaylistMapper.
            return Observable.zip(
                this.viewModel.firestoreService.observeSelection(
                    containsProgramTypes,
                    null,
                    playbacks,
                    itemId,
                    user
                ),
                Observable.just(playerState.isAutoPlayOverlayVisible),
                PlaylistMapper(user, 0)
            )
        } else {
            return Observable.just(Triple(Optional.ofNullable<FeedItem>(null), false, user))
        }
    }
}

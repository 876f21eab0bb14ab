/*
 * A two-argument callback bound to an EpisodesFragment whose behaviour is chosen by the private
 * kind code. Kind 0 navigates with a playlist id and a lowercased program type. Kind 1 loads a
 * feed item through the fragment's view model, and every other kind calls
 * fragment.onResultReceived as a composable restart. The public two-argument constructor always
 * fixes kind at 2, so only the overload taking a Byte marker can select 0 or 1. Arguments arrive
 * untyped and each branch casts them, so a wrong argument type fails with ClassCastException.
 */
package app.episode.ui

import app.feed2.FeedItemDto
import app.rx.applySchedulers
import androidx.compose.runtime.Composer
import compose.lowered.updateChangedFlags
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.episodes.EpisodesFragment

/**
 * The primary constructor is private, so instances come only from the two secondary constructors;
 * kind is read on every invoke.
 */
class EpisodesCallback private constructor(
    private val kind: Int,
    private val fragment: EpisodesFragment,
) : (Any?, Any?) -> Unit {
    // Always builds the composable restart callback; [kind] is ignored here.
    @Suppress("UNUSED_PARAMETER")
    constructor(fragment: EpisodesFragment, kind: Int) : this(2, fragment)

    /**
     * The Byte marker only gives this overload a distinct signature; unlike the constructor above,
     * the kind passed in is kept.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(fragment: EpisodesFragment, kind: Int, marker: Byte) : this(kind, fragment)

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ) {
        when (kind) {
            0 -> {
                // p2 must be a String; Kotlin's lowercase() is locale-invariant, so "Podcast"
                // always becomes "podcast".
                val programType = (p2 as String).lowercase()
                // p1 must be a Long; the cast in bundleOf throws before navigate is reached if it
                // is not.
                fragment
                    .findNavController()
                    .navigate(
                        R.id.action_pager_episodes_to_subscription_upgrade,
                        bundleOf(
                            "playlist_id" to (p1 as Long),
                            "program_type" to programType,
                        ),
                    )
            }

            1 -> {
                // p1 must be a FeedItemDto and p2 a Long; the bare cast of p2 on the next line
                // checks its type before any request is made.
                val item = p1 as FeedItemDto
                (p2 as Long)
                val vm = fragment.viewModel
                val episodeId = item.episodeId
                val feedItemType = item.feedItemType.typeName
                // Items with no episodeId are skipped silently: no request and no error callback.
                if (episodeId != null) {
                    // Takes only the first emission of the observed feed item; firstOrError turns
                    // an empty stream into an error. Success goes to ScreenContentLambda (vm,
                    // type, id, p2, code 4) wrapped in ObjectFunction, and failure goes to
                    // DispatchingAdapter.
                    val disposable =
                        vm
                            .firestoreService
                            .observeFeedItem(episodeId, feedItemType, true)
                            .applySchedulers(vm.schedulersProvider)
                            .firstOrError()
                            .subscribe(
                                ObjectFunction(
                                    ScreenContentLambda(
                                        vm,
                                        feedItemType,
                                        episodeId,
                                        p2,
                                        4,
                                    ),
                                    1,
                                ),
                                DispatchingAdapter(vm, 1),
                            )
                    // Adding the subscription to vm.disposables means whatever disposes that
                    // collection also ends this load.
                    vm.disposables.add(disposable)
                }
            }

            else -> {
                // Used for kind 2 and any other value: p1 is taken as the Composer and p2 is
                // ignored.
                fragment.onResultReceived(
                    updateChangedFlags(1),
                    p1 as Composer?,
                )
            }
        }
    }
}

package app.dispatch2

import androidx.compose.runtime.Composer
import com.lansano.rap.em.app.dashboard.featuredepisodes.FeaturedEpisodesListFragment
import compose.lowered.callComposable

/** The featured list's screen content, composed with a lowered caller's composer. */
fun FeaturedEpisodesListFragment.content(changed: Int, composer: Composer) = callComposable(composer, changed) { Content() }

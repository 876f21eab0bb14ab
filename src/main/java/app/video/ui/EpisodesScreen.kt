package app.video.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.di.AnalyticsTracker
import app.dialogs.AlertDialogs
import app.insets.WindowInsets2
import app.media.events.VideoViewModel
import app.media.events.VideoViewState
import app.ui.color.rememberHexColor
import app.ui.screen.rememberBrandColor
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.AppUiTheme
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import com.lansano.rap.em.app.api.entities.MarketingHero
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import com.lansano.rap.em.app.api.entities.User
import compose.lowered.callComposable
import compose.lowered.lambdaOf
import compose.lowered.packed
import screen.AudioManagers

// The video tab's hero banner (called by the restart lambda HeroContentLambda and by VideoHeroItem), written from
// its calls.

/**
 * The video tab's marketing hero: [hero]'s banner (the marketing hero, com.bumptech.glide.e_2), nothing while there
 * is none; its button hands the hero to [onPlay] (its link). [isLoading], [programType], [theme], [user] and
 * [onDetails] are what its callers pass; the banner reads none of them.
 */
@Composable
fun HeroBanner(
    modifier: Modifier?, hero: MarketingHero?, programType: ProgramTypeConfigData, theme: AppUiTheme, isLoading: Boolean,
    user: User, onPlay: (Any?) -> Any?, onDetails: (Any?) -> Any?,
) {
    if (hero == null || hero.title.isEmpty()) return
    com.bumptech.glide.e_2.a(
        (modifier ?: Modifier).padding(horizontal = 16.dp, vertical = 8.dp), rememberHexColor(hero.bannerBackgroundColor).packed(),
        hero.imageUrl, hero.featureTitle, rememberHexColor(hero.featureTitleTextColor).packed(), hero.title,
        rememberHexColor(hero.titleTextColor).packed(), hero.description, rememberHexColor(hero.descriptionTextColor).packed(),
        hero.buttonTitle, rememberHexColor(hero.buttonTextColor).packed(), rememberHexColor(hero.buttonBackgroundColor).packed(),
        false, { onPlay(hero) }, currentComposer, 0, 0, 0,
    )
}

/** [HeroBanner] in its compiled form, as the lowered hero item calls it. */
object HeroBanner {
    @JvmStatic fun render(
        modifier: Modifier?, hero: MarketingHero?, programType: ProgramTypeConfigData, theme: AppUiTheme, isLoading: Boolean,
        user: User, onPlay: Function1<*, *>, onDetails: Function1<*, *>, composer: Composer, changed: Int,
    ) = callComposable(composer, 0) {
        @Suppress("UNCHECKED_CAST")
        HeroBanner(modifier, hero, programType, theme, isLoading, user, onPlay as (Any?) -> Any?, onDetails as (Any?) -> Any?)
    }
}

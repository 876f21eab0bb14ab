/*
 * Draws the startup loading screen from a SettingsViewModel's state and calls a navigation
 * callback once loading ends. ViewModelScreen hands the model and tracker to ViewStateScreen,
 * whose content lambda receives a ViewState and renders it through LoaderContent. LoaderContent
 * lays out two texts, a gradient progress bar fed by loadingPercentage, and a looping Lottie
 * animation. Navigation fires from a LaunchedEffect when cached data has loaded or an error
 * message is present.
 */
package app.loader

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.di.AnalyticsTracker
import startup.SettingsViewModel
import startup.ViewState
import app.ui.ViewStateScreen
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty

object LoaderScreens {
    @Composable
    fun ViewModelScreen(
        viewModel: SettingsViewModel,
        viewStateService: AnalyticsTracker,
        navigationAction: () -> Unit
    ) {
        // Each state is rendered by LoaderContent, and the same navigation callback is passed
        // through.
        ViewStateScreen(viewModel, viewStateService) { state ->
            LoaderContent(state, navigationAction)
        }
    }

    @Composable
    fun LoaderContent(
        state: ViewState,
        navigationAction: () -> Unit
    ) {
        // Leave the loader once cached data is ready or an error message is present
        if (state.cachedDataLoaded || !state.error.isNullOrBlank()) {
            // The effect runs once when the condition first holds, not on every recomposition
            // while it holds.
            LaunchedEffect(Unit) {
                // If the condition later turns false, the effect leaves the composition and is
                // cancelled, and the condition turning true again launches it anew.
                navigationAction()
            }
        }

        // parseColor throws IllegalArgumentException on a string it cannot parse. Without
        // systemColors both ends use Color.White, so the bar shows one flat colour.
        val gradient = state.systemColors?.let {
            // Only a null systemColors selects the white fallback; a present systemColors with an
            // unparsable colour string still throws.
            Color(android.graphics.Color.parseColor(it.loaderGradientStartColor)) to
                Color(android.graphics.Color.parseColor(it.loaderGradientEndColor))
        } ?: (Color.White to Color.White)

        // The outer column fills the screen and centres its children on both axes over a
        // background taken from a colour resource.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(2131099792)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The texts and the bar sit in an inner column padded 32dp at the sides and 72dp at
            // the top.
            Column(
                modifier = Modifier.padding(start = 32.dp, top = 72.dp, end = 32.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The heading is 18sp, extra-bold and centred; the text below it uses 16sp and a
                // different font resource.
                Text(
                    text = stringResource(2132017509),
                    modifier = Modifier.padding(bottom = 16.dp),
                    style = TextStyle(
                        color = colorResource(2131100752),
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(2131296257, FontWeight.ExtraBold)),
                        textAlign = TextAlign.Center
                    )
                )
                Text(
                    text = stringResource(2132017508),
                    modifier = Modifier.padding(bottom = 16.dp),
                    style = TextStyle(
                        color = colorResource(2131100752),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(2131296261)),
                        textAlign = TextAlign.Center
                    )
                )
                // The 12dp height box sets the bar's height, since GradientProgressBar fills its
                // parent's height.
                Box(modifier = Modifier.height(12.dp)) {
                    GradientProgressBar(
                        progress = state.loadingPercentage,
                        startColor = gradient.first,
                        endColor = gradient.second
                    )
                }
            }
            // The animation follows the inner column, so it renders below the progress bar.
            LottieAnimation()
        }
    }

    /**
     * A rounded bar filled to [progress] percent with a left-to-right gradient (a kind of the
     * UiHelpers hub, written here [G]).
     */
    @Composable
    fun GradientProgressBar(progress: Float, startColor: Color, endColor: Color) {
        // The track fills its slot, is clipped to a pill shape with 50% corners, and is painted in
        // the start colour at 20% alpha.
        Box(modifier = Modifier.fillMaxWidth().fillMaxHeight().clip(RoundedCornerShape(50))
            .background(startColor.copy(alpha = 0.2f))) {
            // The fill width is progress divided by 100, so progress 45f fills 0.45 of the track.
            Box(modifier = Modifier.fillMaxWidth(progress / 100f).fillMaxHeight()
                .background(Brush.horizontalGradient(listOf(startColor, endColor))))
        }
    }

    @Composable
    fun LottieAnimation(
        modifier: Modifier = Modifier
    ) {
        // The composition is null until the asset has loaded, and the bounds fallbacks below
        // handle that.
        val composition by rememberLottieComposition(LottieCompositionSpec.Asset("animations/initial_loading.json"))
        val progress by animateLottieCompositionAsState(
            composition,
            iterations = LottieConstants.IterateForever
        )

        // Tint every layer of the animation
        val dynamicProperties = rememberLottieDynamicProperties(
            rememberLottieDynamicProperty(
                LottieProperty.COLOR,
                colorResource(2131099745).toArgb(),
                "**"
            )
        )

        // Before loading finishes both sides fall back to 1, giving ratio 1. Bounds of 400 by 200
        // give ratio 2, so the view is half as tall as it is wide.
        val width = composition?.bounds?.width()?.toFloat() ?: 1f
        val height = composition?.bounds?.height()?.toFloat() ?: 1f

        // The full qualification names the library composable rather than this object's function
        // of the same name.
        com.airbnb.lottie.compose.LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = modifier
                .padding(top = 64.dp)
                .fillMaxWidth()
                .aspectRatio(width / height),
            dynamicProperties = dynamicProperties
        )
    }
}

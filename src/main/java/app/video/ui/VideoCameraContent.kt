/*
 * A composable that lays out a header inside a ConstraintLayout scope: a row holding an image
 * loaded from videoUrl and a duration indicator, plus a title placed relative to that row. It
 * resets the scope before creating its references. It compares the scope's helper hash from before
 * and after this pass and calls onHelpersChanged only if they differ. It also works out the screen
 * width in pixels and gives it to the duration indicator.
 */
package app.video.ui

import android.content.res.Resources

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayoutScope

import app.video.components.DurationIndicator
import app.video.components.helpersHashCode
import app.video.components.C
import app.video.components.d
import app.video.components.e
import app.video.components.b
import app.video.components.l

import coil.compose.AsyncImage
import coil.request.ImageRequest

import kotlin.math.roundToInt

@Composable
fun VideoCameraContent(
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    modifier: Modifier,
    title: String,
    videoUrl: String,
    duration: Long
) {
    // Read before reset and before any child is constrained, so that the final comparison shows
    // whether this pass changed the helpers.
    val previousHelpersHashCode = scope.helpersHashCode
    scope.reset()
    with(scope) {
        // Destructuring gives exactly one reference per constrained child; a new constrained child
        // needs another reference here.
        val (imageRow, titleRef) = createRefs()
        Row(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 16.dp, top = 48.dp)
                .constrainAs(imageRow) {
                    // The row is pinned to the parent's top-start corner, with 16dp start and 48dp
                    // top padding applied before the constraint.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
            verticalAlignment = Alignment.C
        ) {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(videoUrl)
                    .decoderFactory(ya.t_2())
                    .build(),
                contentDescription = "A small graphic of a video camera",
                modifier = Modifier.size(76.dp).zIndex(1.0f),
                placeholder = painterResource(2131231124),
                contentScale = ContentScale.b
            )
            // Screen width in pixels.
            val screenWidth = (LocalConfiguration.current.screenWidthDp *
                    Resources.getSystem().displayMetrics.density).roundToInt()
            // weight(1f) gives the indicator the row width left after the 76dp image.
            DurationIndicator(
                Modifier.weight(1.0f).padding(start = 56.dp),
                duration,
                screenWidth.toFloat()
            )
        }
        Text(
            text = title,
            modifier = Modifier
                .padding(start = 116.dp, top = 48.dp)
                .constrainAs(titleRef) {
                    top.linkTo(imageRow.top)
                    start.linkTo(imageRow.start)
                },
            color = Color.d,
            fontSize = 18.sp,
            fontWeight = FontWeight.e,
            style = MaterialTheme.typography.l.copy(platformStyle = h3.f0_2())
        )
    }
    // The callback fires only on a real change, so an unchanged layout does not trigger it again.
    if (scope.helpersHashCode != previousHelpersHashCode) {
        onHelpersChanged()
    }
}

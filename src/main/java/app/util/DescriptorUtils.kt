package app.util

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.lansano.rap.em.app.R
import compose.lowered.callComposable
import compose.lowered.colorOf
import compose.lowered.lambdaOf

/** An R8 hub of the screens' helpers (a list builder, the collapsing header), under its invented name. */
object DescriptorUtils {
    /** listOf(element) */
    @JvmStatic fun <T> listOf(element: T): List<T> = kotlin.collections.listOf(element)

    /**
     * The screens' collapsing header, which no version declares, written from its calls: [title] on [backgroundColor]
     * (packed), which turns [collapsedColor] as [scrollBehavior] collapses it, over [headerImage] when there is one;
     * a back button for [onBack], [actions] at its end, [topPadding] dp (the status bar) above it. [titleColor]
     * (packed, 0 for white, as the header's other icons) colours the title and icons. `default` bit 0 modifier.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic fun header(
        modifier: Modifier?, scrollBehavior: TopAppBarScrollBehavior, topPadding: Float, backgroundColor: Long,
        collapsedColor: Long, headerImage: String?, title: String, titleColor: Long, onBack: Function0<*>,
        actions: Function2<*, *, *>, composer: Composer, changed: Int, changed1: Int, default: Int,
    ) {
        val actionsContent = lambdaOf<@Composable RowScope.() -> Unit>(actions)
        callComposable(composer, 0) {
            val contentColor = if (titleColor == 0L) Color.White else colorOf(titleColor)
            val hasImage = !headerImage.isNullOrEmpty()
            Box(if (default and 1 == 0) modifier!! else Modifier) {
                if (hasImage) {
                    AsyncImage(headerImage, null, Modifier.matchParentSize(), contentScale = ContentScale.Crop)
                }
                LargeTopAppBar(
                    title = { Text(title) },
                    navigationIcon = {
                        IconButton(onClick = { onBack() }) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.video_navigate_up))
                        }
                    },
                    actions = actionsContent,
                    windowInsets = WindowInsets(top = topPadding.dp),
                    colors = TopAppBarDefaults.largeTopAppBarColors(
                        containerColor = if (hasImage) Color.Transparent else colorOf(backgroundColor),
                        scrolledContainerColor = colorOf(collapsedColor),
                        navigationIconContentColor = contentColor, titleContentColor = contentColor,
                        actionIconContentColor = contentColor,
                    ),
                    scrollBehavior = scrollBehavior,
                )
            }
        }
    }
}

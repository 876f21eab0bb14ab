package app.layout2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.lansano.rap.em.app.R

/**
 * The image preview's content: the image at [imageUrl] on the brand colour ([brandColor], black when there is none),
 * with a button that closes the preview through [onSubscribeClicked]. Written from its calls (ScreenContentLambda
 * kind 11 is its compiled caller in another version: an empty text for no URL, opaque black for no colour).
 */
@Composable
fun BrandPreviewSubscribeCTAScreen(imageUrl: String?, brandColor: Int?, onSubscribeClicked: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(brandColor ?: -16777216), RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AsyncImage(model = imageUrl ?: "", contentDescription = null, modifier = Modifier.fillMaxWidth())
        TextButton(onClick = onSubscribeClicked) { Text(text = stringResource(R.string.image_preview_close), color = Color.White) }
    }
}

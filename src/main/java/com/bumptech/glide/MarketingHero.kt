package com.bumptech.glide

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import compose.lowered.callComposable
import compose.lowered.colorOf

/**
 * The marketing hero banner under the name lowered screens call it by (com.bumptech.glide.e_2.a, in the first commit's
 * R8 hub e_2.kt, PromoBanner, which holds library internals and stays out of the build).
 */
object e_2 {
    /**
     * The hero: its image, feature title, title, description and button in their colours on [bannerColor]; [onClick]
     * on the button. [animated] (false at every call) is not read: what it animates is not known.
     */
    @JvmStatic fun a(
        modifier: Modifier, bannerColor: Long, imageUrl: String, featureTitle: String, featureTitleColor: Long, title: String,
        titleColor: Long, description: String, descriptionColor: Long, buttonTitle: String, buttonTextColor: Long,
        buttonColor: Long, animated: Boolean, onClick: Function0<*>, composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = callComposable(composer, 0) {
        val background = colorOf(bannerColor).let { if (it.isSpecified && it != Color.Transparent) it else MaterialTheme.colorScheme.surfaceVariant }
        Column(modifier.fillMaxWidth().background(background, RoundedCornerShape(8.dp)).padding(16.dp)) {
            if (imageUrl.isNotEmpty()) {
                AsyncImage(imageUrl, null, Modifier.fillMaxWidth().height(160.dp), contentScale = ContentScale.Crop)
            }
            Text(featureTitle, color = colorOf(featureTitleColor))
            Text(title, color = colorOf(titleColor), fontWeight = FontWeight.Bold)
            Text(description, color = colorOf(descriptionColor))
            Button(
                onClick = { onClick() },
                colors = ButtonDefaults.buttonColors(containerColor = colorOf(buttonColor), contentColor = colorOf(buttonTextColor)),
            ) { Text(buttonTitle) }
        }
    }
}

package app.playback

import android.os.Bundle

import com.lansano.rap.em.app.player.PlayerFragment

import app.layout2.ImagePreviewBottomSheet

/**
 * Kind 0 of the R8 group app/playback/PlayerCallback.kt (whose other kinds are library code, so it stays out), moved
 * here: an image tapped in the player's summary opens in a preview sheet on the brand colour [value].
 */
class ImagePreviewCallback(val value: Int, val target: Any?, val kind: Int) : (String) -> Unit {
    override fun invoke(input: String) {
        val fragment = target as PlayerFragment
        val url = input
        val sheet = ImagePreviewBottomSheet()
        val arguments = Bundle()
        arguments.putString("image_url", url)
        arguments.putInt("color_brand_primary", value)
        sheet.arguments = arguments
        sheet.show(fragment.childFragmentManager, "ImagePreviewBottomSheet")
    }
}

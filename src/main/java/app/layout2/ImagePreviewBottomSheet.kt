package app.layout2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The player summary's image preview: a bottom sheet showing the image at `image_url` on a background of
 * `color_brand_primary`. Its layout (`image_preview_bottom_sheet`) is missing; this is the smallest body, the
 * image alone.
 */
class ImagePreviewBottomSheet : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val image = ImageView(requireContext())
        image.adjustViewBounds = true
        image.setBackgroundColor(requireArguments().getInt("color_brand_primary"))
        Glide.with(this).load(requireArguments().getString("image_url")).into(image)
        return image
    }
}

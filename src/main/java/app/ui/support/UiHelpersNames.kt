package app.ui.support

import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import compose.lowered.packed
import sheet.SheetBackgroundCallback

/**
 * Text sizes and the sheets' styling under the UiHelpers hub's name (the hub itself stays out: the rest of it is
 * library code); setupBottomSheet is the hub's, on Material's public API.
 */
object UiHelpers {
    /** value.sp, packed */
    @JvmStatic fun size(value: Int): Long = value.sp.packed()

    @JvmStatic
    fun setupBottomSheet(fragment: Fragment, bottomSheetDialog: BottomSheetDialog) {
        val heightPixels = fragment.resources.displayMetrics.heightPixels
        val sheet = bottomSheetDialog.findViewById<View>(2131362055) as FrameLayout
        val behavior = BottomSheetBehavior.from(sheet)
        val shapeModel = ShapeAppearanceModel.builder(fragment.requireContext(), 0, 2132082700).build()
        // The sheet's current background must be a MaterialShapeDrawable, or this cast throws.
        val oldBackground = sheet.background as MaterialShapeDrawable

        // Same look as the current background, but with the new shape
        val newBackground = MaterialShapeDrawable(shapeModel)
        newBackground.initializeElevationOverlay(fragment.requireContext())
        newBackground.fillColor = oldBackground.fillColor
        newBackground.tintList = oldBackground.tintList
        newBackground.elevation = oldBackground.elevation
        newBackground.strokeWidth = oldBackground.strokeWidth
        newBackground.strokeColor = oldBackground.strokeColor

        // Added only if an equal one is not already in the behavior's list, so repeated calls don't register it twice.
        val listener = SheetBackgroundCallback(newBackground, 1)
        behavior.addBottomSheetCallback(listener)

        behavior.peekHeight = heightPixels

        // The sheet is forced to the full display height in pixels.
        sheet.layoutParams.height = heightPixels
    }
}

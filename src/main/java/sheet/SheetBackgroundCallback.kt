package sheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.shape.MaterialShapeDrawable

/**
 * Kind 1, the sheets' styling (UiHelpers.setupBottomSheet): once the sheet is expanded it takes [background], the
 * sheet's look in the app's shape, in place of the drawable whose corners Material flattens there. Written from its
 * call.
 */
class SheetBackgroundCallback(val background: MaterialShapeDrawable, val kind: Int) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.background = background
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}

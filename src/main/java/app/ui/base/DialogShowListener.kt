/*
 * Configures a bottom sheet dialog when it is shown, choosing the fragment type by kind.
 */
package app.ui.base

import android.content.DialogInterface
import app.layout2.BrandPreviewFragment
import app.ui.support.UiHelpers
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DialogShowListener(val fragment: BottomSheetDialogFragment, val kind: Int) :
    DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface?) {
        // Kind 0 expects a BaseBottomSheetFragment and any other kind a BrandPreviewFragment. A
        // mismatched fragment, or a dialog that is not a BottomSheetDialog, throws
        // ClassCastException.
        when (this.kind) {
            0 -> {
                val bottomSheetFragment =
                    this.fragment as BaseBottomSheetFragment<*>
                val bottomSheetDialog =
                    dialogInterface as BottomSheetDialog
                UiHelpers.setupBottomSheet(
                    bottomSheetFragment,
                    bottomSheetDialog
                )
            }

            else -> {
                // The brand preview gets the same setup plus a sheet the user cannot drag.
                val brandPreviewFragment = this.fragment as BrandPreviewFragment
                val bottomSheetDialog =
                    dialogInterface as BottomSheetDialog
                UiHelpers.setupBottomSheet(
                    brandPreviewFragment,
                    bottomSheetDialog
                )
                // The behavior is created on demand, so the listener works even if nothing touched
                // it before the dialog was shown.
                bottomSheetDialog.behavior.isDraggable = false
            }
        }
    }
}

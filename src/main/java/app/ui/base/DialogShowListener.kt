package app.ui.base

import android.content.DialogInterface
import app.layout2.BrandPreviewFragment
import app.ui.support.UiHelpers
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * kind 0 expects a BaseBottomSheetFragment and any other kind expects a BrandPreviewFragment. The
 * dialog must be a BottomSheetDialog, or the casts throw ClassCastException.
 */
class DialogShowListener(val fragment: ch.m_2, val kind: Int) :
    DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface?) {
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
                val brandPreviewFragment = this.fragment as BrandPreviewFragment
                val bottomSheetDialog =
                    dialogInterface as BottomSheetDialog
                UiHelpers.setupBottomSheet(
                    brandPreviewFragment,
                    bottomSheetDialog
                )
                // f is created on demand before K is set, so the listener works even if nothing
                // touched f before the dialog was shown.
                if (bottomSheetDialog.f == null) {
                    bottomSheetDialog.f()
                }
                bottomSheetDialog.f!!.K = false
            }
        }
    }
}

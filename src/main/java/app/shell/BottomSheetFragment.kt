/*
 * Shows a ConfirmDialogView in a Material bottom sheet that opens fully expanded and cannot be
 * swiped away. onCreateView builds an empty, full-size CoordinatorLayout. onViewCreated then
 * reaches the sheet's behavior through that layout's parent and only afterwards adds the content,
 * so rootView has to be set before onViewCreated runs.
 */
package app.shell

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.episode.ui.ConfirmDialogView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetFragment(private val content: ConfirmDialogView, private val hostContext: Context) : BottomSheetDialogFragment() {
    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    lateinit var rootView: CoordinatorLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = CoordinatorLayout(hostContext, null)
            .apply {
                layoutParams = CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view returned by onCreateView sits inside the dialog's sheet container, and its
        // parent carries the BottomSheetBehavior; from() throws if that parent has no such
        // behavior.
        bottomSheetBehavior = BottomSheetBehavior.from(view.parent as View)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With hiding disabled, a downward swipe cannot dismiss the sheet, so it stays in the
        // expanded state set above.
        bottomSheetBehavior.isHideable = false

        // Uses the whole physical screen height in pixels from the system resources, so the sheet
        // fills the screen even when the content is shorter.
        rootView.minimumHeight = Resources.getSystem().displayMetrics.heightPixels
        rootView.addView(content)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState) as BottomSheetDialog
    }
}

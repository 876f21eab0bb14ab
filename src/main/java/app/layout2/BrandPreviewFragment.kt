/*
 * Shows a dialog whose cvSubscribe view renders BrandPreviewSubscribeCTAScreen with an image URL
 * and brand color taken from the fragment arguments. The dialog dismisses itself when the screen
 * reports a subscribe click. Arguments are read in onCreate, the binding is made in onCreateView
 * and used in onViewCreated, and when the dialog shows, its bottom sheet frame is restyled.
 */
package app.layout2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui2.BaseDialogFragment
import channels.Channels
import com.google.android.material.bottomsheet.BottomSheetDialog

class BrandPreviewFragment : BaseDialogFragment() {

    var binding: FragmentBrandPreviewBinding? = null

    var imageUrl: String? = null
    var brandColor: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        arguments?.let {
            imageUrl = it.getString("image_url")
            // getInt gives 0 for a missing key, so brandColor is null only when there are no
            // arguments at all.
            brandColor = it.getInt("color_brand_primary")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val newBinding = FragmentBrandPreviewBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Relies on onCreateView having set binding first.
        val composeView = binding!!.cvSubscribe
        Channels.setContent(composeView) {
            BrandPreviewSubscribeCTAScreen(
                imageUrl = imageUrl,
                brandColor = brandColor,
                onSubscribeClicked = {
                    dismiss()
                }
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setOnShowListener {
            // The cast throws if the dialog from the base class is not a BottomSheetDialog.
            val d = it as BottomSheetDialog

            // This gets the frame where the bottom sheet is drawn.
            val bottomSheet = d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

            // If the sheet frame is not found, the dialog keeps its default look.
            bottomSheet?.let { sheet ->
                // Make the frame transparent and remove its shadow.
                sheet.setBackgroundResource(android.R.color.transparent)
                sheet.elevation = 0f
                sheet.translationZ = 0f

                // Make the container under the frame transparent too.
                (sheet.parent as? View)?.setBackgroundResource(android.R.color.transparent)
            }
        }

        return dialog
    }
}

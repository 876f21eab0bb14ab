/*
 * Inflates a layout whose content view is a ComposeView and fills it with the themed license
 * screen, whose up action navigates up. The binding is held only between onCreateView and
 * onDestroyView.
 */
package com.lansano.rap.em.app.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import databinding.ContentViewBinding
import theme.setThemedContent

/**
 * Shows the licenses screen in a Compose view.
 */
class LicenseFragment: Fragment() {
    private var binding: ContentViewBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = ContentViewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding means the fragment holds no reference to a view that has been
        // destroyed.
        binding = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.contentView as ComposeView).setThemedContent {
            LicenseScreen(context = requireContext(), onNavigateUp = { findNavController().navigateUp() })
        }
    }
}

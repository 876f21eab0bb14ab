package com.lansano.rap.em.app.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import binding.LoadingOverlayBinding
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The view binding of `activity_main`, written as the generator would; app.ui5.ActivityMainInflater
 * inflates the layout and fills it.
 */
class ActivityMainBinding(
    private val rootView: ConstraintLayout,
    val bottomNavigation: BottomNavigationView,
    val composeView: ComposeView,
    val mainContent: LinearLayout,
    val loader: LoadingOverlayBinding,
    val rootLayout: ConstraintLayout,
    val bottomNavigationShadow: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

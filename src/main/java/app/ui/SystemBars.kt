package app.ui

import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment

/** Sets whether the host window's status and navigation bars draw dark icons for a light screen. */
fun Fragment.setUiState(lightStatusBars: Boolean, lightNavigationBars: Boolean) {
    val window = requireActivity().window
    WindowCompat.getInsetsController(window, window.decorView).apply {
        isAppearanceLightStatusBars = lightStatusBars
        isAppearanceLightNavigationBars = lightNavigationBars
    }
}

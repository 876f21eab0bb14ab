package display

import androidx.fragment.app.Fragment
import app.ui.setUiState

/** Sets whether the host window's status and navigation bars draw dark icons for a light screen (app.ui.setUiState). */
fun applySystemBars(fragment: Fragment, lightStatusBars: Boolean, lightNavigationBars: Boolean) =
    fragment.setUiState(lightStatusBars, lightNavigationBars)

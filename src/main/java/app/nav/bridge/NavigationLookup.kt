package app.nav.bridge

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

/** Navigation's NavHostFragment.findNavController under an invented holder. */
object NavigationLookup {
    /** The navigation controller that [fragment] is shown by. */
    @JvmStatic fun findController(fragment: Fragment): NavController = fragment.findNavController()
}

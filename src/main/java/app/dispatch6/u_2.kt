package app.dispatch6

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

/** navigation-fragment's FragmentKt under another R8 name (see o9.u_2). */
object u_2 {
    /** Fragment.findNavController() */
    @JvmStatic fun A(fragment: Fragment): NavController = o9.u_2.A(fragment)
}

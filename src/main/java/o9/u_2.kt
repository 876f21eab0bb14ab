package o9

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment

/** navigation-fragment's FragmentKt under its R8 name. */
object u_2 {
    /** Fragment.findNavController() */
    @JvmStatic fun A(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
}

/** NavController.navigate(resId, args, navOptions) under its R8 name (`import o9.d`). */
fun NavController.d(resId: Int, args: Bundle?, navOptions: NavOptions?) = navigate(resId, args, navOptions)

package actions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * A screen's back action: kind 11 of app/core/ActionRunner.kt (an R8 group whose other kinds are library code and
 * other screens'), the video list's, which goes back up.
 */
class FragmentAction(private val fragment: Fragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        fragment.findNavController().navigateUp()
        return Unit
    }
}

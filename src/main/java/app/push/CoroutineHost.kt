package app.push

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * The storage-permission request of a screen: made before the fragment's onCreate, so that its launcher is
 * registered in time; [launcher] asks for [permission].
 */
class CoroutineHost(fragment: Fragment, val permission: String) {
    val launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) {}
}

package app.push

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * A runtime permission request registered on [fragment] (so it must be made before the fragment starts):
 * [resultLauncher] asks for [permission], and the answer calls [onGranted] or [onDenied].
 */
class CoroutineHost(fragment: Fragment, val permission: String) {
    var onGranted: (() -> Any?)? = null
    var onDenied: (() -> Any?)? = null

    val resultLauncher: ActivityResultLauncher<String> =
        fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) onGranted?.invoke() else onDenied?.invoke()
        }
}

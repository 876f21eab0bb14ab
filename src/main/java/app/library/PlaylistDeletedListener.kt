package app.library

import android.os.BaseBundle
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentResultListener
import com.lansano.rap.em.app.R
import text.ResourceMessage
import ui.StringResources

/**
 * The library's listener for the playlist details' PlaylistDeletedRequestCode result: a snackbar on [receiver]'s root
 * says the playlist was deleted. Kind 19 of the R8 group app/dispatch/LambdaDispatcher2.kt (which stays out), moved here.
 */
class PlaylistDeletedListener(private val receiver: ComposeView) : FragmentResultListener {
    override fun onFragmentResult(p0: String, p1: Bundle) {
        with(receiver) {
                val str: String = p0 as String
                val bundle: BaseBundle = p1 as Bundle
                // Bundle.getBoolean returns false for a missing key, so the snackbar appears only
                // when the flag is present and true.
                if (str == "PlaylistDeletedRequestCode" && bundle.getBoolean("PlaylistDeletedRequestCodeBundleKey")) {
                    // With no root view, the message is skipped rather than failing.
                    rootView?.let {
                        StringResources.showSnackbar(it, ResourceMessage(R.string.playlist_deleted_playlist_snackbar_message))
                    }
                }
                Unit
        }
    }
}

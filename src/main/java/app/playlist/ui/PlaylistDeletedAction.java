/*
 * Callback that leaves the playlist details screen by popping the fragment's navigation back
 * stack, in one of two ways chosen by the int given at construction.
 */
package app.playlist.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import com.lansano.rap.em.app.playlists.PlaylistDetailsFragment;

public final class PlaylistDeletedAction implements Function0<Unit> {
    public final int switching_field;
    public final PlaylistDetailsFragment $fragment;

    public PlaylistDeletedAction(PlaylistDetailsFragment fragment, int i) {
        this.switching_field = i;
        this.$fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        // 0 only pops. Any other value first posts a result to the parent manager under
        // "PlaylistDeletedRequestCode", with a bundle holding true under
        // "PlaylistDeletedRequestCodeBundleKey", and then pops.
        switch (this.switching_field) {
            case 0:
                NavHostFragment.findNavController(this.$fragment).popBackStack();
                break;
            default:
                Bundle result = new Bundle();
                result.putBoolean("PlaylistDeletedRequestCodeBundleKey", true);
                Fragment fragment = this.$fragment;
                FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
                // Delivered at once to a listener that is started, otherwise kept until one is
                // (FragmentManager.setFragmentResult, which the decompiler had inlined).
                parentFragmentManager.setFragmentResult("PlaylistDeletedRequestCode", result);
                // The pop comes after the result is set, so the result is already handed to the
                // parent manager when navigation leaves this screen.
                NavHostFragment.findNavController(fragment).popBackStack();
                break;
        }
        return Unit.INSTANCE;
    }
}

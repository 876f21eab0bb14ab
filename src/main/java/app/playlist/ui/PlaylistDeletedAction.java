package app.playlist.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.functions.Action;
import app.lang.Unit;
import app.lifecycle.LifecycleState;
import app.dispatch6.LabelKt;
import app.results.ResultListenerEntry;
import com.lansano.rap.em.app.playlists.PlaylistDetailsFragment;
import java.util.Objects;

/**
 * switching_field selects the behaviour. A value of 0 only pops the back stack. Any other value
 * first hands a deletion result to the parent fragment manager, then pops.
 */
public final class PlaylistDeletedAction implements Action {
    public final int switching_field;
    public final PlaylistDetailsFragment $fragment;

    public PlaylistDeletedAction(PlaylistDetailsFragment fragment, int i) {
        this.switching_field = i;
        this.$fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                LabelKt.findNavController(this.$fragment).popBackStack();
                break;
            default:
                Bundle result = new Bundle();
                // The receiving side looks up the result under this bundle key.
                result.putBoolean("PlaylistDeletedRequestCodeBundleKey", true);
                Fragment fragment = this.$fragment;
                FragmentManager parentFragmentManager = fragment.r();
                // Deliver straight to a started listener, otherwise keep the result for later
                ResultListenerEntry entry = (ResultListenerEntry) parentFragmentManager.n.get("PlaylistDeletedRequestCode");
                if (entry != null) {
                    LifecycleState started = LifecycleState.STARTED;
                    // The result is delivered immediately only when the listener is at STARTED or
                    // later. Below that, it is stored under the request key like the no-listener
                    // case.
                    if (entry.lifecycle.getCurrentState().compareTo(started) >= 0) {
                        entry.resultListener.onResult(result);
                    } else {
                        parentFragmentManager.m.put("PlaylistDeletedRequestCode", result);
                    }
                } else {
                    parentFragmentManager.m.put("PlaylistDeletedRequestCode", result);
                }
                if (FragmentManager.K(2)) {
                    Objects.toString(result);
                }
                // The pop happens after the result is handed off, so the result is already in
                // place when the previous screen returns.
                LabelKt.findNavController(fragment).popBackStack();
                break;
        }
        return Unit.a;
    }
}

/*
 * Routes a view click to one of several actions picked by the type code given at construction,
 * casting the stored target to the class that type expects. Player-control types toggle the
 * expanded state, reset one track type's selection through the player's track parameters, open the
 * speed or audio submenu for the clicked settings row, or start the overflow show or hide
 * animation. Types 7 to 16 all just run a PlayerCommand. Types 17, 18 and any higher code act on
 * text field icons: clearing the text, toggling a dropdown, or toggling password visibility.
 */
package app.playback.support;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.media3.ui.R;
import androidx.recyclerview.widget.RecyclerView;

import app.playback.PlayerCommand;
import app.player.PlayerHandle;
import app.player.TrackParams;
import app.textfield.ClearTextIconDelegate;
import app.textfield.DropdownIconDelegate;
import app.textfield.PasswordToggleIconDelegate;

/** Handles a click on its target, selected by type. */
public final class ClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object target;

    /**
     * The target is stored as Object and cast only inside onClick, so a type paired with a target
     * of the wrong class fails with ClassCastException when clicked, not when the listener is
     * built.
     */
    public ClickDispatcher(Object operatorDisplayNameWithFallback, int type) {
        this.type = type;
        this.target = operatorDisplayNameWithFallback;
    }

    @Override
    public final void onClick(View view) {
        switch(this.type) {
            case 0: {
                EpisodeItemsContent controlView = (EpisodeItemsContent) this.target;
                // Each click flips the current expanded flag through setExpanded, so two clicks
                // return the view to its first state.
                controlView.setExpanded(!controlView.expanded);
                break;
            }
            case 1: {
                EpisodeItemsContent controlView = ((TrackAdapter) this.target).controlView;
                PlayerHandle player = controlView.player;
                // The change is applied only when a player exists and reports command 29 as
                // available; otherwise the click does nothing and the settings window stays open.
                if (player != null && player.isCommandAvailable(29)) {
                    TrackParams params = controlView.player.getTrackParams();
                    PlayerHandle currentPlayer = controlView.player;
                    // Builds new parameters from the current ones, clearing overrides for track
                    // type 1 and enabling that type again, so its selection no longer follows any
                    // manual override.
                    currentPlayer.setTrackParams(params.buildUpon().clearOverridesOfType(1).setTypeDisabled(1, false).build());
                    SettingsAdapter settingsAdapter = controlView.settingsAdapter;
                    String autoText = controlView.getResources().getString(R.string.exo_track_selection_auto);
                    // Slot 1 of the settings adapter's sub-texts is set to the localized auto
                    // label, so that settings row shows the reset choice.
                    settingsAdapter.subTexts[1] = autoText;
                    controlView.settingsWindow.dismiss();
                }
                break;
            }
            case 2: {
                TrackSelectionSheet holder = (TrackSelectionSheet) this.target;
                EpisodeItemsContent controlView = holder.controlView;
                // Position stays -1 unless the holder is attached to a RecyclerView whose current
                // adapter is the same object the holder recorded in s, and the lookup returns
                // something other than -1. A detached or rebound holder therefore falls into the
                // branch that closes the window.
                int position = -1;
                if (holder.s != null) {
                    RecyclerView recyclerView = holder.r;
                    if (recyclerView != null) {
                        Object adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            int adapterPosition = holder.r.G(holder);
                            if (adapterPosition != -1 && holder.s == adapter) {
                                position = adapterPosition;
                            }
                        }
                    }
                }
                View anchor = controlView.anchorView;
                // Row 0 replaces the window's content with the playback speed list and row 1 with
                // the audio track list, both anchored on the control view's anchor; any other row,
                // including -1, closes the window.
                if (position == 0) {
                    controlView.showSettingsWindow(controlView.playbackSpeedAdapter, anchor);
                } else if (position == 1) {
                    controlView.showSettingsWindow(controlView.audioTrackAdapter, anchor);
                } else {
                    controlView.settingsWindow.dismiss();
                }
                break;
            }
            case 3: {
                EpisodeItemsContent controlView = ((TrackAdapter) this.target).controlView;
                PlayerHandle player = controlView.player;
                if (player != null && player.isCommandAvailable(29)) {
                    TrackParams params = controlView.player.getTrackParams();
                    // Clears overrides for track type 3 along with every preferred text language,
                    // preferred text role and ignored text flag, so those preferences go back to
                    // their defaults; the window closes only when the change was applied.
                    controlView.player.setTrackParams(params.buildUpon().clearOverridesOfType(3).clearPreferredTextLanguages().clearPreferredTextRoles().clearIgnoredTextFlags().build());
                    controlView.settingsWindow.dismiss();
                }
                break;
            }
            case 4: {
                ControlsAnimator animator = (ControlsAnimator) this.target;
                // Hide callbacks are reset on every click of this type. The show or hide overflow
                // animation then starts based on the clicked view's id, and any other id only
                // resets the callbacks.
                animator.resetHideCallbacks();
                if (view.getId() == R.id.exo_overflow_show) {
                    animator.overflowShowAnimator.start();
                } else if (view.getId() == R.id.exo_overflow_hide) {
                    animator.overflowHideAnimator.start();
                }
                break;
            }
            case 5:
                ((androidx.mediarouter.app.d_2) this.target).dismiss();
                break;
            case 6:
                ((com.google.android.material.datepicker.l) this.target).g0();
                throw null;
            // Types 7 through 16 behave identically: each runs the PlayerCommand held as target.
            case 7: {
                PlayerCommand command = (PlayerCommand) this.target;
                command.invoke();
                break;
            }
            case 8: {
                PlayerCommand command = (PlayerCommand) this.target;
                command.invoke();
                break;
            }
            case 9: {
                PlayerCommand command = (PlayerCommand) this.target;
                command.invoke();
                break;
            }
            case 10: {
                PlayerCommand command = (PlayerCommand) this.target;
                command.invoke();
                break;
            }
            case 11: {
                PlayerCommand command = (PlayerCommand) this.target;
                command.invoke();
                break;
            }
            case 12: {
                PlayerCommand command = (PlayerCommand) this.target;
                command.invoke();
                break;
            }
            case 13: {
                PlayerCommand command = (PlayerCommand) this.target;
                command.invoke();
                break;
            }
            case 14: {
                PlayerCommand command = (PlayerCommand) this.target;
                command.invoke();
                break;
            }
            case 15: {
                PlayerCommand command = (PlayerCommand) this.target;
                command.invoke();
                break;
            }
            case 16: {
                PlayerCommand command = (PlayerCommand) this.target;
                command.invoke();
                break;
            }
            case 17: {
                ClearTextIconDelegate delegate = (ClearTextIconDelegate) this.target;
                EditText editText = delegate.editText;
                if (editText != null) {
                    // The text is cleared only when getText returns a value, but the icon state is
                    // refreshed whenever an EditText is attached.
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }

                    delegate.refreshIconState();
                }

                return;
            }
            case 18:
                ((DropdownIconDelegate) this.target).toggleDropdown();
                return;
            // Every type above 18 lands here and toggles password visibility. Nothing happens
            // while no EditText is attached.
            default: {
                PasswordToggleIconDelegate delegate = (PasswordToggleIconDelegate) this.target;
                EditText editText = delegate.editText;
                if (editText == null) {
                    return;
                }

                // The selection end is read before the transformation method is swapped and set
                // again afterwards, so the cursor stays where it was. A negative value, meaning no
                // selection, is not restored.
                int selectionEnd = editText.getSelectionEnd();
                EditText current = delegate.editText;
                // A password transformation is removed to show the text. Any other method,
                // including none, is replaced with the shared password instance to hide it.
                if (current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    delegate.editText.setTransformationMethod(null);
                } else {
                    delegate.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                if (selectionEnd >= 0) {
                    delegate.editText.setSelection(selectionEnd);
                }

                // The icon is refreshed after the toggle, so it can reflect the new visibility.
                delegate.refreshIconState();
            }
        }

    }
}

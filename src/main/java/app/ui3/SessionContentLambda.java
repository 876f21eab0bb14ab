/*
 * Holds every argument of one CompatUtils.ShowConfirmationDialog call and repeats that call when
 * invoke runs with a Composer as p1, ignoring p2.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.functions.TwoArgAction;
import app.util.CompatUtils;
import kotlin.jvm.functions.Function0;

import tq.b0_2;

/** Restart lambda that re-invokes {@link CompatUtils#ShowConfirmationDialog}. */
public final class SessionContentLambda implements TwoArgAction {
  /**
   * All fields are final and set once, so every invoke repeats the same dialog arguments.
   */
  public final Modifier owner;
  public final long timeoutMillis;
  public final String title;
  public final String subtitle;
  public final String label;
  public final String description;
  public final Function0 onConfirm;
  public final Function0 onCancel;
  public final int changedBits;
  public final int changedBits2;

  public SessionContentLambda(Modifier owner, long timeoutMillis, String title, String subtitle, String label, String description, Function0 onConfirm, Function0 onCancel, int changedBits, int changedBits2) {
    this.owner = owner;
    this.timeoutMillis = timeoutMillis;
    this.title = title;
    this.subtitle = subtitle;
    this.label = label;
    this.description = description;
    this.onConfirm = onConfirm;
    this.onCancel = onCancel;
    this.changedBits = changedBits;
    this.changedBits2 = changedBits2;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    Composer composer = (Composer) p1;
    // Forces the lowest bit of changedBits on before passing it through l1.b_2.u, so 4 becomes 5;
    // changedBits2 goes on unchanged.
    int changedFlags = l1.b_2.u(this.changedBits | 1);
    CompatUtils.ShowConfirmationDialog(this.owner, this.timeoutMillis, this.title, this.subtitle, this.label, this.description, this.onConfirm, this.onCancel, composer, changedFlags, this.changedBits2);
    return b0_2.a;
  }
}

/*
 * Holds a modifier, a progress value and three colors for one LabelKt.Label call, and replays that
 * call when invoked with a composer, returning b0_2.a.
 */
package app.feed.ui;

import app.dispatch6.LabelKt;
import hr.n_2;
import l1.b_2;
import l1.q_2;
import tq.b0_2;
import x1.t_2;

public final class FadeAction implements n_2 {
  public final t_2 modifier;

  public final float progress;

  public final long color;

  public final long trackColor;

  public final long backgroundColor;

  public FadeAction(t_2 modifier, float progress, long color, long trackColor,
      long backgroundColor, int changed) {
    this.modifier = modifier;
    this.progress = progress;
    this.color = color;
    this.trackColor = trackColor;
    this.backgroundColor = backgroundColor;
  }

  @Override
  public final Object invoke(Object composer, Object changedFlags) {
    t_2 modifier = this.modifier;
    float progress = this.progress;
    long color = this.color;
    long trackColor = this.trackColor;
    long backgroundColor = this.backgroundColor;
    // The flag argument is the constant b_2.u(1); changedFlags is not read.
    LabelKt.Label(modifier, progress, color, trackColor, backgroundColor, (q_2) composer, b_2.u(1));
    return b0_2.a;
  }
}

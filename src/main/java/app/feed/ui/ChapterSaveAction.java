/*
 * Captures the arguments of one DurationLabel call so the call can be replayed later: invoke takes
 * a composer, forwards the stored values to DurationLabelKt.DurationLabel and returns b0_2.a. The
 * second invoke argument is not read.
 */
package app.feed.ui;

import hr.n_2;
import l1.b_2;
import l1.q_2;
import tq.b0_2;
import x1.t_2;

public final class ChapterSaveAction implements n_2 {
  public final t_2 modifier;

  public final String text;

  public final float progress;

  public final long color;

  public final boolean enabled;

  public final boolean selected;

  public final boolean expanded;

  public final boolean highlighted;

  public final boolean compact;

  /**
   * Forwarded with its lowest bit forced on, so a stored 0 reaches b_2.u as 1 and a stored 6
   * reaches it as 7.
   */
  public final int changed;

  /**
   * Passed to DurationLabel unchanged, unlike changed.
   */
  public final int defaults;

  public ChapterSaveAction(t_2 modifier, String text, float progress, long color,
      boolean enabled, boolean selected, boolean expanded, boolean highlighted, boolean compact,
      int changed, int defaults) {
    this.modifier = modifier;
    this.text = text;
    this.progress = progress;
    this.color = color;
    this.enabled = enabled;
    this.selected = selected;
    this.expanded = expanded;
    this.highlighted = highlighted;
    this.compact = compact;
    this.changed = changed;
    this.defaults = defaults;
  }

  @Override
  public final Object invoke(Object composer, Object changedFlags) {
    t_2 modifier = this.modifier;
    String text = this.text;
    float progress = this.progress;
    long color = this.color;
    boolean enabled = this.enabled;
    boolean selected = this.selected;
    boolean expanded = this.expanded;
    boolean highlighted = this.highlighted;
    boolean compact = this.compact;
    int changed = this.changed;
    int defaults = this.defaults;
    // composer must be a q_2, or the cast throws ClassCastException.
    DurationLabelKt.DurationLabel(modifier, text, progress, color, enabled, selected, expanded, highlighted, compact, (q_2) composer, b_2.u(changed | 1), defaults);
    return b0_2.a;
  }
}

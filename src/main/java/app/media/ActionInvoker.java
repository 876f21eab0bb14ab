/*
 * Captures the arguments of one AppContext.ActionRow call, including its a_2 click handler, and
 * replays them when invoked with a composer, returning b0_2.a.
 */
package app.media;

import app.AppContext;
import hr.a_2;
import hr.n_2;
import l1.b_2;
import l1.q_2;
import tq.b0_2;
import x1.t_2;

public final class ActionInvoker implements n_2 {
  public final t_2 modifier;

  public final long color;

  public final String title;

  public final String subtitle;

  public final boolean enabled;

  public final a_2 onClick;

  public final int changed;

  public ActionInvoker(t_2 modifier, long color, String title, String subtitle,
      boolean enabled, a_2 onClick, int changed) {
    this.modifier = modifier;
    this.color = color;
    this.title = title;
    this.subtitle = subtitle;
    this.enabled = enabled;
    this.onClick = onClick;
    // Forwarded with its lowest bit set: a stored 4 becomes b_2.u(5), while a stored 1 stays
    // b_2.u(1).
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object composer, Object changedFlags) {
    t_2 modifier = this.modifier;
    long color = this.color;
    String title = this.title;
    String subtitle = this.subtitle;
    boolean enabled = this.enabled;
    a_2 onClick = this.onClick;
    // The second invoke argument is not read.
    AppContext.ActionRow(modifier, color, title, subtitle, enabled, onClick, (q_2) composer, b_2.u(changed | 1));
    return b0_2.a;
  }
}

/*
 * Captures the owner, style, duration, texts, callbacks and two bit fields of a
 * CompatUtils.ShowActionDialog call, and repeats that call with the l1.q_2 passed as p1 on each
 * invoke; p2 is not read.
 */
package app.ui3;

import app.util.CompatUtils;

import tq.b0_2;

/** Restart lambda that re-invokes {@link CompatUtils#ShowActionDialog}. */
public final class SessionSliderLambda implements hr.n_2 {
  public final x1.t_2 owner;
  public final w0.g_2 style;
  public final long durationMillis;
  public final String title;
  public final String subtitle;
  public final String label;
  public final String description;
  public final hr.a_2 onConfirm;
  public final hr.a_2 onCancel;
  public final int changedBits;
  public final int changedBits2;

  public SessionSliderLambda(x1.t_2 owner, w0.g_2 style, long durationMillis, String title, String subtitle, String label, String description, hr.a_2 onConfirm, hr.a_2 onCancel, int changedBits, int changedBits2) {
    this.owner = owner;
    this.style = style;
    this.durationMillis = durationMillis;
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
    l1.q_2 composer = (l1.q_2) p1;
    // Only changedBits is altered, its lowest bit forced on (0 becomes 1, 6 becomes 7) before
    // l1.b_2.u; changedBits2 is forwarded as stored.
    int changedFlags = l1.b_2.u(this.changedBits | 1);
    CompatUtils.ShowActionDialog(this.owner, this.style, this.durationMillis, this.title, this.subtitle, this.label, this.description, this.onConfirm, this.onCancel, composer, changedFlags, this.changedBits2);
    return b0_2.a;
  }
}

/*
 * Stores every argument of one MediaEditionHeader call (a modifier, a padding value, a color, a
 * chapter and its media, a title, three flags, a playback status and a nested n_2 action) and
 * replays the call when invoked with a composer. invoke copies each field to a local, calls
 * MediaEditionHeaderKt.MediaEditionHeader with the composer and a flag of b_2.u(1), then returns
 * b0_2.a.
 */
package app.feed.ui;

import com.lansano.rap.em.app.api.entities.FullChapter;
import com.lansano.rap.em.app.api.entities.FullMedia;
import com.lansano.rap.em.app.api.entities.PlayBackStatus;

import f0.d1;
import hr.n_2;
import l1.b_2;
import l1.q_2;
import tq.b0_2;
import x1.t_2;

public final class PlaybackStatusAction implements n_2 {
  public final t_2 modifier;

  public final d1 padding;

  public final long color;

  public final FullChapter chapter;

  public final FullMedia media;

  public final String title;

  public final boolean enabled;

  public final boolean selected;

  public final boolean loading;

  public final PlayBackStatus status;

  /**
   * Handed to MediaEditionHeader as is; this class never calls it itself.
   */
  public final n_2 onAction;

  public PlaybackStatusAction(t_2 modifier, d1 padding, long color, FullChapter chapter,
      FullMedia media, String title, boolean enabled, boolean selected, boolean loading,
      PlayBackStatus status, n_2 onAction, int changed) {
    this.modifier = modifier;
    this.padding = padding;
    this.color = color;
    this.chapter = chapter;
    this.media = media;
    this.title = title;
    this.enabled = enabled;
    this.selected = selected;
    this.loading = loading;
    this.status = status;
    this.onAction = onAction;
  }

  @Override
  public final Object invoke(Object composer, Object changedFlags) {
    t_2 modifier = this.modifier;
    d1 padding = this.padding;
    long color = this.color;
    FullChapter chapter = this.chapter;
    FullMedia media = this.media;
    String title = this.title;
    boolean enabled = this.enabled;
    boolean selected = this.selected;
    boolean loading = this.loading;
    PlayBackStatus status = this.status;
    n_2 onAction = this.onAction;
    // composer must be a q_2 or the cast throws ClassCastException; the second invoke argument is
    // not read.
    MediaEditionHeaderKt.MediaEditionHeader(modifier, padding, color, chapter, media, title, enabled, selected, loading, status, onAction, (q_2) composer, b_2.u(1));
    return b0_2.a;
  }
}

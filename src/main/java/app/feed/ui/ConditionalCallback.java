/*
 * Wraps a two-argument callback and its two arguments into a no-argument function that returns
 * b0_2.a on every path, whether or not the callback ran.
 */
package app.feed.ui;

import com.lansano.rap.em.app.api.entities.AdminPlaylist;
import com.lansano.rap.em.app.api.entities.FullChapter;
import com.lansano.rap.em.app.api.entities.FullMedia;
import com.lansano.rap.em.app.api.entities.User;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import tq.b0_2;

// Passes the two captured values to the callback unless disabled; kind selects their types.
public final class ConditionalCallback implements Function0 {
  public final int kind;

  public final boolean disabled;

  public final Function2 callback;

  public final Object first;

  public final Object second;

  public ConditionalCallback(boolean disabled, Function2 callback, Object first, Object second, int kind) {
    this.kind = kind;
    this.disabled = disabled;
    this.callback = callback;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object invoke() {
    // Kinds 0 and 1 do the same thing; every other value, negative ones included, takes the
    // default branch.
    switch (kind) {
      case 0: {
        // The casts run before disabled is checked, so a first or second value of the wrong type
        // throws ClassCastException even when the callback would be skipped.
        FullChapter chapter = (FullChapter) first;
        FullMedia media = (FullMedia) second;
        if (!disabled) callback.invoke(chapter, media);
        return b0_2.a;
      }
      case 1: {
        FullChapter chapter = (FullChapter) first;
        FullMedia media = (FullMedia) second;
        if (!disabled) callback.invoke(chapter, media);
        return b0_2.a;
      }
      default: {
        AdminPlaylist playlist = (AdminPlaylist) first;
        User user = (User) second;
        if (!disabled) callback.invoke(playlist, user);
        return b0_2.a;
      }
    }
  }
}

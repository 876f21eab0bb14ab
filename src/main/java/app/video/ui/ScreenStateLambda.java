/*
 * Stores the arguments of PlaylistScreen2.PlaylistScaffold together with a flags value, and on
 * invoke replays them with the supplied Composer.
 */
package app.video.ui;

import app.compose.ChangedFlags;
import app.compose.Composer;
import app.compose.Unit;
import app.functions.Action;
import app.functions.TwoArgAction;
import app.functions.ValueCallback;
import app.insets.WindowInsets2;
import app.media.events.MediaViewState;
import app.sheet.SnackbarHostState;
import app.ui.modifier.Modifier2;

public final class ScreenStateLambda implements TwoArgAction {
  public final Modifier2 state;
  public final MediaViewState painter;
  public final WindowInsets2 colors;
  public final SnackbarHostState shapes;
  public final Action onClick;
  public final TwoArgAction body;
  public final ValueCallback onLeft;
  public final ValueCallback onRight;
  public final Action actions;
  /**
   * Unlike the sibling lambdas, the trailing constructor int is kept here and feeds the changed
   * flags.
   */
  public final int flags;

  public ScreenStateLambda(Modifier2 state, MediaViewState painter, WindowInsets2 colors, SnackbarHostState shapes, Action onClick, TwoArgAction body, ValueCallback onLeft, ValueCallback onRight, Action actions, int i) {
    this.state = state;
    this.painter = painter;
    this.colors = colors;
    this.shapes = shapes;
    this.onClick = onClick;
    this.body = body;
    this.onLeft = onLeft;
    this.onRight = onRight;
    this.actions = actions;
    this.flags = i;
  }

  @Override
  public Object invoke(Object invoke, Object p2) {
    Modifier2 state = this.state;
    MediaViewState painter = this.painter;
    WindowInsets2 colors = this.colors;
    SnackbarHostState shapes = this.shapes;
    Action onClick = this.onClick;
    TwoArgAction body = this.body;
    ValueCallback onLeft = this.onLeft;
    ValueCallback onRight = this.onRight;
    Action actions = this.actions;

    // The first argument must be a Composer. The second is cast to Number on the next line only
    // for the cast, so its value does not affect the flags.
    Composer c = (Composer) invoke;
    ((Number) p2).intValue();

    // The low bit is forced on before updateChangedFlags: flags 0 becomes 1 and flags 6 becomes 7,
    // while flags that already have it, such as 5, pass through unchanged.
    int changed = ChangedFlags.updateChangedFlags(this.flags | 1);

    PlaylistScreen2.PlaylistScaffold(state, painter, colors, shapes, onClick, body, onLeft, onRight, actions, c, changed);
    return Unit.INSTANCE;
  }
}

/*
 * Coroutine body that picks a playlist theme from a theme list held in state, according to a
 * dark-mode flag, and writes the pick to a second state. invoke creates a fresh instance that
 * shares the same two states and flag, then runs it at once.
 */
package app.playlist.ui;

import app.concurrent.CoroutineScope;
import app.coroutines.Continuation2;
import app.coroutine2.CoroutineState;
import app.coroutines.jvm.SuspendLambda;
import app.functions.TwoArgAction;
import app.lang.Unit;
import app.runtime.MutableState;
import app.dispatch9.ResultUnwrapper;
import com.lansano.rap.em.app.api.entities.PlaylistTheme;
import com.lansano.rap.em.app.api.entities.SystemThemeKt;
import java.util.List;

public final class ThemeUpdateCoroutine extends SuspendLambda implements TwoArgAction {
    public final boolean $dark;
    public final MutableState $themeListState;
    public final MutableState $themeState;

    public ThemeUpdateCoroutine(boolean z, MutableState mutableState, MutableState mutableState2, Continuation2 continuation) {
        super(2, continuation);
        this.$dark = z;
        this.$themeListState = mutableState;
        this.$themeState = mutableState2;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        // Only the continuation changes; the flag and both state holders are the same objects, so
        // every copy reads and writes the same states.
        return new ThemeUpdateCoroutine(this.$dark, this.$themeListState, this.$themeState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ThemeUpdateCoroutine) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        ResultUnwrapper.throwOnFailure(obj);
        // No suspension point follows, so one invokeSuspend call does the whole update. The list
        // state's value must be a List, or the cast throws ClassCastException.
        PlaylistTheme theme = SystemThemeKt.getTheme((List) this.$themeListState.getValue(), this.$dark);
        this.$themeState.setValue(theme);
        return Unit.a;
    }
}

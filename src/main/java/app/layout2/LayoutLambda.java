/*
 * Wraps a render call as a two-argument action. When invoked with a Composer and an int, it passes
 * the stored key, block and modifier to StringResources.render and returns Unit.
 */
package app.layout2;

import functions.Action;
import functions.TwoArgAction;

import lang.Unit;

import modifier.Modifier2;

import resources.StringResources;

import runtime.ChangedFlags;
import runtime.Composer;

public final class LayoutLambda implements TwoArgAction {
    public final Action $block;
    public final Modifier2 $content;
    public final int $key;
    public final int $$changed;

    public LayoutLambda(int key, int changed, Action action, Modifier2 modifier) {
        this.$content = modifier;
        this.$key = key;
        this.$block = action;
        this.$$changed = changed;
    }

    @Override // functions.TwoArgAction
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The stored changed flags get their lowest bit set before ChangedFlags.update, and the
        // Composer is taken from the first invoke argument.
        StringResources.render(this.$key, ChangedFlags.update(this.$$changed | 1), this.$block, (Composer) obj, this.$content);
        return Unit.INSTANCE;
    }
}

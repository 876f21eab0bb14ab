/*
 * Forwards each animation frame to one of four kinds of target, chosen by the type given at
 * construction: a time bar, a layered drawable, an indicator, or a text field icon. The target is
 * kept as a plain Object and cast on every update, so a type code paired with a target of another
 * class fails with ClassCastException on the first frame, not when the handler is created.
 */
package app.playback.support;

import android.animation.ValueAnimator;

import androidx.media3.ui.DefaultTimeBar;

import app.anim.AnimatedLayerDrawable;
import app.indicator.IndicatorAnimator;
import app.layers.CompositeLayer;
import app.textfield.DropdownIconDelegate;
import app.textfield.IconDelegateBase;

/** Applies an animator's current value to its target, selected by type. */
public final class AnimationUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;

    public AnimationUpdateHandler(Object playerControlView, int type) {
        this.type = type;
        this.target = playerControlView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int type = this.type;
        Object target = this.target;
        switch(type) {
            case 0: {
                DefaultTimeBar bar = (DefaultTimeBar) target;
                // The animator must produce boxed Float values, since the animated value is cast
                // to Float before being stored on the bar.
                bar.a0 = (Float) animator.getAnimatedValue();
                bar.invalidate(bar.a);
                break;
            }
            case 1: {
                AnimatedLayerDrawable drawable = (AnimatedLayerDrawable) target;
                int mode = drawable.updateMode;
                // A mode of 0 counts as mode 1.
                if ((mode == 0 ? 1 : mode) == 2) {
                    drawable.invalidateSelf();
                    break;
                }

                CompositeLayer layer = drawable.rootLayer;
                if (layer != null) {
                    layer.setProgress(drawable.progressAnimator.currentProgress());
                }
                break;
            }
            case 2: {
                IndicatorAnimator indicator = (IndicatorAnimator) target;
                // The stored fraction is the animator's raw fraction passed through the
                // indicator's own interpolator, not the animated value, so it follows that
                // interpolator's curve.
                indicator.state.fraction = indicator.interpolator.getInterpolation(indicator.animator.getAnimatedFraction());
                break;
            }
            // Every type other than 0, 1 and 2 lands here, so the target must be a
            // DropdownIconDelegate and the animated value a Float, which becomes the icon view's
            // alpha.
            default: {
                IconDelegateBase delegate = (DropdownIconDelegate) target;
                float alpha = (Float) animator.getAnimatedValue();
                delegate.iconView.setAlpha(alpha);
            }
        }

    }
}

/*
 * Draws the captured icon through Channels.drawIcon at a size chosen by variant, skipping when the
 * composer allows. Variant 0 passes size 0 with trailing ints 0 and 6. Variants 1 and 2 pass 20
 * with 48 and 4, and every other value passes 24 with 48 and 4.
 */
package app.video.ui;

import app.functions.TwoArgAction;
import androidx.compose.material3.SnackbarHostState;
import app.ui.util.Channels;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class SpacerLambda implements TwoArgAction {
    public final int variant;
    /**
     * Typed as SnackbarHostState, it is handed straight to drawIcon as its first argument.
     */
    public final SnackbarHostState icon;
    
    public SpacerLambda(SnackbarHostState spacer, int i) {
        this.variant = i;
        this.icon = spacer;
    }
    
    @Override
    public Object invoke(Object c, Object flags) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) c;
                
                final int skipMask = 3;
                // Work is skipped only when flags & 3 equals 2 and the composer reports it may
                // skip: flags 2 with skipping on jumps to the group end, while flags 3 draws.
                if ((((Number) flags).intValue() & skipMask) != 2 || !composer.getSkipping()) {
                    float DEFAULT_SIZE = 0.0F;
                    Channels.drawIcon(this.icon, DEFAULT_SIZE, null, composer, 0, 6);
                }
                else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 1: {
                Composer composer = (Composer) c;
                
                final int skipMask = 3;
                if ((((Number) flags).intValue() & skipMask) != 2 || !composer.getSkipping()) {
                    // Cases 1 and 2 are identical, both drawing at 20.
                    float DEFAULT_SIZE = 20;
                    Channels.drawIcon(this.icon, DEFAULT_SIZE, null, composer, 48, 4);
                }
                else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 2: {
                Composer composer = (Composer) c;
                
                final int skipMask = 3;
                if ((((Number) flags).intValue() & skipMask) != 2 || !composer.getSkipping()) {
                    float DEFAULT_SIZE = 20;
                    Channels.drawIcon(this.icon, DEFAULT_SIZE, null, composer, 48, 4);
                }
                else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            // Any variant other than 0, 1 or 2, such as 3, arrives here and draws at 24.
            default: {
                Composer composer = (Composer) c;
                
                final int skipMask = 3;
                if ((((Number) flags).intValue() & skipMask) != 2 || !composer.getSkipping()) {
                    float DEFAULT_SIZE = 24;
                    Channels.drawIcon(this.icon, DEFAULT_SIZE, null, composer, 48, 4);
                }
                else {
                    composer.skipToGroupEnd();
                }
                break;
            }
        }
        
        return Unit.INSTANCE;
    }
}

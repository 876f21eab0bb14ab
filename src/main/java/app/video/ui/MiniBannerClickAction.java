/*
 * Wraps a banner click as a no-argument Action: invoke passes the captured MarketingMiniBanner to
 * onClick and returns Unit.INSTANCE.
 */
package app.video.ui;

import com.lansano.rap.em.app.api.entities.MarketingMiniBanner;
import app.functions.Action;
import app.functions.ValueCallback;
import kotlin.Unit;

public final class MiniBannerClickAction implements Action {
    public final int variant;
    public final ValueCallback onClick;
    public final MarketingMiniBanner banner;

    /**
     * onClick is given the banner at invoke time, not at construction.
     */
    public MiniBannerClickAction(ValueCallback onClick, MarketingMiniBanner banner, int i) {
        this.variant = i;
        this.onClick = onClick;
        this.banner = banner;
    }

    @Override
    public Object invoke() {
        // Each branch, including default for any value outside 0 to 2, makes the same call, so the
        // variant does not change what happens.
        switch (this.variant) {
            case 0: {
                this.onClick.invoke(this.banner);
                break;
            }

            case 1: {
                this.onClick.invoke(this.banner);
                break;
            }

            case 2: {
                this.onClick.invoke(this.banner);
                break;
            }

            default: {
                this.onClick.invoke(this.banner);
                break;
            }
        }

        return Unit.INSTANCE;
    }
}

/*
 * Holds the inputs of EpisodesScreenKt.HeroBanner and calls it once a Composer is supplied, so the
 * banner can be passed around as a two-argument content lambda.
 */
package app.video.ui;

import com.lansano.rap.em.app.api.entities.AppUiTheme;
import com.lansano.rap.em.app.api.entities.MarketingHero;
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData;
import com.lansano.rap.em.app.api.entities.User;
import app.compose.ChangedFlags;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import app.functions.TwoArgAction;
import app.functions.ValueCallback;
import androidx.compose.ui.Modifier;

public final class HeroContentLambda implements TwoArgAction {
    public final Modifier state;
    public final MarketingHero hero;
    public final ProgramTypeConfigData programType;
    public final AppUiTheme theme;
    public final boolean isSubscribed;
    public final User user;
    public final ValueCallback onPlay;
    public final ValueCallback onDetails;

    /**
     * The trailing int is not kept; this class has no variant.
     */
    public HeroContentLambda(Modifier state, MarketingHero hero, ProgramTypeConfigData programType, AppUiTheme theme, boolean isSubscribed, User user, ValueCallback onPlay, ValueCallback onDetails, int i) {

        this.state = state;

        this.hero = hero;
        this.programType = programType;
        this.theme = theme;

        this.isSubscribed = isSubscribed;
        this.user = user;

        this.onPlay = onPlay;
        this.onDetails = onDetails;
    }

    @Override
    public Object invoke(Object invoke, Object p2) {
        // A first argument that is not a Composer, or a second that is not a Number, throws
        // ClassCastException; the second's value is otherwise discarded.
        Composer composer = (Composer) invoke;
        ((Number) p2).intValue();

        // HeroBanner receives updateChangedFlags(1) rather than flags derived from the incoming
        // second argument.
        int defaultFlags = 1;
        EpisodesScreenKt.HeroBanner(this.state, this.hero, this.programType, this.theme, this.isSubscribed, this.user, this.onPlay, this.onDetails, composer, ChangedFlags.updateChangedFlags(defaultFlags));

        return Unit.INSTANCE;
    }
}

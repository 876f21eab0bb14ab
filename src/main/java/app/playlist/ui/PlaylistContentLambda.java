/*
 * One class that serves as two different composable content lambdas, chosen by the constructor
 * that built it. The first constructor captures a playlist ViewState and header inputs, and invoke
 * draws PlaylistScreenKt.PlaylistHeader with a shimmer tied to the loading flag. The second
 * captures home-screen callbacks and an app.home.ViewState, and invoke draws a fixed sequence:
 * AppContext.render, an optional marketing banner, an optional CmeCallout,
 * com.bumptech.glide.c_2.d and FirestoreQueries.render. Both modes store their arguments in the
 * same shared fields, so invoke must cast each field back to the type its own constructor put
 * there.
 */
package app.playlist.ui;

import login.ActionLambdaDispatcher;
import app.audio.AudioManagers;
import app.colors.Channels;
import app.context.AppContext;
import app.dashboard.MarketingBannerAction;
import app.dashboard.ProfileComposablesKt;
import app.functions.Action;
import app.functions.TwoArgAction;
import app.functions.ValueCallback;
import app.insets.WindowInsets2;
import app.lang.Unit;
import app.push.CoroutineHost;
import app.queries.FirestoreQueries;
import app.runtime.Composer;
import app.runtime.ComposerCompanion;
import app.runtime.ComposerEmptyValue;
import app.dispatch9.ChangeEvent;
import app.support.AbstractUntypedDecoder;
import app.ui.Modifier2;
import app.ui.ModifierCompanion;
import com.lansano.rap.em.app.api.entities.CmeCallout;
import com.lansano.rap.em.app.api.entities.LibraryTheme;
import com.lansano.rap.em.app.api.entities.MarketingHero;
import com.lansano.rap.em.app.api.entities.Playlist;
import com.lansano.rap.em.app.api.entities.PlaylistType;
import playlist.ui.ViewState;

public final class PlaylistContentLambda implements TwoArgAction {
    /**
     * 0 when built by the first constructor and 1 when built by the second; invoke treats any
     * value other than 0 as the second mode.
     */
    public final int switching_field;
    /**
     * The Object-typed fields hold different types per mode, for example a ViewState or a
     * CoroutineHost here and a ChangeEvent or a ValueCallback in $state; reading one with the
     * other mode's type throws ClassCastException.
     */
    public final Object $viewState;
    public final Object $state;
    public final Object $navigator;
    public final Object $theme;
    public final Object $title;
    public final Action $onPlay;
    public final Action $onBackClick;
    public final Action $onItemClick;
    public final Object $onLongClick;
    public final Object $onDismiss;
    public final Object $onRetry;

    /**
     * Header mode. The six actions reach PlaylistHeader in the order given here: onPlay first,
     * then action through action5.
     */
    public PlaylistContentLambda(ViewState viewState, ChangeEvent viewModel, WindowInsets2 navigator, Playlist playlist, String title, Action onPlay, Action action, Action action2, Action action3, Action action4, Action action5) {
        this.switching_field = 0;
        this.$viewState = viewState;
        this.$state = viewModel;
        this.$navigator = navigator;
        this.$theme = playlist;
        this.$title = title;
        this.$onPlay = onPlay;
        this.$onBackClick = action;
        this.$onItemClick = action2;
        this.$onLongClick = action3;
        this.$onDismiss = action4;
        this.$onRetry = action5;
    }

    /**
     * Home mode. onPlay goes to AppContext.render, onDelete to FirestoreQueries.render, onShuffle
     * to com.bumptech.glide.c_2.d, details to the banner action and onEdit to the CmeCallout;
     * viewModel also keys the remembered dispatcher.
     */
    public PlaylistContentLambda(CoroutineHost viewState, Action onPlay, ValueCallback viewModel, ValueCallback navigator, TwoArgAction playlist, ValueCallback title, app.home.ViewState text, Action onShuffle, Action onDelete, ValueCallback details, ValueCallback onEdit) {
        this.switching_field = 1;
        this.$viewState = viewState;
        this.$onPlay = onPlay;
        this.$state = viewModel;
        this.$navigator = navigator;
        this.$theme = playlist;
        this.$title = title;
        this.$onLongClick = text;
        this.$onBackClick = onShuffle;
        this.$onItemClick = onDelete;
        this.$onDismiss = details;
        this.$onRetry = onEdit;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switching_field) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Draws only if the low two bits of the flags differ from 2 or composer.z()
                // returns false. For example, flags 6 have low bits 2, so when z() returns true
                // the code goes straight to composer.Q() and draws nothing.
                if ((intValue & 3) != 2 || !composer.z()) {
                    ViewState viewState = (ViewState) this.$viewState;
                    LibraryTheme libraryTheme = viewState.libraryTheme;
                    String s = viewState.playlistTitle;
                    PlaylistType playlistType = viewState.playlistType;
                    boolean isLoading = viewState.isLoading;
                    // The header's modifier is built through shimmerEffect from the view state's
                    // isLoading flag.
                    Modifier2 modifier = AbstractUntypedDecoder.shimmerEffect(ModifierCompanion.INSTANCE, isLoading, composer, 6, 30);
                    // The captured $title and the view state's playlistTitle fill separate slots.
                    // The LibraryTheme and PlaylistType come from the ViewState, while the
                    // Playlist comes from the constructor.
                    PlaylistScreenKt.PlaylistHeader(modifier, (ChangeEvent) this.$state, (WindowInsets2) this.$navigator, libraryTheme, (Playlist) this.$theme, (String) this.$title, s, playlistType, this.$onPlay, this.$onBackClick, this.$onItemClick, (Action) this.$onLongClick, (Action) this.$onDismiss, (Action) this.$onRetry, composer, 0);
                    return Unit.a;
                }
                composer.Q();
                return Unit.a;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                ValueCallback shareIntent = (ValueCallback) this.$state;
                app.home.ViewState homeState = (app.home.ViewState) this.$onLongClick;
                if ((intValue2 & 3) != 2 || !composer2.z()) {
                    float padding = 16;
                    CoroutineHost hostService = (CoroutineHost) this.$viewState;
                    ValueCallback viewModel = (ValueCallback) this.$state;
                    ValueCallback navigator = (ValueCallback) this.$navigator;
                    TwoArgAction action = (TwoArgAction) this.$theme;
                    ValueCallback header = (ValueCallback) this.$title;
                    // This call runs on every drawing pass, ahead of the optional banner and
                    // callout. FirestoreQueries.render comes last and receives the same arguments,
                    // except that $onItemClick replaces $onPlay.
                    AppContext.render(null, padding, null, hostService, this.$onPlay, viewModel, navigator, action, header, composer2, 0x30);
                    MarketingHero marketingHero = homeState.marketingHero;
                    // Each composer2.W call in this branch is closed by a composer2.p(false). The
                    // one after the banner block runs whether or not marketingHero is null, so the
                    // pairing holds on both paths.
                    composer2.W(-1166952885);
                    ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
                    ComposerEmptyValue emptyValue = ComposerCompanion.EMPTY;
                    // With no marketing hero, nothing is drawn in this slot and none of its
                    // colours are parsed.
                    if (marketingHero != null) {
                        ValueCallback onBannerClick = (ValueCallback) this.$onDismiss;
                        long bannerBackgroundColor = Channels.parseColor(marketingHero.getBannerBackgroundColor(), 0L, composer2, 0x1);
                        String imageUrl = marketingHero.getImageUrl();
                        String featureTitle = marketingHero.getFeatureTitle();
                        long featureTitleColor = Channels.parseColor(marketingHero.getFeatureTitleTextColor(), 0L, composer2, 0x1);
                        String title = marketingHero.getTitle();
                        long titleColor = Channels.parseColor(marketingHero.getTitleTextColor(), 0L, composer2, 0x1);
                        String description = marketingHero.getDescription();
                        long descriptionColor = Channels.parseColor(marketingHero.getDescriptionTextColor(), 0L, composer2, 0x1);
                        String buttonTitle = marketingHero.getButtonTitle();
                        long buttonTextColor = Channels.parseColor(marketingHero.getButtonTextColor(), 0L, composer2, 0x1);
                        long buttonBackgroundColor = Channels.parseColor(marketingHero.getButtonBackgroundColor(), 0L, composer2, 0x1);
                        Modifier2 label = androidx.compose.foundation.layout.a_2.n(modifierCompanion, padding, 0.0f, 2);
                        composer2.W(-1633490746);
                        // The banner action is rebuilt only when composer2.f(onBannerClick) or
                        // composer2.h(homeState) returns true, or when composer2.K() returns the
                        // EMPTY marker; otherwise the object K() returned is reused. The bitwise |
                        // evaluates both checks every time.
                        boolean changed = composer2.f(onBannerClick) | composer2.h(homeState);
                        Object rememberedValue = composer2.K();
                        if (changed || rememberedValue == emptyValue) {
                            rememberedValue = new MarketingBannerAction(onBannerClick, homeState, 1);
                            composer2.h0(rememberedValue);
                        }
                        Action bannerAction = (Action) rememberedValue;
                        composer2.p(false);
                        com.bumptech.glide.e_2.a(label, bannerBackgroundColor, imageUrl, featureTitle, featureTitleColor, title, titleColor, description, descriptionColor, buttonTitle, buttonTextColor, buttonBackgroundColor, false, bannerAction, composer2, 0x6, 0x0, 8194);
                    }
                    composer2.p(false);
                    CmeCallout media2 = homeState.cmeCallout;
                    composer2.W(-1166919795);
                    // The callout is drawn only when the state has a CmeCallout. Its modifier gets
                    // the same shimmer-by-isLoading treatment as the header mode, and its colour
                    // comes from the state's systemColors.
                    if (media2 != null) {
                        ValueCallback notifyEpisodeStateChanged = (ValueCallback) this.$onRetry;
                        double credits = homeState.unclaimedCmeCredits;
                        long calloutColor = AudioManagers.resolveColor(homeState.systemColors, composer2);
                        ProfileComposablesKt.showCmeCallout(AbstractUntypedDecoder.shimmerEffect(androidx.compose.foundation.layout.a_2.n(modifierCompanion, padding, 0.0f, 2), homeState.isLoading, composer2, 6, 30), media2, credits, calloutColor, notifyEpisodeStateChanged, composer2, 0);
                    }
                    composer2.p(false);
                    composer2.W(5004770);
                    // The dispatcher wrapping shareIntent is reused while composer2.f(shareIntent)
                    // returns false and K() returns something other than the EMPTY marker.
                    boolean changed2 = composer2.f(shareIntent);
                    Object rememberedValue2 = composer2.K();
                    if (changed2 || rememberedValue2 == emptyValue) {
                        rememberedValue2 = new ActionLambdaDispatcher(shareIntent, 17);
                        composer2.h0(rememberedValue2);
                    }
                    TwoArgAction dispatcher = (TwoArgAction) rememberedValue2;
                    composer2.p(false);
                    com.bumptech.glide.c_2.d(null, null, this.$onBackClick, dispatcher, composer2, 0);
                    CoroutineHost hostService2 = (CoroutineHost) this.$viewState;
                    ValueCallback viewModel2 = (ValueCallback) this.$state;
                    ValueCallback navigator2 = (ValueCallback) this.$navigator;
                    TwoArgAction action2 = (TwoArgAction) this.$theme;
                    ValueCallback header2 = (ValueCallback) this.$title;
                    FirestoreQueries.render(null, padding, null, hostService2, this.$onItemClick, viewModel2, navigator2, action2, header2, composer2, 0x30);
                    return Unit.a;
                }
                composer2.Q();
                return Unit.a;
        }
    }
}

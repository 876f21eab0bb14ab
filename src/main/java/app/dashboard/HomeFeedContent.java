/*
 * Composes the dashboard feed as a Compose lambda that takes the composer and a changed mask. The
 * constructor only stores its eleven arguments in Object- and FunctionN-typed fields, and invoke
 * casts them back. The top and bottom sections get the same host, callbacks and padding of 16, and
 * differ only in the Function0 each receives. The hero and CME sections appear only when the home
 * state carries them, each inside its own replace group. The two click lambdas built here are kept
 * in the composer's remembered slots between recompositions.
 */
package app.dashboard;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.context.AppContext;
import app.functions.TwoArgAction;
import app.push.CoroutineHost;
import app.queries.FirestoreQueries;
import app.runtime.ComposerCompanion;
import colors.Channels;
import com.lansano.rap.em.app.api.entities.CmeCallout;
import com.lansano.rap.em.app.api.entities.MarketingHero;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import tq.b0_2;

/**
 * The dashboard's feed: kind 1 of app/playlist/ui/PlaylistContentLambda.java, moved here (its kind 0 is another
 * version's playlist header, a PlaylistHeader of another signature over names found in no file; that file stays out).
 * The sections run in order: the top one ({@link AppContext#render}), the marketing hero, the CME callout, the featured
 * one ({@code c_2.d}) and the bottom one ({@link FirestoreQueries#render}). Its Object-typed slots keep their names
 * from the shared group: $theme is a two-argument callback and $onLongClick the home ViewState.
 */
public final class HomeFeedContent implements TwoArgAction {
    /**
     * The host given to both render calls; HomeFeed passes null, and the Java casts of it pass
     * null through.
     */
    public final Object $viewState;
    /**
     * Holds a Function1 though typed Object: invoke casts it as the featured click's target and
     * again as the viewModel argument of both render calls.
     */
    public final Object $state;
    public final Object $navigator;
    public final Object $theme;
    public final Object $title;
    /**
     * Reaches the top section only; the bottom one gets $onItemClick in the same slot.
     */
    public final Function0 $onPlay;
    public final Function0 $onBackClick;
    public final Function0 $onItemClick;
    public final Object $onLongClick;
    /**
     * The banner click, wrapped with the home state in MarketingBannerAction rather than handed to
     * the banner directly.
     */
    public final Function1 $onDismiss;
    public final Function1 $onRetry;

    /**
     * Parameter names do not match the fields they fill: viewModel lands in $state, playlist in
     * $theme and text in $onLongClick. Follow the assignments, not the names, when changing
     * arguments, because HomeFeed's call is purely positional.
     */
    public HomeFeedContent(CoroutineHost viewState, Function0 onPlay, Function1 viewModel, Function1 navigator, Function2 playlist, Function1 title, app.home.ViewState text, Function0 onShuffle, Function0 onDelete, Function1 details, Function1 onEdit) {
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
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                Function1 shareIntent = (Function1) this.$state;
                app.home.ViewState homeState = (app.home.ViewState) this.$onLongClick;
                // The body is skipped only when the low two bits of the changed mask equal 2 and
                // the composer is skipping. HomeFeed passes 0, and 0 & 3 is 0, so from there the
                // body always runs.
                if ((intValue2 & 3) != 2 || !composer2.getSkipping()) {
                    // The same 16 goes to both render calls and to the banner's and callout's
                    // modifiers, so changing it here moves all four together.
                    float padding = 16;
                    CoroutineHost hostService = (CoroutineHost) this.$viewState;
                    Function1 viewModel = (Function1) this.$state;
                    Function1 navigator = (Function1) this.$navigator;
                    Function2 action = (Function2) this.$theme;
                    Function1 header = (Function1) this.$title;
                    AppContext.render(null, padding, null, hostService, this.$onPlay, viewModel, navigator, action, header, composer2, 0x30);
                    MarketingHero marketingHero = homeState.getMarketingHero();
                    // The group opens before the null check and closes after it, so start and end
                    // stay paired whether or not a hero exists. Moving either one inside the if
                    // would unbalance the composer's groups.
                    composer2.startReplaceGroup(-1166952885);
                    Modifier.Companion modifierCompanion = Modifier.Companion;
                    Object emptyValue = ComposerCompanion.EMPTY;
                    if (marketingHero != null) {
                        Function1 onBannerClick = (Function1) this.$onDismiss;
                        // Each hero colour is parsed on its own, giving six parseColor calls per
                        // composition.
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
                        Modifier label = androidx.compose.foundation.layout.a_2.n(modifierCompanion, padding, 0.0f, 2);
                        composer2.startReplaceGroup(-1633490746);
                        // Bitwise | makes both change checks run and record their values; with ||
                        // the second check would be skipped whenever the first is true.
                        boolean changed = composer2.changed(onBannerClick) | composer2.changedInstance(homeState);
                        Object rememberedValue = composer2.rememberedValue();
                        // On first composition the slot holds the EMPTY sentinel, so a new
                        // MarketingBannerAction is built. A later pass with the same callback and
                        // state reuses it, while a new homeState rebuilds it.
                        if (changed || rememberedValue == emptyValue) {
                            rememberedValue = new MarketingBannerAction(onBannerClick, homeState, 1);
                            composer2.updateRememberedValue(rememberedValue);
                        }
                        Function0 bannerAction = (Function0) rememberedValue;
                        composer2.endReplaceGroup();
                        com.bumptech.glide.e_2.a(label, bannerBackgroundColor, imageUrl, featureTitle, featureTitleColor, title, titleColor, description, descriptionColor, buttonTitle, buttonTextColor, buttonBackgroundColor, false, bannerAction, composer2, 0x6, 0x0, 8194);
                    }
                    composer2.endReplaceGroup();
                    // Wrapped in its own paired group for the same reason as the hero.
                    CmeCallout media2 = homeState.getCmeCallout();
                    composer2.startReplaceGroup(-1166919795);
                    if (media2 != null) {
                        Function1 notifyEpisodeStateChanged = (Function1) this.$onRetry;
                        double credits = homeState.getUnclaimedCmeCredits();
                        // The callout's colour comes from the state's system colours through
                        // dialogColor.
                        long calloutColor = app.theme.RowColorsKt.dialogColor(homeState.getSystemColors(), composer2);
                        ProfileComposablesKt.showCmeCallout(si.b_2.y0(androidx.compose.foundation.layout.a_2.n(modifierCompanion, padding, 0.0f, 2), homeState.isLoading(), composer2, 6, 30), media2, credits, calloutColor, notifyEpisodeStateChanged, composer2, 0);
                    }
                    composer2.endReplaceGroup();
                    composer2.startReplaceGroup(5004770);
                    // Only shareIntent keys this lambda, so changes to any other field leave the
                    // remembered FeaturedPlaylistClick in place.
                    boolean changed2 = composer2.changed(shareIntent);
                    Object rememberedValue2 = composer2.rememberedValue();
                    if (changed2 || rememberedValue2 == emptyValue) {
                        rememberedValue2 = new FeaturedPlaylistClick(shareIntent, 17);
                        composer2.updateRememberedValue(rememberedValue2);
                    }
                    Function2 dispatcher = (Function2) rememberedValue2;
                    composer2.endReplaceGroup();
                    // In HomeFeed's call, $onBackClick holds onShowFeaturedEpisodesList.
                    com.bumptech.glide.c_2.d(null, null, this.$onBackClick, dispatcher, composer2, 0);
                    CoroutineHost hostService2 = (CoroutineHost) this.$viewState;
                    Function1 viewModel2 = (Function1) this.$state;
                    Function1 navigator2 = (Function1) this.$navigator;
                    Function2 action2 = (Function2) this.$theme;
                    Function1 header2 = (Function1) this.$title;
                    // Uses the same host and callbacks as the top section, with $onItemClick in
                    // the Function0 slot; in HomeFeed that is onShowPlaylistSpotlightDetails.
                    FirestoreQueries.render(null, padding, null, hostService2, this.$onItemClick, viewModel2, navigator2, action2, header2, composer2, 0x30);
                    return b0_2.a;
                }
                // Reached only in the skip case, where the whole body's groups are jumped over.
                composer2.skipToGroupEnd();
                return b0_2.a;
    }
}

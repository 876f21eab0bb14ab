/*
 * Builds the profile screen's state from the latest values of its sources. As a BiFunction it
 * turns a user and the app config into the user plus extras and editions rows, matching the order
 * EditionsPresenter.onStateChanged reads: second extras, third editions. As a Function9,
 * HomePresenter hands it to combineLatest, which calls it again whenever any source emits, once
 * every source has emitted at least once.
 */
package app.account.state

import app.content.ContentSetting
import app.util.CompatUtils
import com.lansano.rap.em.app.api.entities.AccountCalloutViews
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.MarketingCallout
import com.lansano.rap.em.app.api.entities.MarketingHero
import com.lansano.rap.em.app.api.entities.MarketingMiniBanner
import com.lansano.rap.em.app.api.entities.SystemTheme
import com.lansano.rap.em.app.api.entities.User
import java.util.Optional
import kotlin.Triple as r_2
import io.reactivex.rxjava3.functions.Function9 as c_2
import io.reactivex.rxjava3.functions.BiFunction as n_2

/**
 * A stateless object, so one instance serves every subscription.
 */
object HomeStateCombiner : n_2<User, AppConfig, r_2<User, List<ContentSetting>, List<ContentSetting>>>, c_2<User, AppConfig, Optional<MarketingHero>, Optional<MarketingMiniBanner>, Optional<MarketingCallout>, List<*>, AccountCalloutViews, SystemTheme, List<*>, ScreenData> {
    override fun apply(
        user: User,
        appConfig: AppConfig
    ): r_2<User, List<ContentSetting>, List<ContentSetting>> {
        // Each config entry becomes a display row through CompatUtils.toDisplayItem with the same
        // user. The rows keep the config's order.
        return r_2(user, appConfig.extras.map { value ->
            CompatUtils.toDisplayItem(value, user)
        }, appConfig.editions.map { value ->
            CompatUtils.toDisplayItem(value, user)
        })
    }

    override fun apply(
        user: User,
        appConfig: AppConfig,
        marketingHero: Optional<MarketingHero>,
        marketingMiniBanner: Optional<MarketingMiniBanner>,
        marketingCallout: Optional<MarketingCallout>,
        accountCallouts: List<*>,
        accountCalloutViews: AccountCalloutViews,
        theme: SystemTheme,
        cmeProvidersData: List<*>
    ): ScreenData {
        // Empty Optionals become null fields here. The theme is split into its system colours and
        // its CME theme. Both lists pass through untyped, and HomePresenter casts the callouts.
        return ScreenData(
            user = user,
            appConfig = appConfig,
            marketingHero = marketingHero.orElse(null),
            marketingMiniBanner = marketingMiniBanner.orElse(null),
            marketingCallout = marketingCallout.orElse(null),
            systemColors = theme.systemColors,
            cmeTheme = theme.cmeTheme,
            accountCallouts = accountCallouts,
            accountCalloutViews = accountCalloutViews,
            cmeProvidersData = cmeProvidersData
        )
    }
}

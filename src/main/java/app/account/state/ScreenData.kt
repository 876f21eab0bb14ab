/*
 * Holds one combined snapshot of the profile sources, built by HomeStateCombiner. HomePresenter
 * copies its fields into AccountViewState. The hero, mini banner and callout fields are null when
 * their optional source was empty. As a plain class, it has no generated equals or copy.
 */
package app.account.state

import com.lansano.rap.em.app.api.entities.AccountCalloutViews
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.CmeTheme
import com.lansano.rap.em.app.api.entities.MarketingCallout
import com.lansano.rap.em.app.api.entities.MarketingHero
import com.lansano.rap.em.app.api.entities.MarketingMiniBanner
import com.lansano.rap.em.app.api.entities.SystemColors
import com.lansano.rap.em.app.api.entities.User

class ScreenData(
    val user: User,
    val appConfig: AppConfig,
    val marketingHero: MarketingHero?,
    val marketingMiniBanner: MarketingMiniBanner?,
    val marketingCallout: MarketingCallout?,
    val systemColors: SystemColors,
    val cmeTheme: CmeTheme,
    val accountCallouts: List<*>,
    val accountCalloutViews: AccountCalloutViews,
    val cmeProvidersData: List<*>
)

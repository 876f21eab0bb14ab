package app.account

import app.account.state.AccountViewState
import com.lansano.rap.em.app.api.entities.CmeTheme
import com.lansano.rap.em.app.api.entities.MarketingCallout
import com.lansano.rap.em.app.api.entities.MarketingHero
import com.lansano.rap.em.app.api.entities.Specialty
import com.lansano.rap.em.app.api.entities.SystemColors

// AccountViewState's fields under the names the account screen's code reads them by: the source-form composables'
// own names, and the lowered body's R8 names (the fields in declaration order, a to t; s_3 is s).

val AccountViewState.brand: SystemColors? get() = systemColors
val AccountViewState.accountName: String get() = name

val AccountViewState.a: Boolean get() = isLoading
val AccountViewState.c: String get() = email
val AccountViewState.d: String get() = subscriptionType
val AccountViewState.e: String get() = subscriptionExpiry
val AccountViewState.f: Boolean get() = isMeteredNetworkDownloadingEnabled
val AccountViewState.h: Specialty? get() = specialty
val AccountViewState.i: Boolean get() = isActiveSubscription
val AccountViewState.j: Boolean get() = isActiveOrFreeSubscription
val AccountViewState.l: MarketingHero? get() = marketingHero
val AccountViewState.n: MarketingCallout? get() = marketingCallout
val AccountViewState.p: CmeTheme? get() = cmeTheme
val AccountViewState.q: Boolean get() = isAutoplayEnabled
val AccountViewState.s_3: List<com.lansano.rap.em.app.api.entities.AccountCallout> get() = accountCallouts.filterIsInstance<com.lansano.rap.em.app.api.entities.AccountCallout>()
val AccountViewState.t: List<*> get() = cmeProvidersData

/*
 * Builds the account screen's scrolling column inside a padded area, as a three-argument lambda
 * taking the padding, the composer and a changed-flags number. Every section reads its data from
 * the one AccountViewState passed in, and the click callbacks held in the fields are handed down
 * to the section composables. The hero and callout click lambdas are rebuilt only when their
 * inputs change. The toggle lambda is built once and then reused. Each optional section sits
 * between a composer.W(key) call and a composer.p(false) call, and those pairs must stay balanced.
 */
package app.account

import app.account.state.AccountViewState
import com.lansano.rap.em.app.api.entities.AccountCallout
import com.lansano.rap.em.app.api.entities.CmeTheme
import com.lansano.rap.em.app.api.entities.MarketingCallout
import com.lansano.rap.em.app.api.entities.MarketingHero
import com.lansano.rap.em.app.api.entities.Specialty
import com.lansano.rap.em.app.api.entities.getThemeCallout
import f0.a
import f0.c
import f0.d1
import f0.e1
import app.sheet.c4_2
import app.sheet.k0_2
import app.sheet.l7_2
import fm.a
import fm.c
import fm.j
import fm.k
import fm.q
import l1.*
import l1.f1
import l1.t0_2
import l1.y0_2
import androidx.compose.material3.ButtonColors as j0_2
import androidx.compose.material3.ButtonElevation as m0_2

/**
 * The account screen's content in the profile's Scaffold: variant 0 of app/account/AccountComposable.kt, whose
 * variant 1 (the search screen's collapsing toolbar over yo.e0_2's header and results, found in no version) belongs to
 * another screen. A column under the padding: the email, the refer-a-friend button, the account callout, the
 * marketing hero and callout, the subscription and specialty banner, the CME credits (with a subscription), the
 * subscribe banner (without one), the settings and links, and the version.
 */
class AccountScreenContent(
    @JvmField val accountState: AccountViewState,
    @JvmField val timestamp: Long,
    @JvmField val onClick: hr.a_2,
    @JvmField val onShowMore: hr.k,
    @JvmField val onEpisodeSelected: hr.k,
    @JvmField val onHeroSelected: hr.k,
    @JvmField val onDismiss: hr.a_2,
    @JvmField val onAction: hr.a_2,
    @JvmField val onTheme: hr.a_2,
    @JvmField val onPlay: hr.a_2,
    @JvmField val onSelect: hr.a_2,
    @JvmField val onPause: hr.a_2,
    @JvmField val onMore: hr.k,
    @JvmField val stateHolder: y0_2,
) : hr.o_2 {

    /**
     * Returns tq.b0_2.a whichever branch runs, so the result carries no information.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val padding = o as d1
        val composer = o1 as l1.q_2
        val changed = (o2 as Number).toInt()
        val state = accountState as AccountViewState
        // If bits 1–2 (mask 6) of changed are clear, bit 4 or bit 2 is set from
        // composer.f(padding). For example, changed 0 with f false gives 2, and with f true gives
        // 4. A nonzero value in those bits is kept as it is.
        val flags = if ((changed and 6) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed
        // The body is skipped only when the masked value is exactly 18 and composer.z() is true.
        // For example, flags 18 gives 18 & 0x13 = 18, so the skip path can be taken. Flags 2 gives
        // 2, so the body always runs.
        if ((flags and 0x13) == 18 && composer.z()) {
            composer.Q()
        } else {
            val horizontal = x1.d_2.F
            val fill = androidx.compose.foundation.layout.c_2.c
            val top = padding.c()
            val bottom = padding.a()
            val spacing = 16f
            // Takes fillMaxSize, adds 16 dp at start and end, and uses the two padding values read
            // above for top and bottom.
            val padded = androidx.compose.foundation.layout.a_2.o(fill, spacing, top, spacing, bottom)
            // isLoading and loading both read state.a. isLoading turns scrolling off, and loading
            // is passed to each si.b_2.y0 call below.
            val isLoading = state.a
            val loading = state.a
            // Mask 12 is bits 2 and 3, so flingBehavior and reverseScrolling keep their defaults.
            // The scroll state comes from rememberScrollState, which starts at 0, and the column
            // scrolls only while state.a is false.
            val scrolled = a.a_2.m0(padded, a.a_2.c0(composer), !isLoading, 12)
            val heroCallback = onHeroSelected as hr.k
            val themeCallback = onTheme as hr.a_2
            val playCallback = onPlay as hr.a_2
            val selectCallback = onSelect as hr.a_2
            val pauseCallback = onPause as hr.a_2
            val moreCallback = onMore as hr.k
            val column = f0.p_2.a(f0.i_2.c, horizontal, composer, 48)
            val hash = composer.T.hashCode()
            val locals: f1 = composer.l()
            val materialized = x1.a_2.c(composer, scrolled)
            val constructor = w2.j_2.b
            // Exactly one of k(constructor) or k0() runs, chosen by composer.S.
            composer.a0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.k0()
            }
            l1.b_2.s(w2.j_2.g, column, composer)
            l1.b_2.s(w2.j_2.f, locals, composer)
            val setHash = w2.j_2.j
            // s.b0_2.u is called when composer.S is set or when composer.K() differs from the
            // composer's current hash.
            if (composer.S || composer.K() != hash) {
                s.b0_2.u(hash, composer, hash, setHash)
            }
            l1.b_2.s(w2.j_2.d, materialized, composer)
            val headline = state.c
            val headlineColor = fm.c_2.a(composer).c
            val headlineWeight = l3.s_2.B
            val headlineSize = il.a0_2.s(12)
            val base = x1.q_2.a
            l7_2.b(headline, si.b_2.y0(base, loading, composer, 6, 30), headlineColor, headlineSize, null,
                headlineWeight, 0L, s3.k(3), 0L, 0, false, 0, 0, null, composer, 199680, 0, 130512)
            val elevation: m0_2 = k0_2.b(30f, 2)
            val corner = m0.e_2.a(8f)
            val accent = timestamp
            val colors: j0_2 = k0_2.a(accent, 0L, 0L, 0L, composer, 14)
            val inner = 10f
            val contentPadding = e1(inner, inner, inner, inner)
            // Mask 13 is bits 0, 2 and 3, so start, end and bottom fall back to 0 and only the 20
            // dp top padding is kept.
            val buttonTop = androidx.compose.foundation.layout.a_2.p(base, 0.0f, 20f, 0.0f, 0.0f, 13)
            val one = 1f
            // Makes the button fill the full width, below the 20 dp gap.
            val buttonModifier = si.b_2.y0(androidx.compose.foundation.layout.c_2.c(buttonTop, one),
                loading, composer, 6, 30)
            val buttonContent: t1.b_2 = AccountScreenSingletons.buttonContent
            c4_2.b(onClick, buttonModifier, false, corner, colors, elevation, null, contentPadding,
                buttonContent, composer, 817889280, 324)
            // The theme callout is chosen from state.s_3 and the value of i.a_2.T(composer). When
            // it is null, nothing is drawn between W and p.
            val themeCallout: AccountCallout? = getThemeCallout(state.s_3, i.a_2.T(composer))
            composer.W(1961660773)
            // A p(false) follows this block whether or not the callout exists, so every W stays
            // matched.
            if (themeCallout != null) {
                // Mask 13 again keeps only the top padding, here 12 dp.
                fg.b_2.b(androidx.compose.foundation.layout.a_2.p(base, 0.0f, 12f, 0.0f, 0.0f, 13),
                    themeCallout, true, pauseCallback, composer, 3462)
            }
            composer.p(false)
            val hero: MarketingHero? = state.l
            composer.W(1961674478)
            val empty: t0_2 = l1.m_2.a
            if (hero != null) {
                val bannerColor = hg.f_2.l(hero.bannerBackgroundColor, 0L, composer, 1)
                val imageUrl = hero.imageUrl
                val featureTitle = hero.featureTitle
                val featureTitleColor = hg.f_2.l(hero.featureTitleTextColor, 0L, composer, 1)
                val heroTitle = hero.title
                val heroTitleColor = hg.f_2.l(hero.titleTextColor, 0L, composer, 1)
                val description = hero.description
                val descriptionColor = hg.f_2.l(hero.descriptionTextColor, 0L, composer, 1)
                val buttonTitle = hero.buttonTitle
                val buttonTextColor = hg.f_2.l(hero.buttonTextColor, 0L, composer, 1)
                val buttonColor = hg.f_2.l(hero.buttonBackgroundColor, 0L, composer, 1)
                // Every section from here on uses mask 13 with a 16 dp top padding, which spaces
                // the sections evenly.
                val heroModifier = androidx.compose.foundation.layout.a_2.p(base, 0.0f, spacing, 0.0f, 0.0f, 13)
                composer.W(-1633490746)
                // With `or`, both the moreCallback check and the hero check always run, with no
                // short-circuit.
                val heroChanged = composer.f(moreCallback) or composer.h(hero)
                var remembered = composer.K()
                // A new gn.k over moreCallback and hero, kind 2, is built when either check
                // returns true or when the slot still holds the empty marker l1.m_2.a. Otherwise
                // the stored lambda is reused.
                if (heroChanged || remembered === empty) {
                    remembered = gn.k(moreCallback, hero, 2)
                    composer.h0(remembered)
                }
                val onHeroClick = remembered as hr.a_2
                composer.p(false)
                // The trailing 8194 and the false before onHeroClick are passed through unchanged
                // from the call site.
                com.bumptech.glide.e_2.a(heroModifier, bannerColor, imageUrl, featureTitle, featureTitleColor,
                    heroTitle, heroTitleColor, description, descriptionColor, buttonTitle, buttonTextColor,
                    buttonColor, false, onHeroClick, composer, 6, 0, 8194)
            }
            composer.p(false)
            val callout: MarketingCallout? = state.n
            composer.W(1961709116)
            if (callout != null) {
                val bannerColor = hg.f_2.l(callout.bannerBackgroundColor, 0L, composer, 1)
                val calloutTitle = callout.title
                val calloutTitleColor = hg.f_2.l(callout.titleTextColor, 0L, composer, 1)
                val buttonTitle = callout.buttonTitle
                val buttonTextColor = hg.f_2.l(callout.buttonTextColor, 0L, composer, 1)
                val description = callout.description
                val descriptionColor = hg.f_2.l(callout.descriptionTextColor, 0L, composer, 1)
                val calloutModifier = androidx.compose.foundation.layout.a_2.p(base, 0.0f, spacing, 0.0f, 0.0f, 13)
                composer.W(-1633490746)
                // Follows the same pattern as the hero: both checks run, and cp.h_2 of kind 3
                // wraps moreCallback with this callout.
                val calloutChanged = composer.f(moreCallback) or composer.h(callout)
                var remembered = composer.K()
                if (calloutChanged || remembered === empty) {
                    remembered = cp.h_2(moreCallback, callout, 3)
                    composer.h0(remembered)
                }
                val onCalloutClick = remembered as hr.a_2
                composer.p(false)
                fg.b_2.e(calloutModifier, bannerColor, calloutTitle, calloutTitleColor, buttonTitle,
                    buttonTextColor, description, descriptionColor, false, false, onCalloutClick, composer, 6,
                    0, 768)
            }
            composer.p(false)
            val profileDetail = state.e
            val profileName = state.d
            val specialty: Specialty? = state.h
            // claimLink is declared outside the CME block and stays null unless a CME theme is
            // present.
            var claimLink: String? = null
            val specialtyTitle: String? = specialty?.title
            // When there is no specialty, or its title is null, an empty string is passed to
            // profileSection.
            val specialtyText = specialtyTitle ?: ""
            val cmeEnabled = state.i
            AccountScreen.profileSection(si.b_2.y0(androidx.compose.foundation.layout.a_2.p(base, 0.0f,
                spacing, 0.0f, 0.0f, 13), loading, composer, 6, 30), profileName, specialtyText, profileDetail,
                cmeEnabled, composer, 0, 0)
            composer.W(1961749398)
            // The CME section appears only when state.i is true, the same flag passed to
            // profileSection as cmeEnabled.
            if (state.i) {
                val credits = state.t
                val cmeTheme: CmeTheme? = state.p
                if (cmeTheme != null) {
                    claimLink = cmeTheme.cmeClaimLink
                }
                // When there is no theme or no claim link, an empty string is used for the claim
                // link.
                val claimText = claimLink ?: ""
                AccountScreen.cmeSection(si.b_2.y0(androidx.compose.foundation.layout.a_2.p(base, 0.0f,
                    spacing, 0.0f, 0.0f, 13), loading, composer, 6, 30), credits, claimText, onShowMore,
                    composer, 0)
            }
            composer.p(false)
            composer.W(1961765597)
            // The subscribe banner is drawn only when state.j is false. It passes null for the
            // button title and for the click, so it has no button action.
            if (!state.j) {
                val bannerColor = fm.c_2.a(composer).q
                val bannerTitle = nr.j0_2.V(2132017890, composer)
                val bannerTitleColor = fm.c_2.a(composer).j
                val bannerText = nr.j0_2.V(2132017889, composer)
                val bannerTextColor = fm.c_2.a(composer).k
                fg.b_2.e(androidx.compose.foundation.layout.a_2.p(base, 0.0f, spacing, 0.0f, 0.0f, 13),
                    bannerColor, bannerTitle, bannerTitleColor, null, 0L, bannerText, bannerTextColor, false,
                    false, null, composer, 100663302, 0, 1584)
            }
            composer.p(false)
            // The modifier passed here is base with a height of 16 dp, which places a fixed gap
            // before the settings.
            f0.c_2.c(composer, androidx.compose.foundation.layout.c_2.d(base, spacing))
            val menuLoading = state.a
            val settingEnabled = state.q
            val featureEnabled = state.f
            composer.W(5004770)
            // Unlike the hero lambda, this has no change check. n0.y_2 over stateHolder, kind 6,
            // is built only the first time, when the slot holds the empty marker, and is reused
            // after that.
            var toggle = composer.K()
            if (toggle === empty) {
                toggle = n0.y_2(stateHolder, 6)
                composer.h0(toggle)
            }
            val onToggle = toggle as hr.a_2
            composer.p(false)
            // The first argument is null, and accent, the timestamp field, is passed here as well
            // as to the button colours.
            AccountScreen.settingsSection(null, menuLoading, accent, settingEnabled, featureEnabled,
                onEpisodeSelected, heroCallback, onDismiss, onAction, themeCallback, playCallback,
                selectCallback, onToggle, composer, 0)
            // Joins the string resource with the fixed literal " 18.2.0 (4305)".
            val versionText = s.b0_2.l(nr.j0_2.V(2132017181, composer), " 18.2.0 (4305)")
            val versionColor = fm.c_2.a(composer).a
            val versionWeight = l3.s_2.C
            val versionSize = il.a0_2.s(12)
            // Mask 1 sets horizontal padding to 0 and keeps 24 dp vertical, and the text then
            // fills the full width.
            l7_2.b(versionText,
                androidx.compose.foundation.layout.c_2.c(androidx.compose.foundation.layout.a_2.n(base,
                    0.0f, 24f, 1), 1.0f), versionColor, versionSize, null, versionWeight, 0L, s3.k(3), 0L, 0,
                false, 0, 0, null, composer, 199728, 0, 130512)
            // This p call takes true, unlike the p(false) that closes each conditional block.
            composer.p(true)
        }
        return tq.b0_2.a
    }
}

/*
 * Builds one of two composable bodies behind a single three-argument entry point. The variant
 * fixed by the constructor decides which body is built. Variant 0 lays out the account screen as a
 * column: a headline and button first, then an optional theme callout, marketing hero and
 * marketing callout, the profile section, a CME section, a banner, the settings section and a
 * version line, with the optional parts gated by fields of AccountViewState. Variant 1 draws a
 * background box whose clickability and children depend on the expanded flag in stateHolder and on
 * the search state's s_3 flag. Both constructors fill the same untyped fields, so each branch
 * casts them back to the types its own constructor stored.
 */
package app.account

import androidx.compose.foundation.layout.FillElement
import com.lansano.rap.em.app.api.entities.AccountCallout
import com.lansano.rap.em.app.api.entities.CmeTheme
import com.lansano.rap.em.app.api.entities.MarketingCallout
import com.lansano.rap.em.app.api.entities.MarketingHero
import com.lansano.rap.em.app.api.entities.Specialty
import com.lansano.rap.em.app.api.entities.getThemeCallout
import e2.i0_2
import f0.d1
import f0.e1
import app.sheet.c4_2
import app.sheet.j0_2
import app.sheet.k0_2
import app.sheet.l7_2
import app.sheet.m0_2
import app.sheet.w0_2
import l1.f1
import l1.o2_2
import l1.t0_2
import l1.y0_2
import app.account.state.AccountViewState
import app.search.SearchViewState
import app.dispatch12.l0_2

/**
 * Content of the account screen (variant 0) or of the collapsing toolbar (variant 1).
 * In the toolbar variant the untyped slots carry the toolbar's padding, search state,
 * header, content, list state, query and extras.
 */
class AccountComposable : hr.o_2 {
    /**
     * 0 when built by the constructor taking AccountViewState, 1 when built by the one taking
     * padding and search state; a() treats 0 as the account screen and any other value as the
     * toolbar body.
     */
    @JvmField
    val variant: Int
    /**
     * Holds the AccountViewState in variant 0 and the d1 inner padding in variant 1, which the
     * toolbar uses when building its box modifier.
     */
    @JvmField
    val accountState: Any?
    @JvmField
    val onTheme: Any?
    @JvmField
    val onClick: hr.a_2
    /**
     * In variant 0 it goes to n0.y_2 to build the remembered toggle handler; in variant 1 it is
     * read as an o2_2 whose value is cast to Boolean and used as the expanded flag.
     */
    @JvmField
    val stateHolder: y0_2
    /**
     * Variant 0: an hr.a_2 callback handed to the settings section; variant 1: the hn.d_2 header,
     * given to both child composables.
     */
    @JvmField
    val onPlay: Any?
    @JvmField
    val onSelect: tq.e_2
    /**
     * Variant 0: the callback given to the theme callout; variant 1: the h0.t_2 list state passed
     * to the search results composable.
     */
    @JvmField
    val onPause: Any?
    @JvmField
    val timestamp: Long
    /**
     * Variant 0: an hr.k passed to the settings section, not to the hero banner, whose click goes
     * through onMore; variant 1: the nullable query string.
     */
    @JvmField
    val onHeroSelected: Any?
    @JvmField
    val onMore: Any?
    @JvmField
    val onShowMore: hr.k
    /**
     * Passed to the settings section in variant 0 and to the search results composable in variant
     * 1, together with onShowMore, onDismiss and onAction.
     */
    @JvmField
    val onEpisodeSelected: hr.k
    @JvmField
    val onDismiss: hr.a_2
    @JvmField
    val onAction: hr.a_2

    /**
     * Fixes variant 1. The argument-to-field pairing here is exactly what the casts in the toolbar
     * branch of a() undo, so changing one side means changing the other.
     */
    constructor(
        innerPadding: d1,
        searchState: SearchViewState,
        onClick: hr.a_2,
        stateHolder: y0_2,
        header: hn.d_2,
        content: t1.b_2,
        listState: h0.t_2,
        timestamp: Long,
        query: String?,
        extras: Map<*, *>?,
        onShowMore: hr.k,
        onEpisodeSelected: hr.k,
        onDismiss: hr.a_2,
        onAction: hr.a_2
    ) {
        this.variant = 1
        this.accountState = innerPadding
        this.onTheme = searchState
        this.onClick = onClick
        this.stateHolder = stateHolder
        this.onPlay = header
        this.onSelect = content
        this.onPause = listState
        this.timestamp = timestamp
        this.onHeroSelected = query
        this.onMore = extras
        this.onShowMore = onShowMore
        this.onEpisodeSelected = onEpisodeSelected
        this.onDismiss = onDismiss
        this.onAction = onAction
    }

    /**
     * Variant 0 reads the arguments as padding, composer and change bits; variant 1 reads them as
     * an av.k, a composer and a number. Both branches return tq.b0_2.a.
     */
    override fun a(o: Any?, o1: Any?, o2: Any?): Any? {
        when (variant) {
            0 -> {
                val padding = o as d1
                val composer = o1 as l1.q_2
                val changed = (o2 as Number).toInt()
                val state = accountState as AccountViewState
                // When both bits under mask 6 are clear, bit 4 or bit 2 is added depending on
                // composer.f(padding); otherwise changed is kept. For example, changed 0 with f
                // false gives flags 2.
                val flags = if ((changed and 6) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed
                // Q() replaces the whole layout only when flags masked by 0x13 equal 18, meaning
                // bits 16 and 2 are set and bit 1 is clear, and z() also returns true. Example:
                // changed 16 with f false gives 18, so the outcome rests on z(); flags 2 masks to
                // 2 and always renders.
                if ((flags and 0x13) == 18 && composer.z()) {
                    composer.Q()
                } else {
                    val horizontal = x1.d_2.F
                    val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                    val top = padding.c()
                    val bottom = padding.a()
                    val spacing = 16f
                    // The horizontal inset is the fixed 16 on both sides, while the vertical
                    // values come from the padding argument, so the column follows whatever
                    // padding the caller supplies.
                    val padded = androidx.compose.foundation.layout.a_2.o(fill, spacing, top, spacing, bottom)
                    val isLoading = state.a
                    val loading = state.a
                    // m0 receives the negation of state.a, while the y0 calls below receive
                    // loading itself; both values come from the same state.a.
                    val scrolled = a.a_2.m0(padded, a.a_2.c0(composer), !isLoading, 12)
                    // These casts hold only because the variant-0 constructor stored hr.k and
                    // hr.a_2 values in the shared untyped fields.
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
                    composer.a0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.k0()
                    }
                    l1.b_2.s(w2.j_2.g, column, composer)
                    l1.b_2.s(w2.j_2.f, locals, composer)
                    val setHash = w2.j_2.j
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
                    // The Long timestamp field is the first argument to k0_2.a for the button
                    // colors and is passed again as the accent value to the settings section.
                    val accent = timestamp
                    val colors: j0_2 = k0_2.a(accent, 0L, 0L, 0L, composer, 14)
                    val inner = 10f
                    val contentPadding = e1(inner, inner, inner, inner)
                    val buttonTop = androidx.compose.foundation.layout.a_2.p(base, 0.0f, 20f, 0.0f, 0.0f, 13)
                    val one = 1f
                    val buttonModifier = si.b_2.y0(androidx.compose.foundation.layout.c_2.c(buttonTop, one),
                        loading, composer, 6, 30)
                    val buttonContent: t1.b_2 = AccountScreenSingletons.buttonContent
                    // The button always uses the onClick field and the shared buttonContent from
                    // AccountScreenSingletons; its colors and modifier depend on the accent and
                    // loading values.
                    c4_2.b(onClick, buttonModifier, false, corner, colors, elevation, null, contentPadding,
                        buttonContent, composer, 817889280, 324)
                    // getThemeCallout receives the state's s_3 value and a value read from the
                    // composer. A null result leaves the callout out; when shown, its click goes
                    // to the onPause callback.
                    val themeCallout: AccountCallout? = getThemeCallout(state.s_3, i.a_2.T(composer))
                    // Each optional block below is bracketed by a W(key) call before its check and
                    // a p(false) after it, and both calls run whether or not the block shows, so
                    // the pair must stay outside each if.
                    composer.W(1961660773)
                    if (themeCallout != null) {
                        fg.b_2.b(androidx.compose.foundation.layout.a_2.p(base, 0.0f, 12f, 0.0f, 0.0f, 13),
                            themeCallout, true, pauseCallback, composer, 3462)
                    }
                    composer.p(false)
                    val hero: MarketingHero? = state.l
                    composer.W(1961674478)
                    val empty: t0_2 = l1.m_2.a
                    // The hero banner appears only when state.l is non-null; each of its color
                    // strings passes through hg.f_2.l with 0L.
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
                        val heroModifier = androidx.compose.foundation.layout.a_2.p(base, 0.0f, spacing, 0.0f, 0.0f, 13)
                        composer.W(-1633490746)
                        // The hero click handler is rebuilt and stored via h0 when the check on
                        // moreCallback or on hero returns true, or when the value read back is the
                        // empty sentinel; otherwise the earlier handler is reused.
                        val heroChanged = composer.f(moreCallback) or composer.h(hero)
                        var remembered = composer.K()
                        if (heroChanged || remembered === empty) {
                            remembered = gn.k(moreCallback, hero, 2)
                            composer.h0(remembered)
                        }
                        val onHeroClick = remembered as hr.a_2
                        composer.p(false)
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
                        // The same reuse rule as the hero handler applies here, keyed on
                        // moreCallback and the callout, so the callout click also routes through
                        // onMore.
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
                    var claimLink: String? = null
                    val specialtyTitle: String? = specialty?.title
                    // A missing specialty and a specialty with a null title both show as an empty
                    // string.
                    val specialtyText = specialtyTitle ?: ""
                    val cmeEnabled = state.i
                    AccountScreen.profileSection(si.b_2.y0(androidx.compose.foundation.layout.a_2.p(base, 0.0f,
                        spacing, 0.0f, 0.0f, 13), loading, composer, 6, 30), profileName, specialtyText, profileDetail,
                        cmeEnabled, composer, 0, 0)
                    composer.W(1961749398)
                    // The CME section appears only when state.i is true; the same flag also
                    // reaches profileSection as cmeEnabled.
                    if (state.i) {
                        val credits = state.t
                        val cmeTheme: CmeTheme? = state.p
                        // claimLink stays null when there is no CmeTheme, and an empty claim text
                        // is passed in its place. Example: state.i true with state.p null gives
                        // claimText "".
                        if (cmeTheme != null) {
                            claimLink = cmeTheme.cmeClaimLink
                        }
                        val claimText = claimLink ?: ""
                        AccountScreen.cmeSection(si.b_2.y0(androidx.compose.foundation.layout.a_2.p(base, 0.0f,
                            spacing, 0.0f, 0.0f, 13), loading, composer, 6, 30), credits, claimText, onShowMore,
                            composer, 0)
                    }
                    composer.p(false)
                    composer.W(1961765597)
                    // A banner with fixed resource text is shown only while state.j is false; its
                    // colors come from fm.c_2.a(composer) and it gets no click handler.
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
                    f0.c_2.c(composer, androidx.compose.foundation.layout.c_2.d(base, spacing))
                    val menuLoading = state.a
                    val settingEnabled = state.q
                    val featureEnabled = state.f
                    composer.W(5004770)
                    // The toggle handler is created only when the read value is the empty
                    // sentinel. There is no change check, so it stays bound to the stateHolder
                    // seen the first time.
                    var toggle = composer.K()
                    if (toggle === empty) {
                        toggle = n0.y_2(stateHolder, 6)
                        composer.h0(toggle)
                    }
                    val onToggle = toggle as hr.a_2
                    composer.p(false)
                    // settingsSection gets state.a, the accent, state.q and state.f, plus seven
                    // callbacks and the toggle; heroCallback here is the onHeroSelected field.
                    AccountScreen.settingsSection(null, menuLoading, accent, settingEnabled, featureEnabled,
                        onEpisodeSelected, heroCallback, onDismiss, onAction, themeCallback, playCallback,
                        selectCallback, onToggle, composer, 0)
                    // The version suffix is a fixed literal appended to a resource string, not a
                    // value read from the package at runtime.
                    val versionText = s.b0_2.l(nr.j0_2.V(2132017181, composer), " 18.2.0 (4305)")
                    val versionColor = fm.c_2.a(composer).a
                    val versionWeight = l3.s_2.C
                    val versionSize = il.a0_2.s(12)
                    l7_2.b(versionText,
                        androidx.compose.foundation.layout.c_2.c(androidx.compose.foundation.layout.a_2.n(base,
                            0.0f, 24f, 1), 1.0f), versionColor, versionSize, null, versionWeight, 0L, s3.k(3), 0L, 0,
                        false, 0, 0, null, composer, 199728, 0, 130512)
                    // p(true) is the last composer call in this branch and comes after every child
                    // of the column, so any new child belongs before it.
                    composer.p(true)
                }
                return tq.b0_2.a
            }
            else -> {
                // Any variant other than 0 lands here. Unlike variant 0, this branch has no Q()
                // path and always builds the box.
                o as av.k
                val composer = o1 as l1.q_2
                (o2 as Number).toInt()
                val searchState = onTheme as SearchViewState
                // The box modifier combines this background, read via composer.j as a w0_2 and
                // drawn with e2.p_2.a, with the d1 held in accountState, and then appends c_2.c.
                val background = (composer.j(i1.y0_2.a) as w0_2).p
                val rectangle: i0_2 = e2.p_2.a
                val boxModifier = androidx.compose.foundation.layout.a_2.k(
                    androidx.compose.foundation.a_2.b(x1.q_2.a, background, rectangle),
                    accountState as d1
                ).l0(androidx.compose.foundation.layout.c_2.c)
                val expanded: o2_2 = stateHolder
                // Example: expanded true with s_3 false gives a clickable box showing neither
                // child. Expanded false with s_3 false shows the c child. s_3 true shows the d
                // child whatever expanded is.
                val clickable = (expanded.value as Boolean) && !searchState.s_3
                composer.W(1849434622)
                var interaction = composer.K()
                val empty: t0_2 = l1.m_2.a
                // The interaction source is created only when the read value is the empty sentinel
                // and is reused after that.
                if (interaction === empty) {
                    interaction = d0.k()
                    composer.h0(interaction)
                }
                val interactionSource = interaction as d0.k
                composer.p(false)
                composer.W(-1633490746)
                val searchChanged = composer.h(searchState)
                val click = onClick
                val clickChanged = searchChanged or composer.f(click)
                var remembered = composer.K()
                // l0_2(7, searchState, click) is rebuilt when the check on the search state or on
                // onClick returns true, or on the empty sentinel.
                if (clickChanged || remembered === empty) {
                    remembered = l0_2(7, searchState, click)
                    composer.h0(remembered)
                }
                val onBoxClick = remembered as hr.a_2
                composer.p(false)
                val clickableModifier = androidx.compose.foundation.a_2.c(boxModifier, interactionSource, null,
                    clickable, null, onBoxClick, 24)
                // These casts must mirror the variant-1 constructor's assignments exactly.
                val header = onPlay as hn.d_2
                val content = onSelect as t1.b_2
                val listState = onPause as h0.t_2
                val query = onHeroSelected as String?
                val extras = onMore as Map<*, *>?
                val column = f0.p_2.a(f0.i_2.c, x1.d_2.E, composer, 0)
                val hash = composer.T.hashCode()
                val locals: f1 = composer.l()
                val materialized = x1.a_2.c(composer, clickableModifier)
                val constructor = w2.j_2.b
                composer.a0()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.k0()
                }
                l1.b_2.s(w2.j_2.g, column, composer)
                l1.b_2.s(w2.j_2.f, locals, composer)
                val setHash = w2.j_2.j
                if (composer.S || composer.K() != hash) {
                    s.b0_2.u(hash, composer, hash, setHash)
                }
                l1.b_2.s(w2.j_2.d, materialized, composer)
                composer.W(1804122514)
                // The two children never show together: c needs expanded and s_3 both false, while
                // d needs only s_3 true.
                if (!(expanded.value as Boolean) && !searchState.s_3) {
                    yo.e0_2.c(null, searchState, header, content, composer, 0)
                }
                composer.p(false)
                composer.W(1804131898)
                // The results composable receives timestamp, query, extras and the four shared
                // callbacks unchanged.
                if (searchState.s_3) {
                    yo.e0_2.d(null, listState, header, timestamp, searchState, query, extras, onShowMore,
                        onEpisodeSelected, onDismiss, onAction, composer, 0)
                }
                composer.p(false)
                composer.p(true)
                return tq.b0_2.a
            }
        }
    }

    /**
     * The variant-0 constructor stores each argument in the field of the same name, so the account
     * branch's casts read back exactly these types.
     */
    constructor(
        accountState: AccountViewState,
        timestamp: Long,
        onClick: hr.a_2,
        onShowMore: hr.k,
        onEpisodeSelected: hr.k,
        onHeroSelected: hr.k,
        onDismiss: hr.a_2,
        onAction: hr.a_2,
        onTheme: hr.a_2,
        onPlay: hr.a_2,
        onSelect: hr.a_2,
        onPause: hr.a_2,
        onMore: hr.k,
        stateHolder: y0_2
    ) {
        this.variant = 0
        this.accountState = accountState
        this.timestamp = timestamp
        this.onClick = onClick
        this.onShowMore = onShowMore
        this.onEpisodeSelected = onEpisodeSelected
        this.onHeroSelected = onHeroSelected
        this.onDismiss = onDismiss
        this.onAction = onAction
        this.onTheme = onTheme
        this.onPlay = onPlay
        this.onSelect = onSelect
        this.onPause = onPause
        this.onMore = onMore
        this.stateHolder = stateHolder
    }
}

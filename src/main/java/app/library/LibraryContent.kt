/*
 * Renders the library screen body inside the scaffold padding it is given. An outer scrolling
 * column holds an optional marketing hero, an optional callout, an inner column of default
 * playlists, the library header and the custom playlist list, all read from LibraryViewState. The
 * isLoading flag turns off scrolling and is passed to every item, the header and the list. Banner
 * click handlers are kept in the composer's slot table so recomposition reuses them. Every group
 * and node started here must be ended in the same nested order.
 */
package app.library

import layout.FillElement
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2

import com.bumptech.glide.e_2
import com.lansano.rap.em.app.api.entities.LibraryTheme

import callbacks.Action
import callbacks.ComposableContent
import callbacks.ValueCallback

import app.video.ui.CalloutAction

import colors.Channels

import core.UnitResult

import helpers.ArrayMapUtil

import app.episode.ui.MarketingHeroClick

import layout.Arrangement
import layout.ArrangementHelpers
import layout.InnerPadding
import layout.bottomPadding
import layout.topPadding

import library.LibraryViewState

import app.util2.AppUtils

import node.ComposeUi

import playlists.Playlists

import runtime.ComposeNodeSetter
import runtime.currentCompositionLocalMap
import runtime.end
import runtime.isSkipping
import runtime.Composer
import runtime.ComposerCompanion

import scroll.ScrollSupport

import ui.Alignments
import ui.ModifierCompanion
import ui.ModifierHelper

/**
 * Holds the view state, colours and callbacks that one composition of the library body needs; the
 * composer calls invoke with the padding, itself and change flags.
 */
class LibraryContent(
    @JvmField val state: LibraryViewState,
    @JvmField val contentColor: Long,
    @JvmField val onHeaderClick: ValueCallback,
    @JvmField val onSectionClick: ValueCallback,
    @JvmField val onBannerClick: ValueCallback,
    @JvmField val theme: LibraryTheme,
    @JvmField val onItemClick: ValueCallback
) : ComposableContent {
    /**
     * Returns UnitResult.INSTANCE whether it skips or draws, so callers can treat it as a plain
     * Unit-returning lambda.
     */
    override fun invoke(innerPaddingValue: Any?, composerValue: Any?, changedValue: Any?): Any? {
        val innerPadding = innerPaddingValue as InnerPadding
        val composer = composerValue as Composer
        // The caller's change bits for innerPadding; dirty starts from them and may gain more bits
        // below.
        val changedFlags = (changedValue as Number).toInt()
        var dirty = changedFlags
        // When neither bit 2 nor bit 4 is set, the caller did not say whether the padding changed,
        // so the composer compares it: 4 means changed, 2 means same.
        if ((dirty and 6) == 0) {
            dirty = dirty or (if (composer.changed(innerPadding)) 4 else 2)
        }

        // Skip recomposition when the padding is unchanged and the composer allows skipping
        if ((dirty and 0x13) == 18 && composer.isSkipping()) {
            // Skipping needs dirty masked by 0x13 to equal 18, meaning bits 2 and 16 are set and
            // bit 1 is clear; with flags 0 and unchanged padding dirty becomes 2, and 2 and 19 is
            // 2, so it draws instead.
            composer.skipToGroupEnd()
        } else {
            val fillMaxSize: FillElement = c_2.c
            val topPadding = innerPadding.topPadding()
            val bottomPadding = innerPadding.bottomPadding()
            // The same 16f is later reused as the callout's top offset when a hero is shown.
            val horizontalPadding = 16f
            val padding = a_2.o(fillMaxSize, horizontalPadding, topPadding, horizontalPadding, bottomPadding)
            // While loading, the column cannot be scrolled.
            val scrollEnabled = !state.isLoading
            // The remembered scroll state keeps the scroll position across recompositions.
            val scrollModifier = ScrollSupport.verticalScroll(
                padding,
                ScrollSupport.rememberScrollState(composer),
                scrollEnabled,
                12
            )
            val rowPolicy = Arrangement.Top
            val alignment = Alignments.Start

            // Outer column
            val columnPolicy = ArrangementHelpers.columnMeasurePolicy(rowPolicy, alignment, composer, 0)
            // The key hash, locals and materialized modifier must be read before startReusableNode
            // so they belong to the enclosing group.
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentCompositionLocalMap()
            val materializedModifier = ModifierHelper.materialize(composer, scrollModifier)
            val nodeFactory = ComposeUi.Constructor
            composer.startReusableNode()
            // On first composition a new layout node is built; on later passes the existing node
            // is reused and only its properties are set again.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUi.SetMeasurePolicy
            ComposeNodeSetter.set(setMeasurePolicy, columnPolicy, composer)
            val setLocals = ComposeUi.SetResolvedCompositionLocals
            ComposeNodeSetter.set(setLocals, localMap, composer)
            val setKeyHash = ComposeUi.SetCompositeKeyHash
            // The key hash is written only when the node is new or the remembered hash differs,
            // which avoids a redundant write each pass.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                ArrayMapUtil.applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = ComposeUi.SetModifier
            ComposeNodeSetter.set(setModifier, materializedModifier, composer)

            val currentHero = state.marketingHero
            val currentCallout = state.marketingCallout
            // The replace group wraps the optional hero so the slot table stays consistent whether
            // the hero appears or goes away; the end call after the if closes it either way.
            composer.startReplaceGroup(-2092901130)
            val key = ComposerCompanion.Empty
            val bannerClick = onBannerClick
            if (currentHero != null) {
                val bannerColor = Channels.parseColor(currentHero.bannerBackgroundColor, 0L, composer, 1)
                val featureImg = currentHero.imageUrl
                val showFeature = currentHero.featureTitle
                val secColor = Channels.parseColor(currentHero.featureTitleTextColor, 0L, composer, 1)
                val heroTitle = currentHero.title
                val firstTextColor = Channels.parseColor(currentHero.titleTextColor, 0L, composer, 1)
                val heroDescription = currentHero.description
                val otherTextColor = Channels.parseColor(currentHero.descriptionTextColor, 0L, composer, 1)
                val heroButtonTitle = currentHero.buttonTitle
                val btnTextColor = Channels.parseColor(currentHero.buttonTextColor, 0L, composer, 1)
                val btnBgColor = Channels.parseColor(currentHero.buttonBackgroundColor, 0L, composer, 1)
                composer.startReplaceGroup(-1633490746)
                // The handler is rebuilt when the banner callback or the hero instance changes, or
                // on first use when the slot still holds the Empty sentinel.
                val updated = composer.changed(bannerClick) or composer.changedInstance(currentHero)
                var handler = composer.rememberedValue()
                if (updated || handler === key) {
                    handler = MarketingHeroClick(bannerClick, currentHero, 1)
                    composer.updateRememberedValue(handler)
                }
                val heroAction = handler as Action
                // Closes the remember group opened just above, before the hero is emitted.
                composer.end(false)

                e_2.a(
                    null,
                    bannerColor,
                    featureImg,
                    showFeature,
                    secColor,
                    heroTitle,
                    firstTextColor,
                    heroDescription,
                    otherTextColor,
                    heroButtonTitle,
                    btnTextColor,
                    btnBgColor,
                    false,
                    heroAction,
                    composer,
                    0,
                    0,
                    8195
                )
            }
            // Ends the hero group even when the hero is null, keeping the start and end calls
            // paired.
            composer.end(false)

            composer.startReplaceGroup(-2092869356)
            val modifierCompanion = ModifierCompanion.INSTANCE
            if (currentCallout != null) {
                val bgColor = Channels.parseColor(currentCallout.bannerBackgroundColor, 0L, composer, 1)
                val calloutTitle = currentCallout.title
                val titleColor = Channels.parseColor(currentCallout.titleTextColor, 0L, composer, 1)
                val calloutButtonTitle = currentCallout.buttonTitle
                val btnColor = Channels.parseColor(currentCallout.buttonTextColor, 0L, composer, 1)
                val calloutDescription = currentCallout.description
                val descColor = Channels.parseColor(currentCallout.descriptionTextColor, 0L, composer, 1)
                // The callout sits flush at the top when there is no hero, and 16f below it
                // otherwise.
                val cBgModifier = a_2.p(
                    modifierCompanion,
                    0.0f,
                    if (currentHero == null) 0f else horizontalPadding,
                    0.0f,
                    0.0f,
                    13
                )
                composer.startReplaceGroup(-1633490746)
                val updated = composer.changed(bannerClick) or composer.changedInstance(currentCallout)
                var actionLambda = composer.rememberedValue()
                // Same remember rule as the hero: a new CalloutAction only when the callback or
                // callout instance changes or the slot is empty.
                if (updated || actionLambda === key) {
                    actionLambda = CalloutAction(bannerClick, currentCallout, 2)
                    composer.updateRememberedValue(actionLambda)
                }
                val calloutAction = actionLambda as Action
                composer.end(false)

                AppUtils.calloutFull(
                    cBgModifier,
                    bgColor,
                    calloutTitle,
                    titleColor,
                    calloutButtonTitle,
                    btnColor,
                    calloutDescription,
                    descColor,
                    false,
                    false,
                    calloutAction,
                    composer,
                    0,
                    0,
                    768
                )
            }
            // Closes the callout replace group unconditionally, like the hero group.
            composer.end(false)

            // Inner column holding the default playlists
            val listModifier = a_2.p(
                modifierCompanion,
                0.0f,
                if (currentHero == null && currentCallout == null) 0f else 8f,
                0.0f,
                0.0f,
                13
            )
            // The inner column repeats the outer node sequence, reusing the same node factory and
            // setters.
            val listPolicy = ArrangementHelpers.columnMeasurePolicy(rowPolicy, alignment, composer, 0)
            val listKeyHash = composer.compoundKeyHash.hashCode()
            val listLocalMap = composer.currentCompositionLocalMap()
            val listMaterializedModifier = ModifierHelper.materialize(composer, listModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeNodeSetter.set(setMeasurePolicy, listPolicy, composer)
            ComposeNodeSetter.set(setLocals, listLocalMap, composer)
            if (composer.inserting || composer.rememberedValue() != listKeyHash) {
                ArrayMapUtil.applyCompositeKeyHash(listKeyHash, composer, listKeyHash, setKeyHash)
            }
            ComposeNodeSetter.set(setModifier, listMaterializedModifier, composer)

            composer.startReplaceGroup(328672093)
            // An empty defaultPlaylists list leaves the inner column with no children; each item
            // receives the shared theme, onItemClick and loading flag.
            for (dto in state.defaultPlaylists) {
                val isLoading = state.isLoading
                LibraryItems.DefaultPlaylistItem(null, dto, theme, onItemClick, isLoading, composer, 0, 1)
            }
            composer.end(false)
            // The first end closes the loop group; end(true) then closes the inner column node.
            composer.end(true)

            val headerLoading = state.isLoading
            // The header is emitted after the inner column, so it sits below the default playlists
            // in the outer column.
            LibraryItems.LibraryHeader(0, 1, contentColor, onHeaderClick, composer, null, headerLoading)

            // Custom playlists section
            val customPlaylists = state.customPlaylists
            val sectionsLoading = state.isLoading
            // Custom playlists follow the header and share the loading flag.
            Playlists.PlaylistList(customPlaylists, null, onSectionClick, sectionsLoading, composer, 0)

            // Closes the outer column node opened before the banners.
            composer.end(true)
        }
        return UnitResult.INSTANCE
    }
}

/*
 * Draws an episode's detail header as three layout nodes in sequence. The first is a blurred
 * artwork backdrop. The second is a centred column with artwork, title, a type-and-label row,
 * description and divider. The third is a 56-high bar with a play button, title and icon row,
 * which also hosts the feed-item actions when they can be built. Every block reads the same
 * nullable episode and the same EpisodeUiState, missing text falls back to an empty string, and
 * isLoading is handed to si.b_2.y0 around the artwork and the text. The expression one -
 * collapsing.l() feeds the column background, the bar background and the bar title, so all three
 * follow one value.
 */
package app.episode.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import app.ui.q1_2
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.toFeedItem
import components.ProgramTypeChip
import f0.i1_2
import app.sheet.c4_2
import app.sheet.l7_2
import app.sheet.r1_2
import app.sheet.t1_2
import mapping.CarouselMapper
import state.EpisodeUiState
import theme.AppColors

/**
 * All inputs arrive through the constructor and a() draws the header from them alone. When episode
 * is null every text becomes an empty string and the artwork URL passed on is null.
 */
class EpisodeDetailContent(
    val collapsingState: av.l,
    val scrollState: u3.c_2,
    val toolbarHeightState: l1.y0_2,
    val episode: Episode?,
    val placeholderPainter: j2.c_2,
    val episodeViewState: EpisodeUiState,
    val showShortTitle: Boolean,
    val label: String,
    val onPlayClick: hr.a_2,
    val iconColor: Long,
    val showSecondIcon: Boolean,
    val showAddButton: Boolean,
    val onMenuAction: hr.k
) : hr.o_2 {
    /**
     * The untyped arguments are cast, so a scope that is not av.m_2 or a composer that is not
     * l1.q_2 fails with ClassCastException. After all nodes are emitted it returns tq.b0_2.a.
     */
    override fun a(scope: Any?, composerArg: Any?, changed: Any?): Any? {
        scope as av.m_2
        val composer = composerArg as l1.q_2
        (changed as Number).toInt()

        val modifier = x1.q_2.a
        val fullWidth = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
        // Header height is the .a field of the value held by toolbarHeightState, cast to u3.f_2,
        // so the header follows whatever that state holds. The cast fails if the state holds
        // another type.
        val headerModifier = androidx.compose.foundation.layout.c_2.d(fullWidth, (toolbarHeightState.value as u3.f_2).a)
        val backgroundColor = t1_2.a(composer).r
        val rectangleShape = e2.p_2.a
        val backgroundModifier = androidx.compose.foundation.a_2.b(headerModifier, backgroundColor, rectangleShape)
        // The backdrop and the column both pass 0 to av.u_2, while the pinned bar below passes 1.
        val parallaxModifier = backgroundModifier.l0(av.u_2(0))

        // Backdrop box holding the blurred artwork
        val boxPolicy = f0.m_2.d(x1.d_2.a, false)
        val boxKeyHash = composer.T.hashCode()
        val boxLocals = composer.l()
        val boxModifier = x1.a_2.c(composer, parallaxModifier)
        val nodeFactory = w2.j_2.b
        // This opens the emission sequence that every node below repeats: a0(), then
        // k(nodeFactory) when S is set or k0() otherwise, then the measure policy, local map, key
        // hash and modifier in that order. For this box the sequence is matched by the p(true)
        // after the backdrop image.
        composer.a0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.k0()
        }
        val setMeasurePolicy = w2.j_2.g
        l1.b_2.s(setMeasurePolicy, boxPolicy, composer)
        val setLocalMap = w2.j_2.f
        l1.b_2.s(setLocalMap, boxLocals, composer)
        val setCompositeKeyHash = w2.j_2.j
        // The composite key hash is written only when S is set or K() differs from it, so an
        // unchanged hash is not written again.
        if (composer.S || composer.K() != boxKeyHash) {
            s.b0_2.u(boxKeyHash, composer, boxKeyHash, setCompositeKeyHash)
        }
        val setModifier = w2.j_2.d
        l1.b_2.s(setModifier, boxModifier, composer)
        val currentEpisode = episode
        val backdropUrl = currentEpisode?.artworkUrl
        val backdropModifier = com.bumptech.glide.f_2.r(androidx.compose.foundation.layout.c_2.c, 0.3f)
        val blurRadius = 50f
        val zeroRadius = 0f
        if (blurRadius.compareTo(zeroRadius) > 0) {
            blurRadius.compareTo(zeroRadius)
        }
        // A radius of 50 is given for both axes of b2.a_2, on top of the 0.3 value applied through
        // f_2.r just above.
        val blurredModifier = androidx.compose.ui.graphics.a_2.a(backdropModifier, b2.a_2(blurRadius, blurRadius, 0, true))
        val backdropPainter = placeholderPainter
        // The backdrop shows the episode artwork URL, or null without an episode, and uses
        // placeholderPainter in both painter slots.
        xa.q_2.b(backdropUrl, null, blurredModifier, backdropPainter, backdropPainter, null, null, u2.i_2.a, 0.0f, composer, 432, 6, 64480)
        composer.p(true)

        // Header column that fades out while the toolbar collapses
        val centerHorizontally = x1.d_2.F
        val overlayColor = t1_2.a(composer).r
        val one = 1f
        val toolbarState = collapsingState
        val collapsing = toolbarState.a
        // The column background combines overlayColor with one - collapsing.l() through e2.t_2.b.
        // For example, if l() returns 0.25, the value passed is 0.75.
        val overlayModifier = androidx.compose.foundation.layout.c_2.q(
            androidx.compose.foundation.layout.c_2.c(
                androidx.compose.foundation.a_2.b(modifier, e2.t_2.b(one - collapsing.l(), overlayColor), rectangleShape),
                1.0f
            ), 3
        )
        val overlayParallax = overlayModifier.l0(av.u_2(0))
        // The W(5004770)/p(false) pair brackets a cache. A new CollapseLayerBlock is built and
        // stored with h0 only when f reports that toolbarState changed or K() returns l1.m_2.a;
        // otherwise the stored instance is reused.
        composer.W(5004770)
        val toolbarStateChanged = composer.f(toolbarState)
        var layerBlock = composer.K()
        val empty = l1.m_2.a
        if (toolbarStateChanged || layerBlock === empty) {
            layerBlock = CollapseLayerBlock(toolbarState, 0)
            composer.h0(layerBlock)
        }
        val graphicsBlock = layerBlock as hr.k
        composer.p(false)
        val layerModifier = androidx.compose.ui.graphics.a_2.a(overlayParallax, graphicsBlock)
        composer.W(-1633490746)
        // The same caching applies to the positioned callback, but it is keyed on scrollState
        // only, so a change of toolbarHeightState by itself does not rebuild q1_2.
        val scrollStateChanged = composer.f(scrollState)
        var positionedBlock = composer.K()
        if (scrollStateChanged || positionedBlock === empty) {
            positionedBlock = q1_2(scrollState, toolbarHeightState, 2)
            composer.h0(positionedBlock)
        }
        val onPositioned = positionedBlock as hr.k
        composer.p(false)
        val columnModifier = androidx.compose.ui.layout.a_2.d(layerModifier, onPositioned)
        val columnPolicy = f0.p_2.a(f0.i_2.c, centerHorizontally, composer, 48)
        val columnKeyHash = composer.T.hashCode()
        val columnLocals = composer.l()
        val columnNodeModifier = x1.a_2.c(composer, columnModifier)
        // This is the column node. The title, info row, description and divider are its children,
        // and the p(true) after the divider closes it.
        composer.a0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.k0()
        }
        l1.b_2.s(setMeasurePolicy, columnPolicy, composer)
        l1.b_2.s(setLocalMap, columnLocals, composer)
        if (composer.S || composer.K() != columnKeyHash) {
            s.b0_2.u(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
        }
        l1.b_2.s(setModifier, columnNodeModifier, composer)
        val contentScale = u2.i_2.b
        val viewState = episodeViewState
        val artworkPainter = placeholderPainter
        // Audio episodes get a square 140 artwork through c_2.k. Any other case, a null episode
        // included, uses c_2.l with 249 by 140. Both branches pass the same 64 and 8 values to
        // a_2.p and m0.e_2.a(8), and each has its own W key balanced by p(false).
        if (currentEpisode != null && currentEpisode.isAudio) {
            composer.W(759096899)
            val artworkUrl = currentEpisode.artworkUrl
            val cornerRadius = 8f
            xa.q_2.b(
                artworkUrl, null,
                si.b_2.y0(
                    fg.b_2.p(
                        androidx.compose.foundation.layout.c_2.k(
                            androidx.compose.foundation.layout.a_2.p(modifier, 0.0f, 64f, 0.0f, cornerRadius, 5), 140f
                        ), m0.e_2.a(cornerRadius)
                    ), viewState.isLoading, composer, 0, 30
                ),
                artworkPainter, artworkPainter, null, null, contentScale, 0.0f, composer, 48, 6, 64480
            )
            composer.p(false)
        } else {
            composer.W(759799018)
            val artworkUrl = currentEpisode?.artworkUrl
            val cornerRadius = 8f
            xa.q_2.b(
                artworkUrl, null,
                si.b_2.y0(
                    fg.b_2.p(
                        androidx.compose.foundation.layout.c_2.l(
                            androidx.compose.foundation.layout.a_2.p(modifier, 0.0f, 64f, 0.0f, cornerRadius, 5), 249f, 140f
                        ), m0.e_2.a(cornerRadius)
                    ), viewState.isLoading, composer, 0, 30
                ),
                artworkPainter, artworkPainter, null, null, contentScale, 0.0f, composer, 48, 6, 64480
            )
            composer.p(false)
        }
        // The title uses size 16 and padding 16. The 12 passed to a_2.p here is reused later as
        // the icon row spacing.
        val title = currentEpisode?.title ?: ""
        val titleColor = AppColors.current(composer).primaryText
        val titleSize = il.a0_2.s(16)
        val wrapModifier = androidx.compose.foundation.layout.c_2.r(modifier, null, 3)
        val horizontalPadding = 16f
        val paddedModifier = androidx.compose.foundation.layout.a_2.n(wrapModifier, horizontalPadding, 0.0f, 2)
        val rowSpacing = 12f
        val titleModifier = androidx.compose.foundation.layout.a_2.p(paddedModifier, 0.0f, rowSpacing, 0.0f, 0.0f, 13)
        // The title, info row and description all react to the same single isLoading flag.
        val titleLoading = viewState.isLoading
        val infoLoading = viewState.isLoading
        l7_2.b(
            title, si.b_2.y0(titleModifier, titleLoading, composer, 6, 30), titleColor, titleSize, null, null, 0L,
            s3.k(3), 0L, 0, false, 0, 0, null, composer, 3072, 0, 130544
        )

        // Row with the program type and the label
        val centerVertically = x1.d_2.C
        val infoModifier = si.b_2.y0(
            androidx.compose.foundation.layout.a_2.p(modifier, 0.0f, 4f, 0.0f, 0.0f, 13), infoLoading, composer, 6, 30
        )
        val infoPolicy = i1_2.a(f0.i_2.a, centerVertically, composer, 48)
        val infoKeyHash = composer.T.hashCode()
        val infoLocals = composer.l()
        val infoNodeModifier = x1.a_2.c(composer, infoModifier)
        // This is the info row node, closed by the p(true) that follows the label text.
        composer.a0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.k0()
        }
        l1.b_2.s(setMeasurePolicy, infoPolicy, composer)
        l1.b_2.s(setLocalMap, infoLocals, composer)
        if (composer.S || composer.K() != infoKeyHash) {
            s.b0_2.u(infoKeyHash, composer, infoKeyHash, setCompositeKeyHash)
        }
        l1.b_2.s(setModifier, infoNodeModifier, composer)
        composer.W(1018139247)
        // With showShortTitle set, the row starts with a chip showing
        // programTypeConfig?.shortTitle (empty when the config is null) and a separator icon
        // padded by 8. The W/p(false) pair wraps this optional part so the calls stay balanced
        // whether or not it draws.
        if (showShortTitle) {
            val shortTitle = viewState.programTypeConfig?.shortTitle ?: ""
            ProgramTypeChip.render(null, shortTitle, viewState.programTypeStyle, composer, 0, 1)
            val separatorPainter = lj.t1_2.R(2131231294, composer, 6)
            val separatorColor = AppColors.current(composer).secondaryText
            r1_2.a(
                separatorPainter, null, androidx.compose.foundation.layout.a_2.n(modifier, 8f, 0.0f, 2), separatorColor,
                composer, 432, 0
            )
        }
        composer.p(false)
        // uppercase() here is locale-independent, so "Bonus" becomes "BONUS". The label is drawn
        // at size 11, line height 14, letter spacing 0.25, semi-bold.
        val upperLabel = label.uppercase()
        val labelSize = il.a0_2.s(11)
        val labelLineHeight = il.a0_2.s(14)
        val semiBold = l3.s_2.f
        l7_2.b(
            upperLabel, null, AppColors.current(composer).secondaryText, labelSize, null, semiBold, il.a0_2.r(0.25), null,
            labelLineHeight, 0, false, 0, 0, null, composer, 12782592, 6, 129874
        )
        composer.p(true)
        // The description uses size 14 with line height 14 and is padded through a_2.l by 16.
        val description = currentEpisode?.description ?: ""
        val descriptionColor = AppColors.current(composer).bodyText
        val descriptionSize = il.a0_2.s(14)
        val descriptionLineHeight = il.a0_2.s(14)
        l7_2.b(
            description,
            si.b_2.y0(
                androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.layout.c_2.r(modifier, null, 3), horizontalPadding
                ), infoLoading, composer, 6, 30
            ),
            descriptionColor, descriptionSize, null, null, 0L, null, descriptionLineHeight, 0, false, 0, 0, null, composer,
            3072, 6, 130032
        )
        // The divider is the last child of the column; the p(true) on the next line closes the
        // column.
        c4_2.g(null, one, AppColors.current(composer).divider, composer, 48, 1)
        composer.p(true)

        // Bar pinned at the top that shows while the toolbar collapses
        val spaceBetween = f0.c_2.c
        val barColor = t1_2.a(composer).r
        // The bar is 56 high and uses the same one - collapsing.l() expression as the column
        // background, so the two change together.
        val barModifier = androidx.compose.foundation.layout.c_2.d(
            androidx.compose.foundation.layout.c_2.c(
                androidx.compose.foundation.a_2.b(modifier, e2.t_2.b(one - collapsing.l(), barColor), rectangleShape),
                1.0f
            ), 56f
        )
        val pinnedBarModifier = barModifier.l0(av.u_2(1))
        val barPolicy = i1_2.a(spaceBetween, centerVertically, composer, 54)
        val barKeyHash = composer.T.hashCode()
        val barLocals = composer.l()
        val barNodeModifier = x1.a_2.c(composer, pinnedBarModifier)
        composer.a0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.k0()
        }
        l1.b_2.s(setMeasurePolicy, barPolicy, composer)
        l1.b_2.s(setLocalMap, barLocals, composer)
        if (composer.S || composer.K() != barKeyHash) {
            s.b0_2.u(barKeyHash, composer, barKeyHash, setCompositeKeyHash)
        }
        l1.b_2.s(setModifier, barNodeModifier, composer)
        val playIcon = EpisodeSingletons.playButtonIcon
        // The play button invokes onPlayClick and shows the icon kept in EpisodeSingletons.
        c4_2.h(onPlayClick, null, false, null, playIcon, composer, 196608, 30)
        val barTitle = currentEpisode?.title ?: ""
        val barTitleColor = AppColors.current(composer).bodyText
        val barTitleSize = il.a0_2.s(18)
        if (!(1.0f > 0.0)) {
            g0.a_2.a("invalid weight; must be greater than zero")
        }
        // The bar title takes weight 1 through LayoutWeightElement with fill set to true and
        // padding 24. It gets one - collapsing.l() through f_2.r, the same call the backdrop used
        // with 0.3.
        l7_2.b(
            barTitle,
            com.bumptech.glide.f_2.r(
                androidx.compose.foundation.layout.a_2.n(LayoutWeightElement(1.0f, true), 24f, 0.0f, 2),
                one - collapsing.l()
            ),
            barTitleColor, barTitleSize, null, semiBold, 0L, s3.k(5), 0L, 2, false, 1, 0, null, composer, 199680, 3120,
            120272
        )
        val iconsPolicy = i1_2.a(f0.i_2.g(rowSpacing), x1.d_2.B, composer, 6)
        val iconsKeyHash = composer.T.hashCode()
        val iconsLocals = composer.l()
        val iconsNodeModifier = x1.a_2.c(composer, modifier)
        // This is the icon row node, with spacing 12, closed by the first of the two p(true) calls
        // after the add button.
        composer.a0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.k0()
        }
        l1.b_2.s(setMeasurePolicy, iconsPolicy, composer)
        l1.b_2.s(setLocalMap, iconsLocals, composer)
        if (composer.S || composer.K() != iconsKeyHash) {
            s.b0_2.u(iconsKeyHash, composer, iconsKeyHash, setCompositeKeyHash)
        }
        l1.b_2.s(setModifier, iconsNodeModifier, composer)
        composer.W(-1075685423)
        val statusIconShown = viewState.showStatusIcon
        val tint = iconColor
        // The status icon appears only when viewState.showStatusIcon is true, and the second icon
        // only when showSecondIcon is true. Both are tinted with iconColor, and each conditional
        // has its own W key closed by p(false).
        if (statusIconShown) {
            r1_2.a(lj.t1_2.R(2131231089, composer, 6), null, null, tint, composer, 48, 4)
        }
        composer.p(false)
        composer.W(-1075674323)
        if (showSecondIcon) {
            r1_2.a(lj.t1_2.R(2131231081, composer, 6), null, null, tint, composer, 48, 4)
        }
        composer.p(false)
        composer.W(-1075663366)
        // The add button has size 14. Its click lambda a1.j_2(viewState, 23) is rebuilt when h
        // reports that viewState changed or K() returns l1.m_2.a.
        if (showAddButton) {
            val buttonModifier = androidx.compose.foundation.layout.c_2.k(modifier, 14f)
            composer.W(5004770)
            val viewStateChanged = composer.h(viewState)
            var clickBlock = composer.K()
            if (viewStateChanged || clickBlock === empty) {
                clickBlock = a1.j_2(viewState, 23)
                composer.h0(clickBlock)
            }
            val onAddClick = clickBlock as hr.a_2
            composer.p(false)
            jr.a_2.c(buttonModifier, false, 0.0f, 0, 0L, 0L, onAddClick, composer, 54, 60)
        }
        composer.p(false)
        composer.p(true)

        // Actions for the episode as a feed item, only when a user is present
        val user = viewState.user
        // carouselItem stays null unless there is both a user and an episode and toFeedItem
        // returns non-null for the program type. Only then does EpisodeActions render.
        val carouselItem = if (user != null && currentEpisode != null) {
            val feedItem = currentEpisode.toFeedItem(viewState.programType)
            if (feedItem != null) {
                CarouselMapper.fromFeedItem(feedItem, user)
            } else {
                null
            }
        } else {
            null
        }
        composer.W(2021618967)
        if (carouselItem != null) {
            // A missing selected playlist is replaced by a new Playlist() on each call.
            EpisodeActions.content(
                carouselItem, viewState.currentUser(), viewState.progressMap, viewState.isSelectionMode,
                viewState.selectedPlaylist ?: Playlist(), viewState.bookmarks, onMenuAction, composer, 0
            )
        }
        composer.p(false)
        // This p(true) closes the bar node after the actions, so the actions are laid out inside
        // the bar.
        composer.p(true)
        return tq.b0_2.a
    }
}

/*
 * Emits the episode header's children inside a constraint layout: a backdrop box with a
 * gradient-overlaid image, title text, artwork, description text, a logo, a divider and the
 * marketing hero. It resets the layout scope, registers one constraint block and creates six refs.
 * Each child is tied to a ref through a remembered constraint lambda, and several of these lambdas
 * anchor to another child's ref. The remembered lambdas are rebuilt only when the refs or flags
 * they capture change. If the scope's revision differs after all children are emitted,
 * onSizeChanged is called.
 */
package app.episode.ui

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.compose.ComposeSlotHolder
import app.compose.keys.CompositeKeyUpdater
import app.graphics.Colors
import app.graphics.TextColor
import app.images.ImageHost
import app.image.ImageTypeMatcher
import app.images.request.ImageRequestBuilder
import app.layout.BoxLayouts
import app.sheet.BottomSheetHost
import app.sheet.TextLabel
import app.text.TextWeights
import app.theme.CustomColorsDefaults
import app.ui.base.Alignments
import app.ui.base.ModifierHelper
import app.ui.blocks.ConstraintLambda
import app.episode.ui.AnchorConstraintBlock
import app.ui.constraints.ConstraintBlockFn
import app.ui.constraints.ConstraintMarker
import ui.constraints.ConstraintScope
import ui.constraints.ConstraintScope2
import app.ui.gradient.GradientModifiers
import app.ui.scale.ImageScales
import app.ui.support.UiHelpers
import com.lansano.rap.em.app.api.entities.AppUiTheme
import com.lansano.rap.em.app.api.entities.MarketingHero
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import com.lansano.rap.em.app.api.entities.User

/**
 * Header content laid out in a constraint layout: backdrop image, title,
 * artwork, description, logo, divider and marketing hero.
 */
class EpisodeHeaderContent(
    val constraintScope: ConstraintScope2,
    val onSizeChanged: () -> Unit,
    val backgroundColor: Long,
    val programConfig: ProgramTypeConfigData,
    val isVisible: Boolean,
    val textColor: Long,
    val context: Context,
    val imageUrl: String,
    val isHighlighted: Boolean,
    val showDivider: Boolean,
    val descriptionColor: Long,
    val heroBanner: MarketingHero,
    val user: User,
    val theme: AppUiTheme,
    val onPlayClick: (Any?) -> Unit,
    val onActionClick: (Any?) -> Unit,
    val backdropUrl: String,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Skips the whole body when the caller reports unchanged inputs and the composer allows
        // skipping; skipToGroupEnd keeps the slot table in step.
        if (((changed and 0xb) xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val layoutScope = this.constraintScope
        // The revision is read before reset so it can be compared at the end of this method, after
        // all children have run.
        val currentRevision = layoutScope.revision
        layoutScope.reset()
        composer.startReplaceGroup(83006129)
        // Registers a new constraint block and mixes its parameters into the layout hash.
        val drawProps = layoutScope.nextSize
        // nextSize works as a counter: its old value becomes this block's id. For example, 4
        // becomes the id and nextSize moves to 5.
        layoutScope.nextSize = drawProps + 1
        layoutScope.pending.add(ConstraintBlockFn(drawProps, 0))
        layoutScope.updateHash(3)
        layoutScope.updateHash(0.85f.hashCode())
        // The marker carries the block id and is later captured by the description's constraint
        // lambda.
        val constraintMarker = ConstraintMarker(0, drawProps)
        val refs = layoutScope.getHelper().refs as ConstraintScope2
        // Six refs in creation order: 1 backdrop box, 2 title, 3 description, 4 logo, 5 marketing
        // hero, 6 divider, matching their constrainAs calls below.
        val constraintRef1 = refs.createRef()
        val constraintRef2 = refs.createRef()
        val constraintRef3 = refs.createRef()
        val constraintRef4 = refs.createRef()
        val constraintRef5 = refs.createRef()
        val constraintRef6 = refs.createRef()

        composer.startReplaceGroup(5004770)
        val ref6Changed = composer.changed(constraintRef6)
        var rememberProperties2 = composer.rememberedValue()
        // Rebuilt only when the divider ref changes, because the backdrop box's constraints are
        // anchored to that ref.
        if (ref6Changed || rememberProperties2 == Composer.Empty) {
            rememberProperties2 = AnchorConstraintBlock(constraintRef6, 2)
            composer.updateRememberedValue(rememberProperties2)
        }
        @Suppress("UNCHECKED_CAST")
        val boxConstraints = rememberProperties2 as (ConstraintScope) -> Unit
        composer.endReplaceGroup()

        val constrainedModifier = androidx.compose.foundation.a_2.b(
            ConstraintScope2.constrainAs(Modifier, constraintRef1, boxConstraints),
            this.backgroundColor,
            Colors.rectangleShape
        )
        // A box measure policy with top alignment holds the backdrop image.
        val measurePolicy = BoxLayouts.measurePolicy(Alignments.top, false)
        val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
        val localMap = composer.currentCompositionLocalMap
        val materialized = ModifierHelper.materialize(composer, constrainedModifier)
        // Emits the node by hand. A fresh layout node is created when inserting, otherwise the
        // existing one is reused. Measure policy, composition locals, key hash and modifier are
        // then set in that order.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(ComposeUiNode.Constructor)
        } else {
            composer.useNode()
        }
        ComposeSlotHolder.set(ComposeUiNode.SetMeasurePolicy, measurePolicy, composer)
        ComposeSlotHolder.set(ComposeUiNode.SetResolvedCompositionLocals, localMap, composer)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The composite key hash is written only on insert or when it differs from the remembered
        // value, which avoids a node update on every recomposition.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            CompositeKeyUpdater.update(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
        }
        ComposeSlotHolder.set(ComposeUiNode.SetModifier, materialized, composer)
        // The backdrop image is cropped and drawn under a gradient from transparent to the color
        // from Colors.alphaColor. It is the box's only child, closed by endNode.
        ImageHost.draw(
            ImageRequestBuilder(this.context).apply {
                data = this@EpisodeHeaderContent.backdropUrl
                matcher = ImageTypeMatcher()
            }.build(),
            null,
            GradientModifiers.overlay(
                androidx.compose.foundation.layout.c_2.c,
                listOf(
                    TextColor(TextColor.transparent),
                    TextColor(Colors.alphaColor(1090519040))
                )
            ),
            ImageScales.crop,
            null,
            composer,
            1572912,
            4024
        )
        composer.endNode()

        val programConfig = this.programConfig
        val title = programConfig.title
        // The title text is 28sp on a 30sp line height, with a 0.37 spacing value.
        val titleSize = UiHelpers.toSp(28)
        val titleLineHeight = UiHelpers.toSp(30)
        val titleSpacing = UiHelpers.toAlpha(0.37)
        val titleWeight = TextWeights.title
        composer.startReplaceGroup(1849434622)
        var titleBlock = composer.rememberedValue()
        // Only an empty slot is checked, because startAligned is a shared singleton that never
        // changes.
        if (titleBlock == Composer.Empty) {
            titleBlock = ConstraintAlignment.startAligned
            composer.updateRememberedValue(titleBlock)
        }
        @Suppress("UNCHECKED_CAST")
        val titleConstraints = titleBlock as (ConstraintScope) -> Unit
        composer.endReplaceGroup()
        val titleModifier = ConstraintScope2.constrainAs(Modifier, constraintRef2, titleConstraints)
        val padding = 16f
        val paddedTitle = androidx.compose.foundation.layout.a_2.p(titleModifier, padding, padding, 24f, 0.0f, 8)
        val isVisible = this.isVisible
        // The value passed with the title modifier is 1.0f when isVisible is true and 0.0f
        // otherwise; the logo below uses the same flag.
        TextLabel.draw(
            title,
            com.bumptech.glide.f_2.r(paddedTitle, if (isVisible) 1.0f else 0.0f),
            this.textColor,
            titleSize,
            null, titleWeight, titleSpacing, null,
            titleLineHeight, 0,
            false,
            1,
            0, null, composer, 12782592, 3078, 121680
        )

        // The artwork follows the same 1.0f or 0.0f pattern, but keyed on isHighlighted instead of
        // isVisible.
        val artworkModifier = com.bumptech.glide.f_2.r(
            androidx.compose.foundation.layout.a_2.p(
                androidx.compose.foundation.layout.c_2.s(
                    androidx.compose.foundation.layout.c_2.d(Modifier, 52f),
                    3
                ),
                padding, padding, 0.0f, 0.0f, 12
            ),
            if (this.isHighlighted) 1.0f else 0.0f
        )
        val fixedScale = ImageScales.fixed
        // Artwork and logo share the fixed image scale. The artwork modifier has no constrainAs,
        // so it is not tied to any of the six refs.
        ImageHost.draw(
            ImageRequestBuilder(this.context).apply {
                data = this@EpisodeHeaderContent.imageUrl
                matcher = ImageTypeMatcher()
            }.build(),
            null,
            artworkModifier,
            fixedScale,
            null,
            composer,
            1572912,
            4024
        )

        val description = programConfig.description
        val descriptionSize = UiHelpers.toSp(12)
        val descriptionLineHeight = UiHelpers.toSp(14)
        val descriptionWeight = TextWeights.body
        composer.startReplaceGroup(-1633490746)
        // The description's constraints capture the block marker and the title ref, so the lambda
        // is rebuilt when either changes.
        val descriptionChanged = composer.changed(constraintMarker) or composer.changed(constraintRef2)
        var descriptionBlock = composer.rememberedValue()
        if (descriptionChanged || descriptionBlock == Composer.Empty) {
            descriptionBlock = ConstraintLambda(12, constraintMarker, constraintRef2)
            composer.updateRememberedValue(descriptionBlock)
        }
        @Suppress("UNCHECKED_CAST")
        val descriptionConstraints = descriptionBlock as (ConstraintScope) -> Unit
        composer.endReplaceGroup()
        val descriptionModifier = ConstraintScope2.constrainAs(Modifier, constraintRef3, descriptionConstraints)
        val showDivider = this.showDivider
        // The fourth spacing value is 0f when showDivider is true and 26f otherwise.
        TextLabel.draw(
            description,
            androidx.compose.foundation.layout.a_2.p(
                descriptionModifier, 0.0f, padding, 0.0f, if (showDivider) 0f else 26f, 5
            ),
            this.descriptionColor,
            descriptionSize,
            null, descriptionWeight, 0L, null,
            descriptionLineHeight, 0,
            false,
            0,
            0, null, composer, 199680, 6, 130000
        )

        // The logo request is built from programConfig.logo on each composition, like the other
        // image requests here.
        val props2 = ImageRequestBuilder(this.context).apply {
            data = programConfig.logo
            matcher = ImageTypeMatcher()
        }.build()
        composer.startReplaceGroup(-1633490746)
        // The logo block captures showDivider and the hero ref, so a change in either rebuilds it.
        val logoChanged = composer.changed(showDivider) or composer.changed(constraintRef5)
        var anchorBlock = composer.rememberedValue()
        if (logoChanged || anchorBlock == Composer.Empty) {
            anchorBlock = AnchorBlock(showDivider, constraintRef5)
            composer.updateRememberedValue(anchorBlock)
        }
        @Suppress("UNCHECKED_CAST")
        val logoConstraints = anchorBlock as (ConstraintScope) -> Unit
        composer.endReplaceGroup()
        val logoModifier = ConstraintScope2.constrainAs(Modifier, constraintRef4, logoConstraints)
        // The logo receives the same isVisible-driven 1.0f or 0.0f value as the title.
        ImageHost.draw(
            props2,
            null,
            com.bumptech.glide.f_2.r(
                androidx.compose.foundation.layout.c_2.n(
                    androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.c_2.r(logoModifier, null, 3),
                        0.0f, padding, padding, 0.0f, 9
                    ),
                    0.0f, 0.0f, 40f, 115f, 3
                ),
                if (isVisible) 1.0f else 0.0f
            ),
            fixedScale,
            null,
            composer,
            1572912,
            4024
        )

        val dividerThickness = 1f
        val dividerColor = CustomColorsDefaults.current(composer).dividerColor
        composer.startReplaceGroup(1849434622)
        var dividerBlock = composer.rememberedValue()
        // bottomAligned is a shared singleton, so the divider block is stored once and never
        // replaced.
        if (dividerBlock == Composer.Empty) {
            dividerBlock = ConstraintAlignment.bottomAligned
            composer.updateRememberedValue(dividerBlock)
        }
        @Suppress("UNCHECKED_CAST")
        val dividerConstraints = dividerBlock as (ConstraintScope) -> Unit
        composer.endReplaceGroup()
        // The divider is 1f thick and colored from the theme's dividerColor. Its last spacing
        // value is 35f when showDivider is true and 0f otherwise.
        BottomSheetHost.divider(
            androidx.compose.foundation.layout.a_2.p(
                ConstraintScope2.constrainAs(Modifier, constraintRef6, dividerConstraints),
                0.0f, 0.0f, 0.0f, if (showDivider) 35f else 0f, 7
            ),
            dividerThickness, dividerColor,
            composer, 48, 0
        )

        composer.startReplaceGroup(5004770)
        val ref3Changed = composer.changed(constraintRef3)
        var rememberProperties = composer.rememberedValue()
        // The hero is anchored to the description ref, and its lambda is rebuilt only when that
        // ref changes.
        if (ref3Changed || rememberProperties == Composer.Empty) {
            rememberProperties = AnchorConstraintBlock(constraintRef3, 3)
            composer.updateRememberedValue(rememberProperties)
        }
        @Suppress("UNCHECKED_CAST")
        val heroConstraints = rememberProperties as (ConstraintScope) -> Unit
        composer.endReplaceGroup()
        // The hero receives the banner, config, user, theme and both click callbacks unchanged.
        ProgramScreens.renderMarketingHero(
            androidx.compose.foundation.layout.a_2.n(
                ConstraintScope2.constrainAs(Modifier, constraintRef5, heroConstraints),
                padding, 0.0f,
                2
            ),
            heroBanner,
            this.programConfig,
            user,
            theme,
            onPlayClick,
            onActionClick,
            composer,
            0
        )
        // Closes the group opened before the block was registered; each inner group has already
        // closed its own.
        composer.endReplaceGroup()
        // A differing revision means the layout scope changed during this pass, so the owner is
        // told through onSizeChanged.
        if (layoutScope.revision != currentRevision) {
            this.onSizeChanged.invoke()
        }
    }
}

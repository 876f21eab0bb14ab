package app.callbacks

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import app.actions.ActionLambda
import app.align.TextAlignment
import app.animation.AnimatableValue
import app.animation.Animatables
import app.animation.Easings
import app.animation.TweenSpec
import app.animations.AnimateLambda
import app.callouts.CalloutClickLambda
import app.collections.Lists
import app.colors.ColorParser
import app.coroutine.ProgramHeaderContent
import app.coroutines.MultiCaseSuspendLambda
import app.defaults.DefaultCallouts
import app.dispatch2.ListItemKeyLambda
import app.errors.Preconditions
import app.feed.FeedState
import app.format.DurationFormatter
import app.keys.CompositeKeys
import app.labels.DescriptionLambda
import app.lists.ListHeaderState
import app.material.ColorSchemes
import app.material.Texts
import app.node.NodeFactories
import app.results.SearchResults
import app.screens.ListContext
import app.semantics.SemanticsModifiers
import app.shapes.ShapeDefaults
import app.sheet.Callback0
import app.sheet.Callback1
import app.sheet.Callback2
import app.sheet.ComposableContent
import app.support.AbstractUntypedDecoder
import app.text.TextWeight
import app.theme.AppTheme
import app.ui.Alignments
import app.ui.ComposableBlock
import app.ui.ComposableLambdas
import app.ui.ComposeRuntime
import app.ui.Composer
import app.ui.ComposerCompanion
import app.ui.ModifierCompanion
import app.ui.ModifierMaterializer
import app.ui.StateValue
import app.ui.StringResources
import app.units.TextUnits
import app.util.ArrangementHelper
import app.util.BoxLayouts
import app.util.CardScope
import app.util.ContentPadding
import app.util.FlowLayouts
import app.util.FlowRowConfig
import app.util.RowColumnHelper
import app.util.StringIndexer
import app.util2.AppUtils
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FeedItem
import com.lansano.rap.em.app.api.entities.MarketingCallout
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.api.entities.toFeedItem
import com.lansano.rap.em.app.logic.search.FilterByType
import java.util.Locale

/**
 * Feed lambda; the switch on [kind] selects the body for each case.
 */
class FeedLambda(
    @JvmField val payload: Any?,
    @JvmField val callback: Any?,
    @JvmField val action: Any?,
    @JvmField val kind: Int,
) : ComposableContent {

    /**
     * Builds the kind 0 variant. The label becomes payload, the content becomes callback and
     * onClick becomes action, which are the exact types case 0 casts them back to.
     */
    constructor(label: Callback2, content: ComposableContent, onClick: Callback0) : this(label, content, onClick, 0)

    /**
     * Dispatches on kind and always returns Unit. Every branch casts p1 to its scope, p2 to the
     * Composer and p3 to an Int of change flags. Each kind expects payload, callback and action of
     * particular types, so an instance whose fields don't match its kind fails at the first cast
     * with ClassCastException. Any kind other than 0 through 5 falls through to the last branch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        return when (kind) {
            0 -> {
                val scope = p1 as LabelScope
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                // When no bit under mask 6 is set in the incoming flags, the scope's own change
                // state is folded in: 4 if composer.changed(scope) reports a change, 2 if not.
                // Example: changed = 0 with an unchanged scope becomes 2.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                // The second argument is false only when the bits under 0x13 equal exactly 18.
                // Example: changed = 18 stays 18, because 18 and 6 is 2, so false is passed. With
                // changed = 2, the masked value is 2 and true is passed.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // The label is produced by calling payload with the composer on every
                    // execution, so it can vary between recompositions without a new FeedLambda.
                    val label = (payload as Callback2).invoke(composer, 0) as String
                    // A label that StringIndexer treats as blank is reported through Preconditions
                    // before labeledItem is reached.
                    if (StringIndexer.isBlank(label)) {
                        Preconditions.reportIllegalArgument("Label must not be blank")
                    }
                    val content = callback as ComposableContent
                    val onClick = action as Callback0
                    // The shift moves flag bits 1 to 3 into bits 7 to 9 for labeledItem. Example:
                    // changed = 4 gives 256, and changed = 6 gives 384.
                    LabeledItems.labeledItem(label, scope, ModifierCompanion.instance, content, onClick, composer, (changed shl 6) and 0x380)
                } else composer.skipToGroupEnd()
                Unit
            }
            1 -> {
                val content = p1 as Callback2
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                val description = action as String
                val header = callback as ProgramHeaderContent
                if ((changed and 6) == 0) {
                    // This is the same fold as in case 0, but it compares the content lambda by
                    // instance instead of comparing a scope.
                    changed = changed or if (composer.changedInstance(content)) 4 else 2
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // Delay the entrance animation unless there is exactly one item.
                    val delay = if (Lists.items(payload as ArrayList<*>).size != 1) 75 else 0
                    // The alpha and scale tweens both last 150 and share the same delay, so they
                    // run side by side. Only their easings differ.
                    val alphaSpec = TweenSpec(150, delay, Easings.primary)
                    // The finish callback is rebuilt whenever the header instance changes, so it
                    // always wraps the current header.
                    val onFinishedInvalid = composer.changedInstance(null) or composer.changedInstance(header)
                    // Each rememberedValue call reads the next remembered slot in order. The
                    // remember blocks in this branch must therefore keep their sequence: adding,
                    // removing or reordering one shifts every later slot.
                    var onFinished = composer.rememberedValue()
                    val empty = ComposerCompanion.empty
                    if (onFinishedInvalid || onFinished === empty) {
                        onFinished = ActionLambda(header, 7)
                        composer.updateRememberedValue(onFinished)
                    }
                    val onAnimationFinished = onFinished as Callback0
                    var alphaValue = composer.rememberedValue()
                    if (alphaValue === empty) {
                        // The alpha animatable starts at 0.0 and is created only once per slot.
                        // Later recompositions reuse it, so an animation in progress is not
                        // restarted from 0.
                        alphaValue = Animatables.create(0.0f)
                        composer.updateRememberedValue(alphaValue)
                    }
                    val alpha = alphaValue as AnimatableValue
                    val launchKey = true
                    // The alpha effect is rebuilt when the animatable, the tween spec or the
                    // finish callback changes. The true flag is constant.
                    val alphaInvalid = composer.changedInstance(alpha) or composer.changedFlag(true) or
                        composer.changedInstance(alphaSpec) or composer.changed(onAnimationFinished)
                    var alphaEffect = composer.rememberedValue()
                    if (alphaInvalid || alphaEffect === empty) {
                        // The finish callback goes only to the alpha effect. The scale effect gets
                        // null in that position.
                        alphaEffect = MultiCaseSuspendLambda(alpha, alphaSpec, onAnimationFinished, null, 12)
                        composer.updateRememberedValue(alphaEffect)
                    }
                    // launchKey is always true, so the key passed alongside the effect never
                    // varies.
                    ComposeRuntime.launchedEffect(alphaEffect as Callback2, launchKey, composer)
                    val alphaState = alpha.animationState
                    val scaleSpec = TweenSpec(150, delay, Easings.secondary)
                    var scaleValue = composer.rememberedValue()
                    if (scaleValue === empty) {
                        // Scale starts at 0.8 and, like alpha, is created once and then reused
                        // from its slot.
                        scaleValue = Animatables.create(0.8f)
                        composer.updateRememberedValue(scaleValue)
                    }
                    val scale = scaleValue as AnimatableValue
                    val scaleInvalid = composer.changedInstance(scale) or composer.changedFlag(true) or
                        composer.changedInstance(scaleSpec)
                    var scaleEffect = composer.rememberedValue()
                    if (scaleInvalid || scaleEffect === empty) {
                        // The scale effect is rebuilt when the scale animatable or its spec
                        // changes. Unlike the alpha effect, it does not depend on a finish
                        // callback.
                        scaleEffect = AnimateLambda(scale, scaleSpec, null, 7)
                        composer.updateRememberedValue(scaleEffect)
                    }
                    ComposeRuntime.launchedEffect(scaleEffect as Callback2, launchKey, composer)
                    val scaleState = scale.animationState
                    // scaleX and scaleY read the same state value, so both axes always get an
                    // identical scale.
                    val scaleX = ((scaleState.state as StateValue).value as Number).toFloat()
                    val scaleY = ((scaleState.state as StateValue).value as Number).toFloat()
                    val alphaAmount = ((alphaState.state as StateValue).value as Number).toFloat()
                    val layered = androidx.compose.ui.graphics.a_2.b(ModifierCompanion.instance, scaleX, scaleY, alphaAmount,
                        0.0f, null, 131064)
                    // The semantics block is rebuilt when the description string changes, which
                    // keeps the announced text current.
                    val semanticsInvalid = composer.changedFlag(true) or composer.changed(description) or composer.changedInstance(null)
                    var semanticsBlock = composer.rememberedValue()
                    if (semanticsInvalid || semanticsBlock === empty) {
                        semanticsBlock = DescriptionLambda(description, 1)
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    val modifier = SemanticsModifiers.semantics(layered, false, semanticsBlock as Callback1)
                    // The box policy aligns children to the top start.
                    val measurePolicy = BoxLayouts.measurePolicy(Alignments.topStart, false)
                    val keyHash = java.lang.Long.hashCode(composer.compoundKeyHash)
                    val locals = composer.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    // Emit the layout node and apply its policy, locals, key hash and modifier.
                    val factory = NodeFactories.create
                    // startReusableNode is paired with endGroup(true) at the end of this branch,
                    // after the content runs. Returning early between the two would leave the node
                    // group open.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.updateNode(NodeFactories.setMeasurePolicy, measurePolicy, composer)
                    ComposeRuntime.updateNode(NodeFactories.setLocalMap, locals, composer)
                    val setKeyHash = NodeFactories.setKeyHash
                    // The key hash is written only when the node is new or the remembered hash
                    // differs, which avoids redundant node updates.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        CompositeKeys.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeRuntime.updateNode(NodeFactories.setModifier, materialized, composer)
                    // The content receives only bits 1 to 3 of the flags. Example: changed = 7
                    // passes 6.
                    content.invoke(composer, changed and 0xe)
                    composer.endGroup(true)
                } else composer.skipToGroupEnd()
                Unit
            }
            2 -> {
                p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val state = payload as FeedState
                // Rendering is skipped only when the bits under 0x11 equal 16 and the composer
                // allows skipping. Example: changed = 16 may skip, while 17 or 0 always renders.
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else if (!state.calloutHidden) {
                    val user: User? = state.user
                    // A present user who is active or free gets the callout from the state. No
                    // user, or a user who is neither, gets the default callout built from the
                    // Context.
                    if (user != null && user.isActiveOrFree()) {
                        // The two branches open replace groups with distinct keys, each closed by
                        // endGroup(false). Switching branches therefore replaces the banner
                        // content instead of mixing their slots.
                        composer.startReplaceGroup(1417298657)
                        val callout: MarketingCallout? = state.marketingCallout
                        // If the state has no marketing callout, the group opens and closes empty,
                        // so nothing is shown for this item.
                        if (callout != null) {
                            val onCalloutClick = action as Callback1
                            // All four colors are parsed from the callout's color strings with the
                            // same extra arguments.
                            val background = ColorParser.parse(callout.bannerBackgroundColor, 0L, composer, 1)
                            val title = callout.title
                            val titleColor = ColorParser.parse(callout.titleTextColor, 0L, composer, 1)
                            val description = callout.description
                            val descriptionColor = ColorParser.parse(callout.descriptionTextColor, 0L, composer, 1)
                            val buttonTitle = callout.buttonTitle
                            val buttonColor = ColorParser.parse(callout.buttonTextColor, 0L, composer, 1)
                            val modifier = androidx.compose.foundation.layout.a_2.l(ModifierCompanion.instance, 16f)
                            composer.startReplaceGroup(-1633490746)
                            // The click lambda is remembered inside its own replace group and
                            // rebuilt when the click callback or the callout changes. This keeps
                            // the callout it captures current.
                            val invalid = composer.changed(onCalloutClick) or composer.changedInstance(callout)
                            var onClick = composer.rememberedValue()
                            if (invalid || onClick === ComposerCompanion.empty) {
                                onClick = CalloutClickLambda(onCalloutClick, callout, 0)
                                composer.updateRememberedValue(onClick)
                            }
                            val onBannerClick = onClick as Callback0
                            composer.endGroup(false)
                            // This banner passes true and a click handler. The default banner
                            // below passes false and null, so it has no click behaviour.
                            AppUtils.marketingBanner(modifier, background, title, titleColor, buttonTitle, buttonColor,
                                description, descriptionColor, true, false, onBannerClick, composer, 100663302, 0, 512)
                        }
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(1416327799)
                        // In this kind, callback must be a Context; a default callout is built
                        // from it on every recomposition of this branch.
                        val callout = DefaultCallouts.defaultCallout(callback as Context)
                        val background = ColorParser.parse(callout.bannerBackgroundColor, 0L, composer, 1)
                        val title = callout.title
                        val titleColor = ColorParser.parse(callout.titleTextColor, 0L, composer, 1)
                        val description = callout.description
                        val descriptionColor = ColorParser.parse(callout.descriptionTextColor, 0L, composer, 1)
                        val buttonTitle = callout.buttonTitle
                        val buttonColor = ColorParser.parse(callout.buttonTextColor, 0L, composer, 1)
                        AppUtils.marketingBanner(androidx.compose.foundation.layout.a_2.l(ModifierCompanion.instance, 16f),
                            background, title, titleColor, buttonTitle, buttonColor, description, descriptionColor,
                            false, false, null, composer, 100663302, 0, 1536)
                        composer.endGroup(false)
                    }
                }
                Unit
            }
            3 -> {
                p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = ModifierCompanion.instance
                    // bottomPadded applies only to the column node. Both texts inside use the bare
                    // companion modifier passed through decorate with the list insets.
                    val bottomPadded = androidx.compose.foundation.layout.a_2.p(modifier, 0.0f, 0.0f, 0.0f, 20f, 7)
                    // For kind 3, payload is the episode list, callback is the ListContext and
                    // action is an optional Episode.
                    val episodes = payload as List<*>
                    val listContext = callback as ListContext
                    val episode = action as Episode?
                    val measurePolicy = RowColumnHelper.columnMeasurePolicy(ArrangementHelper.top, Alignments.start, composer, 0)
                    val keyHash = java.lang.Long.hashCode(composer.compoundKeyHash)
                    val locals = composer.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, bottomPadded)
                    // Emit the layout node and apply its policy, locals, key hash and modifier.
                    val factory = NodeFactories.create
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.updateNode(NodeFactories.setMeasurePolicy, measurePolicy, composer)
                    ComposeRuntime.updateNode(NodeFactories.setLocalMap, locals, composer)
                    val setKeyHash = NodeFactories.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        CompositeKeys.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeRuntime.updateNode(NodeFactories.setModifier, materialized, composer)
                    // The episode count is passed both as the plural quantity and as the format
                    // argument. Example: 3 episodes gives quantity 3 and argument 3.
                    val countText = StringResources.pluralString(2131886080, episodes.size, arrayOf<Any>(episodes.size), composer)
                    val countColor = AppTheme.colors(composer).textPrimary
                    val countSize = TextUnits.sp(18)
                    val countLineHeight = TextUnits.sp(20)
                    val weight = TextWeight.medium
                    Texts.text(countText, AbstractUntypedDecoder.decorate(modifier, listContext.insets, composer, 6, 30),
                        countColor, countSize, null, weight, 0L, TextAlignment(5), countLineHeight, 0, false, 0,
                        0, null, composer, 199680, 6, 129488)
                    var duration: String? = null
                    // The duration stays null when there is no episode or when toFeedItem returns
                    // null.
                    if (episode != null) {
                        val item: FeedItem? = episode.toFeedItem()
                        if (item != null) {
                            duration = DurationFormatter.format(item.duration)
                        }
                    }
                    // A missing duration becomes an empty string. The second text is still
                    // emitted, so the column always has two children.
                    val durationText = duration ?: ""
                    val durationColor = AppTheme.colors(composer).textSecondary
                    val durationSize = TextUnits.sp(12)
                    val durationLineHeight = TextUnits.sp(14)
                    val letterSpacing = TextUnits.em(0.5)
                    Texts.text(durationText, AbstractUntypedDecoder.decorate(modifier, listContext.insets, composer, 6, 30),
                        durationColor, durationSize, null, weight, letterSpacing, TextAlignment(5), durationLineHeight,
                        0, false, 0, 0, null, composer, 12782592, 6, 129360)
                    // This closes the column node opened by startReusableNode above.
                    composer.endGroup(true)
                }
                Unit
            }
            4 -> {
                p1 as CardScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Uppercasing with Locale.ROOT makes the badge text independent of the device
                    // locale.
                    val label = (payload as String).uppercase(Locale.ROOT)
                    val badgeTextColor = AppTheme.colors(composer).badgeText
                    val weight = TextWeight.bold
                    val fontSize = TextUnits.sp(12)
                    val badge = androidx.compose.foundation.layout.c_2.c(androidx.compose.foundation.a_2.b(
                        ModifierCompanion.instance, AppTheme.colors(composer).badgeBackground, ShapeDefaults.rectangle), 1.0f)
                    // The same 8f value spaces the badge text and the column's children.
                    val spacing = 8f
                    // The badge text is emitted before the column node is started, so it sits
                    // beside the column in the card scope rather than inside it.
                    Texts.text(label, androidx.compose.foundation.layout.a_2.p(badge, 12f, spacing, 0.0f, spacing, 4),
                        badgeTextColor, fontSize, null, weight, 0L, TextAlignment(5), 0L, 0, false, 0, 0, null, composer,
                        199680, 0, 130512)
                    val arrangement = ArrangementHelper.spacedBy(spacing)
                    // For kind 4, callback must be a ContentPadding, which is applied to the
                    // column.
                    val padded = androidx.compose.foundation.layout.a_2.k(ModifierCompanion.instance, callback as ContentPadding)
                    val body = action as ComposableBlock
                    val measurePolicy = RowColumnHelper.columnMeasurePolicy(arrangement, Alignments.start, composer, 6)
                    val keyHash = java.lang.Long.hashCode(composer.compoundKeyHash)
                    val locals = composer.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, padded)
                    // Emit the layout node and apply its policy, locals, key hash and modifier.
                    val factory = NodeFactories.create
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.updateNode(NodeFactories.setMeasurePolicy, measurePolicy, composer)
                    ComposeRuntime.updateNode(NodeFactories.setLocalMap, locals, composer)
                    val setKeyHash = NodeFactories.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        CompositeKeys.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeRuntime.updateNode(NodeFactories.setModifier, materialized, composer)
                    // The body is composed inside the column node, between node creation and
                    // endGroup(true), so its children belong to that column.
                    body.invoke(CardScope.instance, composer, 6)
                    composer.endGroup(true)
                }
                Unit
            }
            5 -> {
                p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // For kind 5, action is the item list, payload holds the header insets and
                // callback is the title string.
                val items = action as List<*>
                val header = payload as ListHeaderState
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val titleSize = TextUnits.sp(18)
                    val titleLineHeight = TextUnits.sp(20)
                    val weight = TextWeight.medium
                    // The title color comes from ColorSchemes, while the count below takes its
                    // color from AppTheme.
                    val titleColor = ColorSchemes.current(composer).heading
                    // The same 16f value is reused for the title and both positions in the count's
                    // modifier chain.
                    val horizontalPadding = 16f
                    val titleModifier = AbstractUntypedDecoder.decorate(androidx.compose.foundation.layout.a_2.n(
                        ModifierCompanion.instance, horizontalPadding, 0.0f, 2), header.insets, composer, 6, 30)
                    Texts.text(callback as String, titleModifier, titleColor, titleSize, null, weight, 0L, null,
                        titleLineHeight, 0, false, 0, 0, null, composer, 199680, 6, 130000)
                    // The count text uses the list size as both plural quantity and format
                    // argument. Example: an empty list passes 0 for both.
                    val countText = StringResources.pluralString(2131886084, items.size, arrayOf<Any>(items.size), composer)
                    val countSize = TextUnits.sp(12)
                    val countLineHeight = TextUnits.sp(14)
                    val letterSpacing = TextUnits.em(0.5)
                    val countColor = AppTheme.colors(composer).textTertiary
                    Texts.text(countText,
                        AbstractUntypedDecoder.decorate(androidx.compose.foundation.layout.a_2.p(
                            androidx.compose.foundation.layout.a_2.n(ModifierCompanion.instance, horizontalPadding, 0.0f, 2),
                            0.0f, 0.0f, 0.0f, horizontalPadding, 7), header.insets, composer, 6, 30),
                        countColor, countSize, null, weight, letterSpacing, null, countLineHeight, 0, false, 0, 0, null,
                        composer, 12782592, 6, 129872)
                }
                Unit
            }
            else -> {
                p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else if ((payload as FilterByType) == FilterByType.FACULTY) {
                    val spacing = 8f
                    val horizontal = ArrangementHelper.spacedByAligned(spacing, Alignments.start)
                    // Row spacing and FlowRowConfig share the same 8f value.
                    val vertical = FlowRowConfig(spacing, false, ListItemKeyLambda(8))
                    // The item content lambda is remembered under a fixed key and wraps the
                    // SearchResults from callback and the Callback1 from action.
                    FlowLayouts.flowRow(androidx.compose.foundation.layout.a_2.p(androidx.compose.foundation.layout.c_2.c(
                        ModifierCompanion.instance, 1.0f), 0.0f, 16f, 0.0f, 0.0f, 13), horizontal, vertical, null, 0, 0,
                        ComposableLambdas.remember(1754644646, ItemContentLambda(callback as SearchResults, action as Callback1, 9), composer),
                        composer, 1573302)
                }
                Unit
            }
        }
    }
}

/*
 * Dispatches on an integer selector to one of twelve composable bodies: cases 0 to 10 and a
 * fallback for every other value. Each body casts the two captured values, first and second, to
 * the types it expects and draws with the composer passed as p2. Most bodies emit text: header
 * rows with loading placeholders, provider chips, filter chips or a tab indicator, and they return
 * Unit. Cases 1, 6 and 8 instead open a replace group, cache objects with the composer's
 * remembered values, close the group and return the modifier or wrapper they built. A wrong
 * selector for the captured values fails with a ClassCastException at the first cast.
 */
package app.callbacks

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.animation.AnimatedValue
import app.content2.InnerPadding
import app.coroutines.MultiCaseSuspendLambda
import app.coroutines.TaskScope
import app.dispatch8.Color2
import app.dispatch9.ResultUnwrapper
import app.episode.ViewState as EpisodeViewState
import app.filters.FacultyFilter
import app.geometry.Position
import app.gestures.EventHandlerImpl
import app.home2.ViewState
import app.indication.LayoutCallbackWrapper
import app.indication.LayoutHelper
import app.input.PointerInputModifiers
import app.interaction.ItemKey
import app.layout.StringResources
import app.material.TabIndicatorDefaults
import app.material.TabIndicatorModifier
import app.material.TabPlacement
import app.material.TextComponents
import app.material.ThemeProvider
import app.media.events.MediaViewState
import app.runtime.ComposerSlots
import app.runtime.Effects
import app.runtime.MutableValue
import app.runtime.ObservableValue
import app.runtime.UiComposer
import app.search.SearchViewState
import app.selection.MultiCaseSupplier
import app.selection.SelectionAnimationDefaults
import app.shape.Shapes
import app.sheet.PagerState
import app.state.MultiCaseCallback
import app.support.AbstractUntypedDecoder
import app.text.TextAlignment
import app.text.TextBuilder
import app.text.TextSpanStyle
import app.text.TextWeight
import app.theme.CustomColorsDefaults
import cme.CmeProviderData
import app.ui.EmptyModifier
import app.ui.ModifierComposition
import app.ui.UiModifier
import app.ui.ui4.IndicatorState
import app.ui4.MediaUiHelpers
import app.units.TextUnits
import java.text.DecimalFormat
import java.text.NumberFormat

/**
 * Composable lambda bodies; [selector] picks which body runs. The composer and the
 * changed flags are passed in explicitly as the second and third arguments.
 */
class ComposeLambda(val selector: Int, val first: Any?, val second: Any?) : ComposableContent {
    /**
     * Takes the same three values in a different order. The callback type is fixed here, so a
     * caller passing a ValueCallback as first picks this overload and only reorders the arguments.
     */
    constructor(second: Any?, first: ValueCallback, selector: Int) : this(selector, first, second)
    /**
     * Binds selector 7, the provider-chip body, which casts first to a list of CmeProviderData and
     * second to DecimalFormat; this constructor fixes exactly those types.
     */
    constructor(first: List<*>, second: DecimalFormat) : this(7, first, second)

    /**
     * p1 is read only by case 4, as the tab position list, and p2 is always cast to UiComposer.
     * changed must be a Number in every case that reads it. Cases 1, 6 and 8 return the object
     * they built, and all other cases return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, changed: Any?): Any {
        when (selector) {
            0 -> {
                val composer = p2 as UiComposer
                val flags = (changed as Number).toInt()
                // The second argument is true unless the masked flags equal 16. Flags 16 give 16 &
                // 0x11 = 16, so it is false; flags 17 give 17, so it is true. shouldExecute
                // decides from these two values whether the body runs or is skipped.
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // The service is created only when the slot holds ComposerSlots.EMPTY, so the
                    // same instance is reused across recompositions.
                    var remembered = composer.rememberedValue()
                    if (remembered === ComposerSlots.EMPTY) {
                        remembered = CrashlyticsService()
                        composer.updateRememberedValue(remembered)
                    }
                    val providers = remembered as CrashlyticsService
                    val first1 = first as ValueCallback
                    val second1 = second as RenderTarget
                    // The list is cleared before the callback refills it, so items added in an
                    // earlier pass do not pile up in the reused service.
                    providers.items.clear()
                    first1.invoke(providers)
                    // Renders only after the callback has filled the items, so this call sees the
                    // current set.
                    providers.render(second1, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }

                return Unit
            }

            1 -> {
                val composer = p2 as UiComposer
                // The group is closed with endGroup before the return, and each early cast failure
                // leaves it open. The remembered reads below take no key, so they are told apart
                // only by their order; keep that order fixed.
                composer.startReplaceGroup(759876635)
                val second1 = second as ValueSupplier
                var remembered = composer.rememberedValue()
                val empty = ComposerSlots.EMPTY
                if (remembered === empty) {
                    // Runs once, on the first composition. Later passes reuse the same observable
                    // even if second changes.
                    remembered = androidx.compose.runtime.d_2.c(second1)
                    composer.updateRememberedValue(remembered)
                }
                val targetState = remembered as ObservableValue
                var animated = composer.rememberedValue()
                if (animated === empty) {
                    // The animation starts at the target's packed position read at creation time.
                    // It is made only once, so later target changes go through the effect rather
                    // than through a new AnimatedValue.
                    val start = (targetState.value as Position).packedValue
                    animated = AnimatedValue(
                        Position(start),
                        SelectionAnimationDefaults.converter,
                        Position(SelectionAnimationDefaults.threshold),
                        8
                    )
                    composer.updateRememberedValue(animated)
                }
                val animation = animated as AnimatedValue
                val animationChanged = composer.changedInstance(animation)
                var effect = composer.rememberedValue()
                // The effect block is rebuilt when the animation instance changes or the slot is
                // empty. The block is keyed on Unit, so launchedEffect gets no key change from
                // here.
                if (animationChanged || effect === empty) {
                    effect = MultiCaseSuspendLambda(targetState, animation, null, 9)
                    composer.updateRememberedValue(effect)
                }
                Effects.launchedEffect(effect as SuspendBlock, Unit, composer)
                val state = animation.state
                val first1 = first as ValueCallback
                val stateChanged = composer.changed(state)
                var supplier = composer.rememberedValue()
                // The supplier is rebuilt whenever the animation's state object changes, so the
                // callback always reads the live state.
                if (stateChanged || supplier === empty) {
                    supplier = MultiCaseSupplier(state, 0)
                    composer.updateRememberedValue(supplier)
                }
                // Whatever the callback returns is cast to UiModifier and becomes the result of
                // this case.
                val modifier = first1.invoke(supplier as ValueSupplier) as UiModifier
                composer.endGroup(false)
                return modifier
            }

            2 -> {
                val composer = p2 as UiComposer
                val flags = (changed as Number).toInt()
                val first1 = first as ViewState

                // The body is skipped only when the masked flags equal 16 and the composer reports
                // skipping. Flags 0 or 17 always recompose. The same test guards cases 3, 7, 9, 10
                // and the fallback.
                if ((flags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val titleSize = TextUnits.sp(18)
                    val titleLineHeight = TextUnits.sp(20)
                    val weight = TextWeight.bold
                    val titleColor = ThemeProvider.colors(composer).onSurface
                    val padding = 16f
                    val base = EmptyModifier.INSTANCE
                    val paddedTitle = androidx.compose.foundation.layout.a_2.n(base, padding, 0f, 2)
                    val episodes = first1.episodes
                    // The placeholder takes the loading flag, so both lines show as placeholders
                    // while the view state loads.
                    val titleModifier = AbstractUntypedDecoder.placeholder(paddedTitle, first1.loading, composer, 6, 30)
                    TextComponents.text(
                        second as String, titleModifier, titleColor, titleSize, null, weight, 0L, null,
                        titleLineHeight, 0, false, 0, 0, null, composer, 199680, 6, 130000
                    )

                    val programCount = episodes.size
                    // The plural quantity and the single format argument are both the episode
                    // count. With 3 episodes, quantity 3 and argument 3 are passed.
                    val text = StringResources.pluralStringResource(2131886084, programCount, arrayOf<Any?>(episodes.size), composer)
                    val countSize = TextUnits.sp(12)
                    val countLineHeight = TextUnits.sp(14)
                    val letterSpacing = TextUnits.sp(0.5)
                    val countColor = CustomColorsDefaults.current(composer).color
                    // The count line reuses the bold weight and the 16f side padding. It adds a
                    // second wrapper that takes the same padding value as one of its arguments,
                    // and it takes the same loading placeholder.
                    TextComponents.text(
                        text,
                        AbstractUntypedDecoder.placeholder(
                            androidx.compose.foundation.layout.a_2.p(
                                androidx.compose.foundation.layout.a_2.n(base, padding, 0f, 2),
                                0f, 0f, 0f, padding, 7
                            ),
                            first1.loading, composer, 6, 30
                        ),
                        countColor, countSize, null, weight, letterSpacing, null, countLineHeight, 0,
                        false, 0, 0, null, composer, 12782592, 6, 129872
                    )
                }

                return Unit
            }

            3 -> {
                val composer = p2 as UiComposer
                val flags = (changed as Number).toInt()
                val first1 = first as MediaViewState

                if ((flags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Here the plural count line is the 18sp title, and the captured string is the
                    // smaller subtitle. This reverses the roles in case 2.
                    val count = first1.count
                    val loading = first1.loading
                    val text = StringResources.pluralStringResource(2131886090, count, arrayOf<Any?>(count), composer)
                    val titleSize = TextUnits.sp(18)
                    val titleLineHeight = TextUnits.sp(20)
                    val weight = TextWeight.bold
                    val titleColor = ThemeProvider.colors(composer).onSurface
                    val padding = 16f
                    val base = EmptyModifier.INSTANCE
                    TextComponents.text(
                        text,
                        AbstractUntypedDecoder.placeholder(
                            androidx.compose.foundation.layout.a_2.n(base, padding, 0f, 2), loading, composer, 6, 30
                        ),
                        titleColor, titleSize, null, weight, 0L, null, titleLineHeight, 0,
                        false, 0, 0, null, composer, 199680, 6, 130000
                    )

                    val subtitleSize = TextUnits.sp(12)
                    val subtitleLineHeight = TextUnits.sp(14)
                    val letterSpacing = TextUnits.sp(0.5)
                    // The subtitle colour comes from the colorScheme field of the current custom
                    // colours, and the title takes onSurface from the theme.
                    val subtitleColor = CustomColorsDefaults.current(composer).colorScheme
                    val subtitleModifier = AbstractUntypedDecoder.placeholder(
                        androidx.compose.foundation.layout.a_2.p(
                            androidx.compose.foundation.layout.a_2.n(base, padding, 0f, 2),
                            0f, 0f, 0f, padding, 7
                        ),
                        loading, composer, 6, 30
                    )
                    TextComponents.text(
                        second as String, subtitleModifier, subtitleColor, subtitleSize, null, weight, letterSpacing,
                        null, subtitleLineHeight, 0, false, 0, 0, null, composer, 12782592, 6, 129872
                    )
                }

                return Unit
            }

            4 -> {
                val tabPositions = p1 as List<*>
                val composer = p2 as UiComposer

                // The pager's selected index must lie within tabPositions, or the list lookup
                // throws. The element found there must be a TabPlacement.
                val tab = tabPositions[(first as PagerState).selectedIndex()] as TabPlacement
                val indicatorModifier = TabIndicatorModifier(tab, 1)
                // The indicator colour is read from the MutableValue's current value on each
                // invocation, so a new colour shows on the next recomposition.
                TabIndicatorDefaults.INSTANCE.indicator(
                    ModifierComposition.composed(EmptyModifier.INSTANCE, indicatorModifier),
                    0f,
                    ((second as MutableValue).value as Color2).value,
                    composer,
                    0,
                    2
                )
                return Unit
            }

            5 -> {
                val composer = p2 as UiComposer
                // Only the indicator's active flag and the captured padding reach the renderer.
                val active = (first as IndicatorState).active
                val second1 = second as InnerPadding
                ResultUnwrapper.render(
                    androidx.compose.foundation.layout.a_2.k(EmptyModifier.INSTANCE, second1),
                    active,
                    composer,
                    0
                )
                return Unit
            }

            6 -> {
                val composer = p2 as UiComposer
                val second1 = second as ItemKey
                // The reads below take no key and are matched by order. The scope and the
                // pressState holder are created once and kept for the life of this group.
                composer.startReplaceGroup(-102778667)
                var remembered = composer.rememberedValue()
                val empty = ComposerSlots.EMPTY
                if (remembered === empty) {
                    remembered = Effects.rememberCoroutineScope(composer)
                    composer.updateRememberedValue(remembered)
                }
                val scope = remembered as TaskScope

                var pressState = composer.rememberedValue()
                if (pressState === empty) {
                    // constraints, made here, is shared by the dispose callback and the event
                    // handler, so both act on one holder.
                    pressState = androidx.compose.runtime.d_2.i(null)
                    composer.updateRememberedValue(pressState)
                }
                val constraints = pressState as MutableValue
                val currentCallback = androidx.compose.runtime.d_2.j(first as ValueCallback, composer)

                // A new key rebuilds the dispose callback. disposableEffect is also keyed on
                // second1, so the old effect is disposed and a new one starts for the new key.
                val keyChanged = composer.changed(second1)
                var disposeCallback = composer.rememberedValue()
                if (keyChanged || disposeCallback === empty) {
                    disposeCallback = MultiCaseCallback(8, constraints, second1)
                    composer.updateRememberedValue(disposeCallback)
                }
                Effects.disposableEffect(second1, disposeCallback as ValueCallback, composer)

                // The non-short-circuit or calls changed on all three values in every pass, so the
                // composer checks each one even when an earlier check is already true. Any change
                // rebuilds the handler.
                val handlerChanged = composer.changedInstance(scope) or composer.changed(second1) or
                    composer.changed(currentCallback)
                var eventHandler = composer.rememberedValue()
                if (handlerChanged || eventHandler === empty) {
                    eventHandler = EventHandlerImpl(scope, constraints, second1, currentCallback)
                    composer.updateRememberedValue(eventHandler)
                }
                val handler = eventHandler as PointerInputEventHandler
                // pointerInput is keyed on the same item key, so a new key restarts pointer
                // handling along with the new handler.
                val modifier = PointerInputModifiers.pointerInput(EmptyModifier.INSTANCE, second1, handler)
                composer.endGroup(false)
                return modifier
            }

            7 -> {
                val composer = p2 as UiComposer
                val flags = (changed as Number).toInt()

                if ((flags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val heading = StringResources.stringResource(2132017183, composer)
                    val headingColor = CustomColorsDefaults.current(composer).secondaryContainer
                    val headingWeight = TextWeight.regular
                    val headingSize = TextUnits.sp(10)
                    val headingLineHeight = TextUnits.sp(16)
                    // The heading is drawn once, above all chips, with TextAlignment(3) and a null
                    // modifier.
                    TextComponents.text(
                        heading, null, headingColor, headingSize, null, headingWeight, 0L, TextAlignment(3),
                        headingLineHeight, 0, false, 0, 0, null, composer, 199680, 6, 129490
                    )

                    val first1 = first as List<*>
                    val second1: NumberFormat = second as DecimalFormat
                    // The cast is unchecked, so a list element that is not CmeProviderData throws
                    // inside the loop, after the heading and any earlier chips are drawn.
                    for (cmeProviderData in first1 as Iterable<CmeProviderData>) {
                        // A replace group is opened for each provider, and the matching endGroup
                        // follows the text building, still inside this iteration.
                        composer.startReplaceGroup(-2127088247)
                        val builder = TextBuilder()
                        // The count is formatted with the captured DecimalFormat. For a pattern
                        // that groups thousands, a count of 1234 gives "1,234", and a space is
                        // then appended so the name does not run into it.
                        val formattedProgramsCount = second1.format(cmeProviderData.count)
                        val countColor = CustomColorsDefaults.current(composer).primary
                        val countWeight = TextWeight.bold
                        val countSize = TextUnits.sp(12)
                        val countStyle = builder.pushStyle(
                            TextSpanStyle(
                                countColor, countSize, countWeight, null, null, null, null, 0L, null, null, null,
                                0L, null, null, 65528
                            )
                        )
                        // pop sits in finally, so the pushed style is removed even if an append
                        // throws and the builder's style stack stays balanced.
                        try {
                            builder.append(formattedProgramsCount)
                            builder.append(" ")
                        } finally {
                            builder.pop(countStyle)
                        }

                        val nameColor = CustomColorsDefaults.current(composer).primary
                        val nameWeight = TextWeight.regular
                        val nameSize = TextUnits.sp(10)
                        val nameStyle = builder.pushStyle(
                            TextSpanStyle(
                                nameColor, nameSize, nameWeight, null, null, null, null, 0L, null, null, null,
                                0L, null, null, 65528
                            )
                        )
                        try {
                            builder.append(cmeProviderData.name)
                        } finally {
                            builder.pop(nameStyle)
                        }
                        // Produces one string with two runs: the count in bold 12sp and the name
                        // in regular 10sp. Both use the primary colour.
                        val styledText = builder.toStyledText()
                        // The replace group only covers building the styled text, not the chip itself
                        composer.endGroup(false)

                        val lineHeight = TextUnits.sp(14)
                        // Each chip gets the topBarColor and Shapes.rounded(40) as arguments to
                        // one wrapper, and 4f as an argument to another. Chips are emitted one
                        // after another with no separator.
                        TextComponents.styledText(
                            styledText,
                            androidx.compose.foundation.layout.a_2.n(
                                androidx.compose.foundation.a_2.b(
                                    androidx.compose.foundation.layout.c_2.r(EmptyModifier.INSTANCE, null, 3),
                                    CustomColorsDefaults.current(composer).topBarColor,
                                    Shapes.rounded(40)
                                ),
                                4f, 0f, 2
                            ),
                            0L, 0L, 0L, TextAlignment(3), lineHeight, 0, false, 0, 0, null, null, null,
                            composer, 0, 260604
                        )
                    }
                }

                return Unit
            }

            8 -> {
                val composer = p2 as UiComposer
                composer.startReplaceGroup(-353972293)
                // The node is remembered per ItemKey by the helper itself. This case caches only
                // the wrapper around it.
                val nodeState = (first as LayoutHelper).rememberNode(second as ItemKey, composer)
                val stateChanged = composer.changed(nodeState)
                var remembered = composer.rememberedValue()
                // A changed node state rebuilds the wrapper, so the returned wrapper never holds a
                // node from an earlier key.
                if (stateChanged || remembered === ComposerSlots.EMPTY) {
                    remembered = LayoutCallbackWrapper(nodeState)
                    composer.updateRememberedValue(remembered)
                }
                val wrapper = remembered as LayoutCallbackWrapper
                composer.endGroup(false)
                return wrapper
            }

            9 -> {
                val composer = p2 as UiComposer
                val flags = (changed as Number).toInt()

                if ((flags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // filters() must return an ArrayList at run time, or the cast below throws.
                    val filters = (second as SearchViewState).filters()
                    val first1 = first as ValueCallback
                    for (facultyFilter in filters as ArrayList<FacultyFilter>) {
                        // Every chip gets the same captured callback, so one handler receives taps
                        // for all filters. An empty list draws nothing.
                        MediaUiHelpers.filterChip(null, facultyFilter, first1, composer, 0)
                    }
                }
                return Unit
            }

            10 -> {
                val composer = p2 as UiComposer
                val flags = (changed as Number).toInt()
                val first1 = first as SearchViewState

                if ((flags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else if (!first1.results.isEmpty() && first1.error == null) {
                    val resultCount = first1.resultCount
                    // Both the count and the captured string are format arguments, and the count
                    // is also the plural quantity. For 5 results and the query "heart", quantity 5
                    // and arguments (5, "heart") are passed.
                    val title = StringResources.pluralStringResource(
                        2131886089,
                        resultCount,
                        arrayOf<Any?>(resultCount, second as String),
                        composer
                    )
                    val titleSize = TextUnits.sp(18)
                    val titleLineHeight = TextUnits.sp(20)
                    val weight = TextWeight.semiBold
                    val color = CustomColorsDefaults.current(composer).surface
                    // This case alone starts from a full-width modifier with fraction 1.0f, before
                    // the 16f padding and the loading placeholder.
                    val fullWidth = androidx.compose.foundation.layout.c_2.c(EmptyModifier.INSTANCE, 1.0f)
                    val padding = 16f
                    TextComponents.text(
                        title,
                        AbstractUntypedDecoder.placeholder(
                            androidx.compose.foundation.layout.a_2.p(
                                androidx.compose.foundation.layout.a_2.n(fullWidth, padding, 0f, 2),
                                0f, 0f, 0f, padding, 7
                            ),
                            first1.loading, composer, 6, 30
                        ),
                        color, titleSize, null, weight, 0L, null, titleLineHeight, 0,
                        false, 0, 0, null, composer, 199680, 6, 130000
                    )
                }
                return Unit
            }

            else -> {
                val composer = p2 as UiComposer
                val flags = (changed as Number).toInt()
                // Every selector outside 0 to 10, negatives included, lands here and needs an
                // EpisodeViewState as first.
                val first1 = first as EpisodeViewState

                if ((flags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val titleSize = TextUnits.sp(18)
                    val titleLineHeight = TextUnits.sp(20)
                    val weight = TextWeight.bold
                    val titleColor = ThemeProvider.colors(composer).onSurface
                    val padding = 16f
                    val base = EmptyModifier.INSTANCE
                    val paddedTitle = androidx.compose.foundation.layout.a_2.n(base, padding, 0f, 2)
                    val episodes = first1.episodes
                    val titleModifier = AbstractUntypedDecoder.placeholder(paddedTitle, first1.loading, composer, 6, 30)
                    // Matches case 2 step for step: the captured title comes first, then a bold
                    // count line.
                    TextComponents.text(
                        second as String, titleModifier, titleColor, titleSize, null, weight, 0L, null,
                        titleLineHeight, 0, false, 0, 0, null, composer, 199680, 6, 130000
                    )

                    val itemCount = episodes.size
                    // Uses its own plural resource. The episode count is both quantity and
                    // argument, so an empty list passes 0 for both.
                    val formatted = StringResources.pluralStringResource(2131886081, itemCount, arrayOf<Any?>(episodes.size), composer)
                    val countSize = TextUnits.sp(12)
                    val countLineHeight = TextUnits.sp(14)
                    val letterSpacing = TextUnits.sp(0.5)
                    val countColor = CustomColorsDefaults.current(composer).color
                    TextComponents.text(
                        formatted,
                        AbstractUntypedDecoder.placeholder(
                            androidx.compose.foundation.layout.a_2.p(
                                androidx.compose.foundation.layout.a_2.n(base, padding, 0f, 2),
                                0f, 0f, 0f, padding, 7
                            ),
                            first1.loading, composer, 6, 30
                        ),
                        countColor, countSize, null, weight, letterSpacing, null, countLineHeight, 0,
                        false, 0, 0, null, composer, 12782592, 6, 129872
                    )
                }

                return Unit
            }
        }
    }
}

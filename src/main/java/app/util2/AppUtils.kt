/*
 * Holds standalone helpers in the companion of an abstract class. They cover reflective lookup and
 * invocation of composable functions, theme color resolution, rendering of Kotlin descriptors and
 * type names, edits to a text-editing buffer, color arithmetic, float packing, waiting on a
 * lifecycle, and binding layout references. The main call chains are callComposable → findMethod →
 * invokeComposableMethod, flexibleTypeString → foldedPrefixedType → isSubtypeOf, joinNameSegments
 * → renderName, and createUnionType → filterValid. The only shared mutable state is the pair
 * appContext/instantAppCache, which isInstantApp2 uses as a one-entry cache.
 */
package app.util2

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color as AndroidColor
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavDestination
import colors.parseColor
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.resources.MaterialAttributes
import com.lansano.rap.em.app.api.entities.Callout
import com.lansano.rap.em.app.api.entities.LoginTheme
import com.lansano.rap.em.app.api.entities.SystemColor
import com.lansano.rap.em.app.api.entities.SystemThemeUrl
import com.lansano.rap.em.app.api.entities.getThemeColor as getSystemThemeColor
import com.lansano.rap.em.app.api.entities.getThemeUrl
import constraints.InlineConstraintSet
import constraints.LayoutScope
import constraints.LayoutState
import constraints.Measurer
import insets.ScreenInsets
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.lang.reflect.Modifier as ReflectModifier
import java.util.Arrays
import java.util.LinkedHashSet
import kotlin.coroutines.resume
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.KCallable
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.ReflectProperties
import kotlin.reflect.jvm.internal.asKCallableImpl
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaStaticClassScope
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.renderer.KeywordStringsGenerated
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.module
import kotlin.reflect.jvm.internal.impl.resolve.scopes.ChainedMemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.TypeIntersectionScope
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.utils.SmartList
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.javaGetter
import kotlin.reflect.jvm.javaMethod
import kotlin.reflect.jvm.javaSetter
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import login.LoginEvent
import login.LoginUiState
import app.login.LoginViewModel
import messaging.NotificationPreferences
import messaging.Runner
import textinput.EditingBuffer
import textinput.adjustRange
import theme.AppTheme
import ui.CollectEvents
import ui.SvgImage
import ui.ViewStateContainer
import ui.resolveColor
import validation.EmailValidator
import validation.PatternRule
import validation.RequiredRule
import viewstate.ViewStateService

/**
 * Subclasses implement the abstract edge, position, margin and UTF-8 members; the companion's
 * helpers need no instance.
 */
abstract class AppUtils {

    abstract fun getAdjacentMargin(params: ViewGroup.MarginLayoutParams): Int

    abstract fun getHiddenPosition(): Int

    abstract fun getExpandedPosition(): Int

    abstract fun getMinPosition(): Int

    abstract fun getMaxPosition(): Int

    abstract fun getEdge(view: View): Int

    abstract fun getParentEdge(parent: CoordinatorLayout): Int

    abstract fun getInnerEdge(): Int

    abstract fun isMovingOutward(velocity: Float): Boolean

    abstract fun isNearInnerEdge(view: View): Boolean

    abstract fun isSignificantSwipe(velocityX: Float, velocityY: Float): Boolean

    abstract fun shouldHideOnRelease(view: View, velocity: Float): Boolean

    abstract fun setAdjacentMargin(params: ViewGroup.MarginLayoutParams, margin: Int)

    abstract fun setSiblingMargins(params: ViewGroup.MarginLayoutParams, start: Int, end: Int)

    abstract fun getInnerMargin(params: ViewGroup.MarginLayoutParams): Int

    abstract fun getSlideOffset(position: Int): Float

    /**
     * Declared to throw InvalidProtocolBufferException, so implementations may reject malformed
     * input that way and callers must handle it.
     */
    @Throws(InvalidProtocolBufferException::class)
    abstract fun decodeUtf8(bytes: ByteArray, index: Int, size: Int): String

    abstract fun encodeUtf8(input: String, output: ByteArray, offset: Int, length: Int): Int

    companion object {

        /**
         * Application context whose instant-app flag is held in instantAppCache; isInstantApp2
         * reads and writes both fields under its lock.
         */
        var appContext: Context? = null

        /**
         * Cached result for appContext; null means not yet computed.
         */
        var instantAppCache: Boolean? = null

        /**
         * Scans the given methods in array order and returns the first one whose name and
         * parameter list fit; if none fits it throws NoSuchMethodException.
         */
        fun findMethod(methods: Array<Method>, name: String, vararg cs: Class<*>): Method {
            for (i in methods.indices) {
                val method = methods[i]
                // A name also matches when it is the requested name followed by a hyphen and any
                // suffix.
                if (name == methods[i].name || methods[i].name.startsWith("$name-")) {
                    val parameterTypes = method.parameterTypes
                    val cs2 = Arrays.copyOf(cs, cs.size)
                    if (parameterTypes.size != cs2.size) continue
                    var allMatch = true
                    for (i2 in parameterTypes.indices) {
                        val a2 = parameterTypes[i2]
                        val c2 = cs2[i2]
                        // Each parameter must either have the same Kotlin class as the argument
                        // type, which lets a primitive parameter such as int match a boxed Integer
                        // argument, or be assignable from it.
                        if (!(a2.kotlin == c2.kotlin || a2.isAssignableFrom(c2))) {
                            allMatch = false
                            break
                        }
                    }
                    if (allMatch) {
                        return method
                    }
                }
            }
            throw NoSuchMethodException("$name not found")
        }

        /**
         * Resolves a theme attribute to a color int and returns default when the attribute does
         * not resolve.
         */
        fun getThemeColor(context: Context, attr: Int, default: Int): Int {
            val value = MaterialAttributes.resolve(context, attr)
            return value?.let {
                // A nonzero resourceId means the attribute points at a color resource, which is
                // looked up for this context; otherwise the resolved data already holds the color
                // value.
                if (it.resourceId != 0) {
                    ContextCompat.getColor(context, it.resourceId)
                } else {
                    it.data
                }
            } ?: default
        }

        /**
         * Same resolution as getThemeColor, but with no fallback.
         */
        fun getViewThemeColor(view: View, attr: Int): Int {
            val context = view.context

            // Throws when the attribute is missing from the view's theme; the view's class name is
            // passed to the lookup for its error message.
            return MaterialAttributes.resolveTypedValueOrThrow(view.context, attr, view.javaClass.canonicalName)
                .let {
                    if (it.resourceId != 0) {
                        ContextCompat.getColor(context, it.resourceId)
                    } else {
                        it.data
                    }
                }
        }

        /**
         * Walks up the superclass chain of a class descriptor and returns the first static scope
         * that is a LazyJavaStaticClassScope, or null when the chain ends without one.
         */
        fun getParentStaticScope(descriptor: ClassDescriptor): LazyJavaStaticClassScope? {
            var superClass: ClassDescriptor? = null
            for (supertype in descriptor.defaultType.constructor.supertypes) {
                // Any is skipped, so a class whose only supertype is Any yields null.
                if (KotlinBuiltIns.isAnyOrNullableAny(supertype)) continue
                val classifier = supertype.constructor.declarationDescriptor
                // Interfaces are ignored; only the first supertype that is a class or an enum
                // class is followed.
                if (DescriptorUtils.isKindOf(classifier, ClassKind.CLASS) ||
                    DescriptorUtils.isKindOf(classifier, ClassKind.ENUM_CLASS)
                ) {
                    superClass = classifier as ClassDescriptor
                    break
                }
            }
            if (superClass == null) {
                return null
            }
            val staticScope = superClass.staticScope as? LazyJavaStaticClassScope
            // If this superclass's static scope is of another kind, the search recurses into that
            // superclass.
            return staticScope ?: getParentStaticScope(superClass)
        }

        /**
         * Returns count fractions evenly spread from 0 to 1. For count 5, gap is 0.25 and the
         * result is [0, 0.25, 0.5, 0.75, 1.0]. For count 1, size is 0, so the loop adds nothing
         * and the result is [0f].
         */
        fun createEvenlySpacedFractions(count: Int): FloatArray {
            val size = count - 1
            val gap = 1f / size

            val fractions = mutableListOf<Float>()

            fractions.add(0f)
            var base = gap

            // Values are built by repeated addition of gap, so later entries can differ slightly
            // from i * gap through float rounding.
            for (i in 0 until size) {
                fractions.add(base)
                base += gap
            }

            return fractions.toFloatArray()
        }

        /**
         * Matches the shape of a delegate getValue: the property argument is ignored and the lazy
         * value is returned.
         */
        fun <T> invokeWithParam(value: ReflectProperties.Val<T>, p: KProperty<*>): T {
            return value.invoke()
        }

        /**
         * Deletes the text between start and end, in either order, and keeps any composition
         * region consistent with the shorter text.
         */
        fun applySelection(buffer: EditingBuffer, start: Int, end: Int) {
            // The composition is read before the deletion so that adjustRange receives its
            // coordinates as they were before the text moved.
            val composition = buffer.composition
            val rangeStart = min(start, end)
            val rangeEnd = max(start, end)
            buffer.replace(rangeStart, rangeEnd, "")
            if (composition != null) {
                // Shift the composition to account for the removed range
                val adjusted = adjustRange(rangeStart, rangeEnd, 0, composition)
                // If the deleted range swallowed the whole composition, the composition is
                // committed instead of being set to an empty range.
                if (adjusted.collapsed) {
                    buffer.commitComposition(null)
                    return
                }
                buffer.setComposition(adjusted.start, adjusted.end, null)
            }
        }

        /**
         * Replaces the range between start and end with newText, but edits only the part that
         * actually differs, so matching text at either end is kept.
         */
        fun replaceTextRange(buffer: EditingBuffer, start: Int, end: Int, newText: CharSequence) {
            val rangeStart = min(start, end)
            val rangeEnd = max(start, end)

            var a2 = rangeStart // shared start index
            var b2 = 0 // new text start
            var c = rangeEnd // current text end
            var d = newText.length // new text end

            // matching prefix
            while (a2 < c && b2 < d && newText[b2] == buffer.text[a2]) {
                a2++; b2++
            }

            // matching suffix (not overlapping with prefix)
            while (c > a2 && d > b2 && newText[d - 1] == buffer.text[c - 1]) {
                c--; d--
            }

            // When nothing differs, the buffer text stays as it is, but the composition is still
            // committed and the highlight cleared.
            if (a2 == c && b2 == d) {
                buffer.commitComposition(null)
                buffer.highlight = null
            } else {
                // Example: with buffer text "hello", range 0..5 and newText "help", the prefix
                // scan stops at a2 = b2 = 3. The suffix scan stops at once because 'p' differs
                // from 'o'. Only replace(3, 5, "p") runs.
                buffer.replace(a2, c, newText.subSequence(b2, d))
            }

            // The cursor lands after the full new text measured from the range start: 0 + 4 = 4 in
            // the example above.
            val d1 = rangeStart + newText.length
            buffer.selection = TextRange(d1, d1)
        }

        /**
         * Returns at once when the preference proxy_notification_initialized is true. Otherwise it
         * reads a delegation flag from the app manifest and, on API 29 and above, runs a Runner
         * with that flag and a completion source.
         */
        fun initProxyNotifications(context: Context) {
            if (NotificationPreferences.get(context).getBoolean("proxy_notification_initialized", false)) {
                return
            }

            // The flag defaults to true when the package info, its meta-data or the key is
            // missing, and also when the package cannot be found.
            val canGenerate = try {
                val applicationContext = context.applicationContext
                val x = applicationContext.packageManager
                val ai =
                    x?.getApplicationInfo(
                        applicationContext.packageName,
                        PackageManager.GET_META_DATA
                    )

                ai?.let {
                    it.metaData
                        ?.takeIf {
                            it.containsKey("firebase_messaging_notification_delegation_enabled")
                        }
                        ?.let {
                            ai.metaData.getBoolean(
                                "firebase_messaging_notification_delegation_enabled"
                            )
                        }
                        ?: true
                } ?: true
            } catch (_: PackageManager.NameNotFoundException) {
                true
            }

            // Below API 29 no Runner is created.
            if (Build.VERSION.SDK_INT >= 29) {
                val source = TaskCompletionSource<Void?>()
                val r = Runner(context, canGenerate, source)
                r.run()
                source.task
            } else {
                Tasks.forResult(null)
            }
        }

        /**
         * Loads className, finds the method for functionName by its parameter signature and
         * invokes it with the given composer and arguments.
         */
        fun callComposable(className: String, functionName: String, composer: Composer?, vararg p: Any?) {
            val cls = Class.forName(className)
            // Null arguments are dropped from the type list, so a call with nulls looks for fewer
            // parameters and may end up in the name-only fallback below.
            val argumentTypes = p.mapNotNull { it?.javaClass }.toTypedArray()
            val composableMethod =
                try {
                    // One "changed" int per ten parameters, at least one
                    val changedParams =
                        if (argumentTypes.isEmpty()) 1 else ceil(argumentTypes.size / 10.0).toInt()
                    val changedTypes = (0 until changedParams).map { Int::class.java }.toTypedArray()
                    findMethod(
                        cls.declaredMethods,
                        functionName,
                        *argumentTypes,
                        Composer::class.java,
                        *changedTypes,
                    )
                } catch (e: ReflectiveOperationException) {
                    // When the exact signature is not found, the first declared method with a
                    // matching name or hyphen-suffixed name is used; if there is none, the call
                    // throws NoSuchMethodException.
                    cls.declaredMethods.firstOrNull { it.name == functionName || it.name.startsWith("$functionName-") }
                } ?: throw NoSuchMethodException("Composable $className.$functionName not found")

            composableMethod.isAccessible = true

            // A static method is invoked with a null receiver. Otherwise a new instance is made
            // through the public no-argument constructor, which must exist.
            if (ReflectModifier.isStatic(composableMethod.modifiers)) {
                invokeComposableMethod(composableMethod, null, composer, *p)
            } else {
                val instance = cls.getConstructor().newInstance()
                invokeComposableMethod(composableMethod, instance, composer, *p)
            }
        }

        /**
         * Builds the full argument list in the order parameters, Composer, changed ints,
         * default-mask ints, and invokes the method.
         */
        fun invokeComposableMethod(method: Method, instance: Any?, composer: Composer?, vararg p: Any?) {
            val parameterTypes = method.parameterTypes
            // The last Composer parameter splits the caller's parameters from the trailing ints.
            val composerIndex = parameterTypes.indexOfLast { it == Composer::class.java }
            // A receiver counts as one extra parameter. For a static method (String, Int,
            // Composer, int), composerIndex is 2, giving ceil(2 / 10) = 1 changed int,
            // changedStart 3 and defaultStart 4.
            val changedParams =
                if (composerIndex != 0) {
                    ceil(((if (instance != null) 1 else 0) + composerIndex) / 10.0).toInt()
                } else {
                    1
                }
            val changedStart = composerIndex + 1
            val defaultStart = changedParams + changedStart
            val totalParams = method.parameterTypes.size
            // Default-mask ints exist only when parameters remain after the changed ints, one per
            // 31 leading parameters.
            val defaultParams = if (totalParams != defaultStart) ceil(composerIndex / 31.0).toInt() else 0
            // Fails fast when the method's parameter count does not match this layout.
            check(defaultParams + defaultStart == totalParams) { "params don't add up to total params" }

            // Each slot is filled by its index range; leading slots take the caller's values in
            // order.
            val arguments = Array<Any?>(totalParams) { index ->
                when {
                    index in 0 until composerIndex ->
                        if (index in p.indices) {
                            p[index]
                        } else {
                            // Leading parameters the caller did not supply get the zero value of
                            // their primitive type, or null for object types.
                            when (method.parameterTypes[index].name) {
                                "double" -> 0.0
                                "int" -> 0
                                "byte" -> 0.toByte()
                                "char" -> '\u0000'
                                "long" -> 0L
                                "boolean" -> false
                                "float" -> 0f
                                "short" -> 0.toShort()
                                else -> null
                            }
                        }

                    index == composerIndex -> composer
                    // Every changed int is passed as 0.
                    index in changedStart until defaultStart -> 0
                    index in defaultStart until totalParams -> 0x1FFFFF
                    else -> throw IllegalStateException("Unexpected index")
                }
            }
            method.invoke(instance, *arguments)
        }

        /**
         * Returns false as soon as any Java field, accessor, method or constructor backing the
         * callable exists and is not accessible. Members that are absent are skipped, and a
         * callable of an unknown kind throws.
         */
        fun isAccessibleCallable(callable: KCallable<*>): Boolean {
            // KMutableProperty is tested before KProperty because it is a subtype; in the other
            // order its setter would never be checked.
            when (callable) {
                is KMutableProperty<*> -> {
                    if (callable.javaField?.isAccessible == false) return false
                    if (callable.javaGetter?.isAccessible == false) return false
                    if (callable.javaSetter?.isAccessible == false) return false
                }

                is KProperty<*> -> {
                    if (callable.javaField?.isAccessible == false) return false
                    if (callable.javaGetter?.isAccessible == false) return false
                }

                is KProperty.Getter<*> -> {
                    if (callable.property.javaField?.isAccessible == false) return false
                    if (callable.javaMethod?.isAccessible == false) return false
                }

                is KMutableProperty.Setter<*> -> {
                    if (callable.property.javaField?.isAccessible == false) return false
                    if (callable.javaMethod?.isAccessible == false) return false
                }

                is KFunction<*> -> {
                    if (callable.javaMethod?.isAccessible == false) return false
                    // For functions, the members behind the reflective caller and the
                    // default-argument caller are checked as well.
                    val member = callable.asKCallableImpl()?.caller?.member as? AccessibleObject
                    if (member?.isAccessible == false) return false
                    val constructor = callable.asKCallableImpl()?.defaultCaller?.member as? Constructor<*>
                    if (constructor?.isAccessible == false) return false
                }

                else -> throw UnsupportedOperationException(
                    "Unknown callable: $callable (${callable.javaClass})"
                )
            }
            return true
        }

        /**
         * True only for a nonzero color whose relative luminance is above 0.5, so fully
         * transparent black (0) is always false.
         */
        fun isColorVisible(color: Int) = color != 0 && ColorUtils.calculateLuminance(color) > 0.5

        @Synchronized
        fun isInstantApp2(context: Context): Boolean {
            val c = context.applicationContext

            // A cache hit requires the very same application context object; a different one
            // triggers a fresh query that replaces the cache.
            if (appContext != null && instantAppCache != null && appContext === c) return instantAppCache!!

            instantAppCache = null
            instantAppCache = c.packageManager.isInstantApp
            appContext = c

            return instantAppCache!!
        }

        /**
         * Return type Nothing lets callers use this after an elvis operator or as the final branch
         * of an expression.
         */
        fun throwMissingSavedState(key: String): Nothing {
            throw IllegalArgumentException(
                "No valid saved state was found for the key '$key'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."
            )
        }

        /**
         * Shows a frame-animation drawable as an image, running its animation only while isPlaying
         * is true, with an optional tint.
         */
        @Composable
        fun AnimatedDrawable(modifier: Modifier, isPlaying: Boolean, tint: Color?) {
            val context = LocalContext.current
            // The drawable is loaded and cast once per composition, so the same AnimationDrawable
            // is started and stopped across recompositions.
            val drawable = remember {
                context.resources.getDrawable(2131230847, context.theme) as AnimationDrawable
            }
            val animate = isPlaying
            // Keyed on isPlaying: each change disposes the old effect, which stops the animation,
            // and then starts it again if the new value is true. Leaving composition also stops
            // it.
            DisposableEffect(animate) {
                if (animate) {
                    drawable.start()
                }
                onDispose { drawable.stop() }
            }
            Image(
                painter = rememberDrawablePainter(drawable),
                contentDescription = null,
                modifier = modifier,
                colorFilter = tint?.let { ColorFilter.tint(it) },
            )
        }

        /**
         * Scales the overlay's own alpha by alpha and composites the result over the background.
         * An overlay alpha of 200 with alpha 0.5 becomes 100 before compositing.
         */
        fun layerColor(alpha: Float, backgroundColor: Int, overlayColor: Int): Int {
            return ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(overlayColor, Math.round(AndroidColor.alpha(overlayColor) * alpha)),
                backgroundColor,
            )
        }

        /**
         * Copies the scopes into a SmartList, leaving out nulls and the shared MemberScope.Empty
         * instance.
         */
        fun filterValid(list: ArrayList<MemberScope?>): SmartList<MemberScope> {
            val result = SmartList<MemberScope>()
            for (element in list) {
                if (element != null && element !== MemberScope.Empty) result.add(element)
            }
            return result
        }

        /**
         * True when the destination or any ancestor reached through parent links has this id.
         */
        fun containsModuleId(id: Int, destination: NavDestination): Boolean {
            val d = generateSequence(destination) { it.parent }

            return d.firstOrNull {
                it.id == id
            } != null
        }

        /**
         * Builds a measure policy that hands measuring to the measurer with an inline constraint
         * set, plus a callback that forces a new measure pass.
         */
        @Composable
        fun rememberMeasurePolicy(
            scope: LayoutScope,
            remeasureRequesterState: MutableState<Boolean>,
            measurer: Measurer,
        ): Pair<MeasurePolicy, () -> Unit> {
            val constraintSet = remember { InlineConstraintSet(scope) }
            // The key is a constant, so the pair is built once and keeps the first scope, state
            // and measurer it sees.
            return remember(257) {
                val measurePolicy = MeasurePolicy { measurables, constraints ->
                    val layoutSize = measurer.performMeasure(
                        constraints,
                        layoutDirection,
                        constraintSet,
                        measurables,
                        257,
                    )
                    layout(layoutSize.width, layoutSize.height) {
                        with(measurer) { performLayout(measurables) }
                    }
                }
                // Flipping the boolean changes a state that the layout reads, which causes a
                // remeasure; marking the constraint set dirty makes it rebuild on that pass.
                val onHelpersChanged = {
                    remeasureRequesterState.value = !remeasureRequesterState.value
                    constraintSet.knownDirty = true
                }
                measurePolicy to onHelpersChanged
            }
        }

        /**
         * Returns the name as it is when it can stand as a plain identifier; otherwise it is
         * wrapped in backticks. For example "class" and "foo bar" both come back backticked.
         */
        fun renderName(name: Name): String {
            fun isIdentifier(): Boolean {
                val text = name.asString()
                if (text in KeywordStringsGenerated.KEYWORDS) return false
                if (text.isEmpty()) return false
                // The first code point must be a valid Java identifier start; empty text and
                // keywords are always escaped.
                if (!Character.isJavaIdentifierStart(text.codePointAt(0))) return false

                // Every character must be a letter, a digit or an underscore, so a name containing
                // '$' is escaped even though Java allows it.
                for (i in 0 until text.length) {
                    val char = text[i]
                    if (!Character.isLetterOrDigit(char) && char != '_') {
                        return false
                    }
                }

                return true
            }

            return if (isIdentifier()) name.asString() else "`${name.asString()}`"
        }

        /**
         * Packs two floats into one Long: the raw bits of f1 go in the high 32 bits and those of
         * f2 in the low 32. rectFromPacked unpacks this layout.
         */
        fun packFloats(f1: Float, f2: Float): Long {
            val av1 = f1.toRawBits().toLong()
            // Masking keeps f2's sign bit from being extended over the high half when it is OR'd
            // in.
            val av2 = f2.toRawBits().toLong() and 0xFFFFFFFF
            return av1 shl 32 or av2
        }

        /**
         * Collapses a flexible type's lower and upper renderings into one string, or returns null
         * when no folding applies. For example "kotlin.collections.MutableList<String>" with upper
         * bound "kotlin.collections.List<String>" becomes
         * "kotlin.collections.(Mutable)List<String>".
         */
        fun flexibleTypeString(
            lowerRendered: String,
            upperRendered: String,
            kotlinPrefix: () -> String,
            javaPrefix: () -> String,
            escape: (String) -> String,
        ): String? {
            val prefix = kotlinPrefix()
            // The first folding also matches MutableMap.MutableEntry, but then fails because the
            // remainders Map.MutableEntry and Map.Entry differ. That null result passes control on
            // to the map-entry folding.
            return foldedPrefixedType(
                lowerRendered,
                prefix + "Mutable",
                upperRendered,
                prefix,
                "$prefix(Mutable)"
            ) ?: foldedPrefixedType(
                lowerRendered,
                prefix + "MutableMap.MutableEntry",
                upperRendered,
                prefix + "Map.Entry",
                "$prefix(Mutable)Map.(Mutable)Entry"
            ) ?: run {
                // javaPrefix is called only when both collection foldings return null.
                val arrayPrefix = javaPrefix()
                foldedPrefixedType(
                    lowerRendered,
                    arrayPrefix + escape("Array<"),
                    upperRendered,
                    arrayPrefix + escape("Array<out "),
                    arrayPrefix + escape("Array<(out) ")
                )
            }
        }

        /**
         * Joins the names with dots, escaping each one through renderName; an empty list gives "".
         */
        fun joinNameSegments(list: List<Name>): String {
            return buildString {
                for (name in list) {
                    if (isNotEmpty()) append(".")
                    append(renderName(name))
                }
            }
        }

        /**
         * Strips the given prefixes from both renderings and returns foldedPrefix plus the lower
         * remainder when the remainders are equal. It appends "!" when the upper remainder is only
         * a nullable form of the lower. In every other case it returns null.
         */
        fun foldedPrefixedType(
            lowerRendered: String,
            lowerPrefix: String,
            upperRendered: String,
            upperPrefix: String,
            foldedPrefix: String
        ): String? {
            val hasBothPrefixes: Boolean =
                lowerRendered.startsWith(lowerPrefix) && upperRendered.startsWith(upperPrefix)

            if (hasBothPrefixes.not()) return null

            val lowerArg: String = lowerRendered.substring(lowerPrefix.length)

            val upperArg: String = upperRendered.substring(upperPrefix.length)

            // With lowerArg "String" and upperArg "String?", the result is foldedPrefix +
            // "String!".
            val resultType: String = foldedPrefix + lowerArg

            if (lowerArg == upperArg) {
                return resultType
            }

            if (isSubtypeOf(lowerArg, upperArg)) {
                // The upper bound is the nullable version of the lower bound: mark it as a platform type
                return "$resultType!"
            }

            return null
        }

        /**
         * Unpacks packFloats-style Longs: pos holds x and y, and size holds width and height.
         * Position (10, 20) with size (5, 8) gives Rect(10, 20, 15, 28).
         */
        fun rectFromPacked(pos: Long, size: Long): Rect {
            val x = Float.fromBits((pos shr 32).toInt())
            val y = Float.fromBits((pos and 0xFFFFFFFF).toInt())
            val right = x + Float.fromBits((size shr 32).toInt())
            val bottom = y + Float.fromBits((size and 0xFFFFFFFF).toInt())
            return Rect(x, y, right, bottom)
        }

        /**
         * True when upper equals lower once every '?' is removed, when upper is lower plus a
         * trailing '?', or when upper is lower in parentheses followed by '?'. For example
         * "List<String>" against "List<String?>" is true.
         */
        fun isSubtypeOf(lower: String, upper: String): Boolean {
            return lower == upper.replace("?", "") ||
                    (upper.endsWith("?") && lower + "?" == upper) ||
                    "($lower)?" == upper
        }

        /**
         * Any character with a code of 128 or more counts, whether or not it is a letter.
         */
        fun hasLetter(s1: String) =
            s1.any {
                it.code >= 128 || it.isLetter()
            }

        /**
         * Suspends until the lifecycle reaches ON_START, and returns immediately if it is already
         * STARTED or RESUMED.
         */
        suspend fun collectWithLifecycle(lifecycle: Lifecycle) {
            if (lifecycle.currentState >= Lifecycle.State.STARTED) {
                return
            }
            var observer: LifecycleObserver? = null
            try {
                suspendCancellableCoroutine<Unit> { continuation ->
                    val startObserver = LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.ON_START) {
                            continuation.resume(Unit)
                        }
                    }
                    // The observer is stored before it is registered so the finally block can
                    // unregister it on resumption as well as on cancellation.
                    observer = startObserver
                    lifecycle.addObserver(startObserver)
                }
            } finally {
                observer?.let { lifecycle.removeObserver(it) }
            }
        }

        fun bindMeasurables(state: LayoutState, measurables: List<Measurable>) {
            for (measurable in measurables) {
                // A measurable with no layoutId gets a fresh object as its key, unique to this
                // call.
                val id = measurable.layoutId ?: object {}

                val reference = state.reference(id)

                // Measurables with no matching reference are left unbound; otherwise both the
                // reference and its widget point at the measurable.
                if (reference != null) {
                    reference.view = measurable
                    reference.widget?.companionWidget = measurable
                }
            }
        }

        /**
         * Clips the content to the given shape in its own graphics layer.
         */
        fun withGraphicsLayer(modifier: Modifier, shape: Shape): Modifier {
            return modifier.graphicsLayer(shape = shape, clip = true)
        }

        /**
         * Clips to the layer bounds, using graphicsLayer's default rectangle shape.
         */
        fun withoutGraphics(modifier: Modifier): Modifier {
            return modifier.graphicsLayer(clip = true)
        }

        /**
         * Multiplies the color's existing alpha by alpha / 255 with integer truncation. Alpha 128
         * combined with 128 gives 64 (16384 / 255 = 64.25).
         */
        fun withAlpha(color: Int, alpha: Int): Int {
            val component = AndroidColor.alpha(color)
            val a = component * alpha / 255

            return ColorUtils.setAlphaComponent(color, a)
        }

        // Avoids allocating a new set when there is nothing to add or the target already is a LinkedHashSet
        fun mergeCollections(
            collection1: Collection<Any?>?,
            collection: Collection<Any?>,
        ): Collection<Any?>? {
            // Nothing to add, so collection1 is returned even when it is null.
            if (collection.isEmpty()) {
                return collection1
            }
            // The second collection itself is returned, not a copy, with any duplicates it has.
            if (collection1 == null) {
                return collection
            }
            // An existing LinkedHashSet is changed in place, so the caller's set gains the new
            // elements.
            if (collection1 is LinkedHashSet<Any?>) {
                collection1.addAll(collection)

                return collection1
            }
            // Other collections are copied into a new insertion-ordered set, which also drops
            // duplicates.
            val linkedHashSet = LinkedHashSet<Any?>(collection1)
            linkedHashSet.addAll(collection)

            return linkedHashSet
        }

        /**
         * Widens an IntArray element by element and returns a LongArray as the same instance; null
         * and every other type give null.
         */
        fun toLongArray(serializable: Serializable?): LongArray? =

            when (serializable) {
                is IntArray -> {
                    LongArray(serializable.size) { serializable[it].toLong() }
                }

                is LongArray -> {
                    serializable
                }

                else -> {
                    null
                }
            }

        /**
         * Makes copies of the old parameters that belong to newOwner and take their types from
         * newTypes. Index, annotations, name, default-value flag, crossinline, noinline and source
         * are kept.
         */
        fun copyValueParameters(
            newTypes: ArrayList<KotlinType>,
            oldValueParameters: List<ValueParameterDescriptor>,
            newOwner: CallableDescriptor,
        ): ArrayList<ValueParameterDescriptor> {
            // zip stops at the shorter list, so any extra types or parameters are ignored.
            val pairs = newTypes.zip(oldValueParameters)
            val result = ArrayList<ValueParameterDescriptor>(pairs.size)
            for ((newType, oldParameter) in pairs) {
                result.add(
                    ValueParameterDescriptorImpl(
                        newOwner,
                        null,
                        oldParameter.index,
                        oldParameter.annotations,
                        oldParameter.name,
                        newType,
                        oldParameter.declaresDefaultValue(),
                        oldParameter.isCrossinline,
                        oldParameter.isNoinline,
                        if (oldParameter.varargElementType != null) {
                            // Only parameters that were varargs get an element type, recomputed
                            // from the new array type.
                            newOwner.module.builtIns.getArrayElementType(newType)
                        } else {
                            null
                        },
                        oldParameter.source,
                    )
                )
            }
            return result
        }

        /**
         * Merges the member scopes of the given types, leaving out null and empty scopes.
         */
        fun createUnionType(message: String, types: Collection<KotlinType>): MemberScope {
            @Suppress("UNCHECKED_CAST")
            val types2 = filterValid(types.map { it.memberScope } as ArrayList<MemberScope?>)

            // No scopes give MemberScope.Empty, one scope is returned as it is, and several are
            // chained under the given message.
            val r = when (types2.size) {
                0 -> MemberScope.Empty
                1 -> types2[0]
                else -> ChainedMemberScope(
                    message,
                    types2.toTypedArray()
                )
            }

            // Only a chained scope, meaning more than one scope, is wrapped in
            // TypeIntersectionScope.
            return if (types2.size > 1) {
                TypeIntersectionScope(r)
            } else {
                r
            }
        }

        /**
         * Throws only when the path does not exist, mkdirs fails, and the path is still not a
         * directory afterwards. That last check accepts a directory created elsewhere in the
         * meantime; an existing path passes without further checks.
         */
        fun File.ensureDirectory() {
            if (!exists() && !mkdirs() && !isDirectory) {
                throw IOException("Could not create directory at $this")
            }
        }

        /**
         * Divides, and when there is a remainder moves the truncated quotient one step away from
         * zero. 7 / 2 gives 4, -7 / 2 gives -4, and 6 / 2 gives 3. A zero divisor throws
         * ArithmeticException.
         */
        fun divideRoundingUp(a: Int, b: Int): Int {
            if (b == 0) throw ArithmeticException("/ by zero")

            val q = a / b
            val r = a - b * q // Remainder
            // Bias = 1 if (a XOR b) > = 0, -1 otherwise.
            return if (r != 0) q + ((a xor b) shr 31 or 1) else q
        }
    }
}

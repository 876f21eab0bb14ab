/*
 * Multiplexes many unrelated one-argument callbacks through one callable class. Each instance
 * holds an integer tag and a target object, and invoke casts the target and the argument to the
 * types that tag expects, then runs that branch. The branches cover database setup and queries,
 * drawing a Drawable or a cached border, building context menus, preference migration, list and
 * player state updates, scroll deltas, drag-and-drop type matching and navigation from search
 * screens. Tag 7 calls another DispatchFunction held as its target, so instances can be chained. A
 * target or argument of the wrong type fails with ClassCastException at its cast, and any tag
 * outside 0 to 28 reaches the else branch.
 */
package app.dispatch6

import app.analytics2.AnalyticsTracker
import android.content.Context
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import animation.AnimationFrame
import animation.AnimationLambda
import animation.ConverterRegistry
import bridge.ProgramHeaderContent
import cachedlambdas.CachedBorderLambda
import cachedraw.CacheScope
import collection.KeyedArrayMap
import collection.ReadCountMap

import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.logic.search.FilterByType
import com.lansano.rap.em.app.search.SearchFiltersFragment
import com.lansano.rap.em.app.search.SearchFragment

import contextmenu.MenuDataNode
import contextmenu.MenuProviderNode
import coroutines.CancellableTask
import dao.EpisodeInfoDao
import database.SupportDatabase
import datastore.DefaultKeys
import datastore.PreferencesMigration
import dbsetup.DatabaseInitializer
import descriptors.ClassDescriptor
import dragdrop.DropEvent
import drawlambdas.OutlineDrawLambda
import drawscope.CanvasDrawer
import drawscope.CanvasScope
import drawscope.FillStyle
import drawscope.StrokeStyle
import editing.EditValue
import effects.DisposeLambda
import episodeinfo.EpisodeInfo
import episodeinfo.EpisodeInfoWithChapters
import errors.UnexpectedValueException
import events.SpeedChangedEvent
import foundation.BorderCache
import foundation.BorderNode
import foundation.ClickableNode
import foundation.ClickableNodeBase
import foundation.RectBorderLambda
import foundation.RoundRectBorderLambda
import foundation.ScrollStateHolder
import geometry.Bounds
import geometry.RoundedRect
import geometry.SizeMath
import geometry.TapPosition
import graphics.BitmapConfig
import graphics.BitmapHandle
import graphics.CanvasConversions
import graphics.ColorUtils
import graphics.GenericOutline
import graphics.PathHandle
import graphics.Paths
import graphics.RectOutline
import graphics.RoundedOutline
import graphics.ShapeOutline
import graphics.TintFilter
import items.ListItem

import java.io.Serializable

import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.min

import lambdas.KeyFilterLambda
import layout.Coordinates
import listing.ListingState
import listing.ListingViewModel
import mathutil.MathUtils
import mediatype.MediaTypeSpec
import menubuilder.MenuBuilder
import node.NodeUtils
import node.TraversableNode
import player.PlayerUiState
import player.PlayerViewModel
import playercontrol.PlayerController
import precondition.Preconditions
import prefsmigration.MigrationKeys
import prefsmigration.MigrationLambda
import app.datastore.DataStoreHolder
import roomutil.StatementUtils
import saveable.SaveableEntry
import scrolling.ScrollContainerNode
import searchnav.FilterTypeDirections
import selection.SelectionController
import serialization.PluginDescriptor
import shapes.RoundRectChecks
import sizes.SizeConversions
import snapshots.StateObserver
import speeds.SpeedFactory
import sqlite.SQLiteConnection
import state.EffectScope
import state.PagerState
import state.StateDelegate
import textfield.ContentTypesLambda
import textfield.ContextMenuNode
import textfield.TextFieldController
import transforms.CanvasTransform
import units.DpMath
import utils.DescriptorUtils
import viewmodel.StateViewModel

// One-argument callback whose behaviour is selected by tag.
class DispatchFunction : (Any?) -> Any? {
    /**
     * Picks the branch that invoke runs. It is set once in a constructor and never changes.
     */
    @JvmField
    val tag: Int

    /**
     * Receiver object for the selected branch. Its runtime type must match what that tag casts it
     * to.
     */
    @JvmField
    val target: Any?

    constructor(tag: Int, target: Any?, extra: Any?) : super() {
        this.tag = tag
        this.target = target
    }

    /**
     * Takes the target first and the tag second, but stores both fields the same way as the other
     * constructor.
     */
    constructor(target: Any?, tag: Int) : super() {
        this.tag = tag
        this.target = target
    }

    /**
     * The return value depends on the tag: Unit for side-effect branches, Boolean for predicates
     * and visitors, a String for formatters, a list for the migration and query branches, or
     * whatever onDraw returns for the border branch.
     */
    override fun invoke(p1: Any?): Any? {
        when (this.tag) {
            0 -> {
                val task = this.target as ProgramHeaderContent
                // The cast only checks the argument's type. The task's call() takes no arguments
                // and supplies the result.
                p1 as SQLiteConnection
                return task.call()
            }
            1 -> {
                val initializer = this.target as DatabaseInitializer
                // Stores the database on the initializer so it can use it later. Nothing is
                // returned beyond Unit.
                initializer.database = p1 as SupportDatabase
                return Unit
            }
            2 -> {
                val processor = this.target as ConfigProcessor
                return processor.process(p1 as DispatchConfig)
            }
            3 -> {
                val task = this.target as CancellableTask
                // The argument may be null. Whatever throwable arrives, the task is cancelled with
                // a null cause.
                p1 as Throwable?
                task.cancel(null)
                return Unit
            }
            4 -> {
                val drawable = this.target as Drawable
                val scope = p1 as CanvasScope
                val canvas = scope.drawContext().canvas()
                // The scope size is a packed Long: the high 32 bits hold the width's float bits
                // and the low 32 bits hold the height's. Each is truncated to an Int, so a width
                // of 100.7 gives a right bound of 100.
                drawable.setBounds(
                    0, 0,
                    Float.fromBits((scope.size() shr 32).toInt()).toInt(),
                    Float.fromBits((scope.size() and 0xffffffffL).toInt()).toInt()
                )
                // Drawing happens on the native canvas behind the scope's canvas, so the Drawable
                // paints into the current draw pass.
                drawable.draw(CanvasConversions.toNativeCanvas(canvas))
                return Unit
            }
            5 -> {
                val node = this.target as MenuProviderNode
                val builder = p1 as MenuBuilder
                // onBuild receives the builder together with a composition-local value read
                // through the node.
                node.onBuild.invoke(builder, NodeUtils.currentValueOf(node, AndroidCompositionLocals_androidKt.b))
                return Unit
            }
            6 -> {
                val builder = this.target as MenuBuilder
                (p1 as (Any?) -> Any?).invoke(builder)
                return Unit
            }
            7 -> {
                val callback = this.target as DispatchFunction
                val node = p1 as TraversableNode?
                if (node !is MenuDataNode) {
                    throw IllegalStateException("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
                }
                callback.invoke(node.menuData)
                return true
            }
            8 -> {
                val holder = this.target as DataStoreHolder
                val context = p1 as Context
                val preferencesName = holder.preferencesName
                val keysToMigrate = MigrationKeys.keys
                // Builds a key filter over the migration key set. The preference migration applies
                // this filter together with a migration lambda.
                val keyFilter = KeyFilterLambda(keysToMigrate, null, 9)
                val migrate = MigrationLambda(3, null)
                val defaultKeys = DefaultKeys.keys
                // Returns a one-element list that holds a single PreferencesMigration for the
                // holder's preferences name.
                return DescriptorUtils.listOfSingle(
                    PreferencesMigration(context, preferencesName, defaultKeys, keyFilter, migrate)
                )
            }
            9 -> {
                val controller = this.target as SelectionController
                // The effect scope argument is only type-checked. The branch returns a dispose
                // callback bound to the selection controller.
                p1 as EffectScope?
                return DisposeLambda(controller, 10)
            }
            10 -> {
                val registry = (this.target as SaveableEntry).registry
                // With no registry attached, every value counts as saveable and the branch returns
                // true. Otherwise the registry decides.
                return registry?.canBeSaved(p1) ?: true
            }
            11 -> {
                val viewModel: StateViewModel = this.target as ListingViewModel
                val item = p1 as ListItem
                // Toggles the same item in both the secondary and primary lists. Both are computed
                // from the current state before setState replaces it.
                val secondaryItems = ListingViewModel.toggled((viewModel.state as ListingState).secondaryItems, item)
                val primaryItems = ListingViewModel.toggled((viewModel.state as ListingState).primaryItems, item)
                // Only the two new lists are passed. The null arguments and the trailing mask are
                // left to ListingState.copy to interpret.
                viewModel.setState(
                    ListingState.copy(viewModel.state as ListingState, null, null, primaryItems, secondaryItems, null, 19)
                )
                return Unit
            }
            12 -> {
                val viewModel = this.target as PlayerViewModel
                val speedValue = p1 as Float
                // Maps the raw float onto a speed object. newSpeed is that object's value, and it
                // is what the event and the controller receive.
                val speed = SpeedFactory.fromValue(speedValue)
                val newSpeed = speed.value
                val playerState = (viewModel.state as PlayerUiState).playerState
                val episode = playerState.currentEpisode
                // A media item can only be built while an episode is current. With no episode, no
                // analytics event is sent.
                val mediaItem = if (episode != null) {
                    com.bumptech.glide.d_2.o(episode, playerState.mediaId, playerState, emptyList(), null)
                } else {
                    null
                }
                if (mediaItem != null) {
                    val tracker = viewModel.analyticsTracker
                    // The previous speed is read before setState, so the event carries both the
                    // old and the new speed.
                    val previousSpeed = (viewModel.state as PlayerUiState).playbackSpeed.value
                    val event = SpeedChangedEvent(mediaItem, previousSpeed, newSpeed)
                    (tracker as AnalyticsTracker).trackEvent(event)
                }
                // The UI state is updated first, and the player controller is told the new speed
                // afterwards.
                viewModel.setState(PlayerUiState.copy(viewModel.state as PlayerUiState, null, speed, 1))
                (viewModel.playerController as PlayerController).setPlaybackSpeed(newSpeed)
                return Unit
            }
            13 -> {
                val pagerState = this.target as PagerState
                val coordinates = p1 as Coordinates
                // Keeps only the high 32 bits of the packed size, the width, as the pager's int
                // value.
                pagerState.setIntValue((coordinates.size() shr 32).toInt())
                return Unit
            }
            14 -> {
                // Element formatter for a collection's toString. An element that is the collection
                // itself prints as "(this Collection)", which prevents endless recursion. A null
                // element prints as "null" through Kotlin's Any?.toString.
                return if (p1 === this.target as AbstractCollection<*>) "(this Collection)" else p1.toString()
            }
            15 -> {
                val map = this.target as AbstractMap<*, *>
                val entry = p1 as Map.Entry<*, *>
                val builder = StringBuilder()
                val key = entry.key
                // Builds "key=value" for one map entry. A key or value that is the map itself is
                // printed as "(this Map)", so an entry mapping "k" to the map yields "k=(this
                // Map)".
                val keyPart = builder.append(if (key === map) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                return keyPart.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
            16 -> {
                val descriptor = this.target as ClassDescriptor
                val index = p1 as Int
                // Formats one element as "name: serialName". For example, element 0 named "id"
                // with a descriptor whose serial name is "kotlin.String" gives "id:
                // kotlin.String". An index outside the element arrays throws.
                return descriptor.elementNames[index] + ": " + descriptor.elementDescriptors[index].serialName()
            }
            17 -> {
                val onFrame = this.target as (Any?, Any?) -> Any?
                val converter = ConverterRegistry.defaultConverter
                val frame = p1 as AnimationFrame
                // Passes the current animated value and the velocity, converted from its vector
                // form by the default converter, to the frame callback.
                onFrame.invoke(
                    (frame.valueState as StateDelegate).getValue(),
                    converter.convertFromVector.invoke(frame.velocityVector)
                )
                return Unit
            }
            18 -> {
                val observer = this.target as StateObserver
                // Every read is recorded under the observer's lock, so concurrent reads cannot
                // corrupt the current scope's maps.
                synchronized(observer.lock) {
                    val scopeMap = observer.currentMap!!
                    // Requires both a current map and a current scope. If either is null, the
                    // non-null assertion throws.
                    val scope = scopeMap.currentScope!!
                    val token = scopeMap.currentToken
                    var reads = scopeMap.currentScopeReads
                    // The per-scope read map is created lazily on the first read in a scope. It is
                    // registered in scopeToValues once, and later reads in the same scope reuse
                    // it.
                    if (reads == null) {
                        reads = ReadCountMap()
                        scopeMap.currentScopeReads = reads
                        scopeMap.scopeToValues.put(scope, reads)
                    }
                    scopeMap.recordRead(p1, token, scope, reads)
                }
                return Unit
            }
            19 -> {
                // Loads every episode_info row together with its related chapters.
                val episodeInfoDao = this.target as EpisodeInfoDao
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare("select * from episode_info")
                try {
                    // Looks up column positions once, by name, so each row is read by index in
                    // both passes.
                    val idIndex = StatementUtils.columnIndexOf(statement, "id")
                    val titleIndex = StatementUtils.columnIndexOf(statement, "title")
                    val freeOnlyIndex = StatementUtils.columnIndexOf(statement, "isFreeOnly")
                    val chaptersByEpisode = KeyedArrayMap<String, ArrayList<Any?>>(0)
                    // The first pass only collects distinct ids as keys with empty lists. Ids "a",
                    // "a", "b" give two keys.
                    while (statement.step()) {
                        val id = statement.getText(idIndex)
                        if (!chaptersByEpisode.containsKey(id)) {
                            chaptersByEpisode.put(id, ArrayList())
                        }
                    }
                    // Rewinds the statement so the second loop sees the same rows again.
                    statement.reset()
                    // The DAO fills each id's list with its chapters, using the keys gathered in
                    // the first pass.
                    episodeInfoDao.fetchChapters(connection, chaptersByEpisode)
                    val result = ArrayList<EpisodeInfoWithChapters>()
                    while (statement.step()) {
                        val id = statement.getText(idIndex)
                        val title = statement.getText(titleIndex)
                        // A stored value of 0 means false, and any other integer means true.
                        val isFreeOnly = statement.getLong(freeOnlyIndex).toInt() != 0
                        val info = EpisodeInfo(id, title, isFreeOnly)
                        // getValue throws for a missing key. Every id read here was already
                        // inserted during the first pass.
                        val chapters: List<Any?> = chaptersByEpisode.getValue(statement.getText(idIndex))
                        result.add(EpisodeInfoWithChapters(info, chapters))
                    }
                    return result
                } finally {
                    // The statement is closed even when the chapter fetch or a row read throws.
                    statement.close()
                }
            }
            20 -> {
                // Same "name: serialName" format as tag 16, but the element descriptor is read
                // through elementDescriptorAt.
                val descriptor = this.target as PluginDescriptor
                val index = p1 as Int
                return descriptor.elementNames[index] + ": " + descriptor.elementDescriptorAt(index).serialName()
            }
            21 -> {
                // Builds the cached border drawing for the node's outline.
                val node = this.target as BorderNode
                val scope = p1 as CacheScope
                val width = node.width
                val result: Any?
                if (scope.density() * width >= 0.0f && SizeMath.minDimension(scope.cacheParams.size()) > 0.0f) {
                    val strokeWidth: Float
                    // A width of zero gives a one-pixel hairline. Otherwise the width is scaled by
                    // density and rounded up, so a density of 2.5 and a width of 1.3 give
                    // ceil(3.25) = 4.
                    if (DpMath.areEqual(node.width, 0.0f)) {
                        strokeWidth = 1.0f
                    } else {
                        val dpWidth = node.width
                        strokeWidth = ceil(scope.density() * dpWidth)
                    }
                    val minDimension = SizeMath.minDimension(scope.cacheParams.size())
                    val two = 2f
                    // Caps the border at half the shorter side, rounded up. For a 10x6 size with a
                    // stroke of 4, the cap is ceil(3) = 3, so the border is 3.
                    val borderWidth = min(strokeWidth, ceil(minDimension / two))
                    val halfBorder = borderWidth / two
                    // Packs halfBorder into both halves of a Long, giving an offset of (h, h). A
                    // stroke centred on that inset rectangle then stays inside the bounds.
                    val topLeft = (halfBorder.toRawBits().toLong() shl 32) or
                        (halfBorder.toRawBits().toLong() and 0xffffffffL)
                    val insetWidth = Float.fromBits((scope.cacheParams.size() shr 32).toInt()) - borderWidth
                    val insetHeight = Float.fromBits((scope.cacheParams.size() and 0xffffffffL).toInt()) - borderWidth
                    // The inset size is the full size minus one border width in each dimension, to
                    // match the half-border offset on both sides.
                    val borderSize = (insetWidth.toRawBits().toLong() shl 32) or
                        (insetHeight.toRawBits().toLong() and 0xffffffffL)
                    val doubleBorder = borderWidth * two
                    // When two borders exceed the shorter side, the border covers the whole shape
                    // and is drawn filled. With a border of 4 on a side of 6 this is true; with 3
                    // on a side of 6 it is false.
                    val fillArea = doubleBorder > SizeMath.minDimension(scope.cacheParams.size())
                    val outline = node.shape.createOutline(
                        scope.cacheParams.size(), scope.cacheParams.getLayoutDirection(), scope
                    )
                    if (outline is GenericOutline) {
                        val brush = node.brush
                        val outlinePath = outline.path
                        if (fillArea) {
                            result = scope.onDraw(OutlineDrawLambda(27, outline, brush))
                        } else {
                            // Arbitrary outlines are drawn once into an offscreen bitmap.
                            val config: Int
                            val colorFilter: TintFilter?
                            if (brush != null) {
                                val color = ColorUtils.withAlpha(1.0f, brush.color)
                                colorFilter = TintFilter(color, 5)
                                config = 1
                            } else {
                                config = 0
                                colorFilter = null
                            }
                            val pathBounds = outlinePath.bounds()
                            val boundsTop = pathBounds.top
                            val boundsLeft = pathBounds.left
                            // The border cache and its path are created once per node and reused.
                            // The path is reset before each rebuild.
                            if (node.cache == null) {
                                node.cache = BorderCache()
                            }
                            val cache = node.cache!!
                            var borderPath = cache.borderPath
                            if (borderPath == null) {
                                borderPath = Paths.create()
                                cache.borderPath = borderPath
                            }
                            borderPath.reset()
                            val left = pathBounds.left
                            val bottom = pathBounds.bottom
                            val right = pathBounds.right
                            val top = pathBounds.top
                            // Any NaN bound makes Paths.fail run before the rectangle is built.
                            if (left.isNaN() || top.isNaN() || right.isNaN() || bottom.isNaN()) {
                                Paths.fail("Invalid rectangle, make sure no value is NaN")
                            }
                            if (borderPath.rectF == null) {
                                borderPath.rectF = RectF()
                            }
                            val rect = borderPath.rectF!!
                            rect.set(left, top, right, bottom)
                            val nativePath = borderPath.nativePath
                            nativePath.addRect(borderPath.rectF!!, Path.Direction.CCW)
                            // Combines the bounds rectangle with the outline path. The result is
                            // what is painted in the second draw below.
                            borderPath.op(borderPath, outlinePath, 0)
                            val bitmapRef = Ref.ObjectRef<BitmapHandle>()
                            // Rounds the bounds' width and height up to whole pixels and packs
                            // them. Bounds from 0.5 to 10.2 give a width of 10.
                            val bitmapSize = (ceil(pathBounds.right - boundsLeft).toInt().toLong() shl 32) or
                                (ceil(pathBounds.bottom - boundsTop).toInt().toLong() and 0xffffffffL)
                            val borderCache = node.cache!!
                            var bitmap = borderCache.imageBitmap
                            var canvas = borderCache.canvas
                            val currentConfig = if (bitmap != null) BitmapConfig(bitmap.config()) else null
                            val compatible: Boolean
                            // An existing bitmap whose config value is 0 is accepted as is.
                            // Otherwise the bitmap is compatible only if its config equals the
                            // requested one. With no bitmap this is false, but the null check
                            // below rebuilds anyway.
                            if (currentConfig == null || currentConfig.value != 0) {
                                val existingConfig = if (bitmap != null) BitmapConfig(bitmap.config()) else null
                                compatible = existingConfig != null && config == existingConfig.value
                            } else {
                                compatible = true
                            }
                            // The cached bitmap and canvas are reused unless one is missing, the
                            // bitmap is smaller than the cache size, or the configs differ.
                            if (bitmap == null || canvas == null ||
                                Float.fromBits((scope.cacheParams.size() shr 32).toInt()) > bitmap.bitmap.width ||
                                Float.fromBits((scope.cacheParams.size() and 0xffffffffL).toInt()) > bitmap.bitmap.height ||
                                !compatible
                            ) {
                                bitmap = ShapeOutline.createImageBitmap(
                                    (bitmapSize shr 32).toInt(), (bitmapSize and 0xffffffffL).toInt(), config
                                )
                                borderCache.imageBitmap = bitmap
                                canvas = ShapeOutline.createCanvas(bitmap)
                                borderCache.canvas = canvas
                            }
                            var drawer = borderCache.drawScope
                            if (drawer == null) {
                                drawer = CanvasDrawer()
                                borderCache.drawScope = drawer
                            }
                            val drawContext = drawer.context
                            val params = drawer.drawParams
                            val drawScope: CanvasScope = drawer
                            val drawSize = SizeConversions.toSize(bitmapSize)
                            val layoutDirection = scope.cacheParams.getLayoutDirection()
                            // Saves the drawer's density, direction, canvas and size before
                            // pointing the drawer at the offscreen canvas. They are put back after
                            // drawing so the shared drawer is left as it was.
                            val previousDensity = params.density
                            val previousLayoutDirection = params.layoutDirection
                            val previousCanvas = params.canvas
                            val previousSize = params.size
                            params.density = scope
                            params.layoutDirection = layoutDirection
                            params.canvas = canvas
                            params.size = drawSize
                            canvas.save()
                            // Fills the whole bitmap area with black before the border is drawn.
                            CanvasScope.drawRectDefault(drawScope, ColorUtils.BLACK, 0L, drawSize, 0.0f, null, 58)
                            // Shifts drawing so the outline bounds' top-left lands at the bitmap's
                            // origin. The finally block undoes the shift even if drawing throws.
                            val translateX = -boundsLeft
                            val translateY = -boundsTop
                            (drawContext.transform as CanvasTransform).translate(translateX, translateY)
                            try {
                                // Strokes the outline at twice the border width. Because the
                                // stroke is centred on the path, one border width of it lies on
                                // each side.
                                CanvasScope.drawPathDefault(
                                    drawScope, outline.path, brush, 0.0f,
                                    StrokeStyle(doubleBorder, 0.0f, 0, 0, 30), 52
                                )
                                val drawWidth = Float.fromBits((drawScope.size() shr 32).toInt())
                                val one = 1f
                                // Scales up by one pixel in each dimension around the centre. A
                                // width of 100 gives a factor of 1.01.
                                val scaleX = (drawWidth + one) / Float.fromBits((drawScope.size() shr 32).toInt())
                                val scaleY = (Float.fromBits((drawScope.size() and 0xffffffffL).toInt()) + one) /
                                    Float.fromBits((drawScope.size() and 0xffffffffL).toInt())
                                val center = drawScope.center()
                                val savedSize = drawContext.size()
                                drawContext.canvas().save()
                                try {
                                    (drawContext.transform as CanvasTransform).scale(scaleX, scaleY, center)
                                    // Paints the combined path from the bounds rectangle and the
                                    // outline at that slight scale. The canvas and size are
                                    // restored in the finally block.
                                    CanvasScope.drawPathDefault(drawScope, borderPath, brush, 0.0f, null, 28)
                                } finally {
                                    drawContext.canvas().restore()
                                    drawContext.setSize(savedSize)
                                }
                            } finally {
                                (drawContext.transform as CanvasTransform).translate(-translateX, -translateY)
                            }
                            canvas.restore()
                            params.density = previousDensity
                            params.layoutDirection = previousLayoutDirection
                            params.canvas = previousCanvas
                            params.size = previousSize
                            // Prepares the bitmap for drawing before it is handed through the Ref
                            // to the draw lambda, together with the bounds, size and filter.
                            bitmap.bitmap.prepareToDraw()
                            bitmapRef.element = bitmap
                            result = scope.onDraw(CachedBorderLambda(pathBounds, bitmapRef, bitmapSize, colorFilter))
                        }
                    } else if (outline is RoundedOutline) {
                        val brush = node.brush
                        val roundRect = outline.roundRect
                        // A simple rounded rectangle is stroked directly. Only the top-left radius
                        // is passed, with the stroke at the half-border inset and the inset size.
                        if (RoundRectChecks.isSimple(roundRect)) {
                            val cornerRadius = roundRect.topLeftRadius
                            val stroke = StrokeStyle(borderWidth, 0.0f, 0, 0, 30)
                            result = scope.onDraw(
                                RoundRectBorderLambda(
                                    fillArea, brush, cornerRadius, halfBorder, borderWidth, topLeft, borderSize, stroke
                                )
                            )
                        } else {
                            if (node.cache == null) {
                                node.cache = BorderCache()
                            }
                            val cache = node.cache!!
                            var borderPath = cache.borderPath
                            if (borderPath == null) {
                                borderPath = Paths.create()
                                cache.borderPath = borderPath
                            }
                            borderPath.reset()
                            // Starts the path from the full outer rounded rectangle. In fill mode
                            // it is drawn as is.
                            PathHandle.addRoundRect(borderPath, roundRect)
                            if (!fillArea) {
                                // Cut out the inner rounded rectangle to leave only the border ring.
                                val innerPath = Paths.create()
                                // The inner rectangle starts at the border width and ends at the
                                // width or height minus the border. Each corner radius is reduced
                                // by shrinkCorner using the border width.
                                val innerRight = roundRect.width() - borderWidth
                                val innerBottom = roundRect.height() - borderWidth
                                val topLeftRadius = DescriptorUtils.shrinkCorner(borderWidth, roundRect.topLeftRadius)
                                val topRightRadius = DescriptorUtils.shrinkCorner(borderWidth, roundRect.topRightRadius)
                                val bottomLeftRadius = DescriptorUtils.shrinkCorner(borderWidth, roundRect.bottomLeftRadius)
                                val bottomRightRadius = DescriptorUtils.shrinkCorner(borderWidth, roundRect.bottomRightRadius)
                                PathHandle.addRoundRect(
                                    innerPath,
                                    RoundedRect(
                                        borderWidth, borderWidth, innerRight, innerBottom,
                                        topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius
                                    )
                                )
                                // Combines the outer path with the inner path. This runs only when
                                // the border does not already cover the whole shape.
                                borderPath.op(borderPath, innerPath, 0)
                            }
                            result = scope.onDraw(OutlineDrawLambda(26, borderPath, brush))
                        }
                    } else {
                        // Any outline other than the generic, rounded or rectangle kinds throws.
                        if (outline !is RectOutline) {
                            throw UnexpectedValueException(15)
                        }
                        val brush = node.brush
                        // Fill mode covers the full size from the origin. Stroke mode uses the
                        // half-border inset, so a 10x6 size with a border of 2 draws at (1,1) with
                        // size 8x4.
                        val rectTopLeft = if (fillArea) 0L else topLeft
                        val rectSize = if (fillArea) scope.cacheParams.size() else borderSize
                        val style = if (fillArea) FillStyle.FILL else StrokeStyle(borderWidth, 0.0f, 0, 0, 30)
                        result = scope.onDraw(RectBorderLambda(brush, rectTopLeft, rectSize, style))
                    }
                } else {
                    result = scope.onDraw(AnimationLambda(9))
                }
                return result
            }
            22 -> {
                val found = this.target as Ref.BooleanRef
                val node = p1 as TraversableNode?
                val hit: Boolean
                // Once found is set it stays true. Until then, each node's enabled flag decides,
                // and a node that is not a ScrollContainerNode fails the cast.
                if (!found.element) {
                    hit = (node as ScrollContainerNode).enabled
                } else {
                    hit = true
                }
                found.element = hit
                // Returns true while nothing has been found and false once the flag is set.
                return !hit
            }
            23 -> {
                val node: ClickableNodeBase = this.target as ClickableNode
                p1 as TapPosition?
                if (node.enabled) {
                    node.onClick.invoke()
                }
                return Unit
            }
            24 -> {
                val scroll = this.target as ScrollStateHolder
                val delta = p1 as Float
                // Adds the fractional remainder left by earlier calls, so sub-pixel deltas add up
                // across calls.
                val total = scroll.value() + delta + scroll.accumulator
                // Keeps the position between 0 and the current maximum.
                val clamped = MathUtils.clamp(total, 0.0f, scroll.maxValue.intValue().toFloat())
                val unclamped = total == clamped
                val consumed = clamped - scroll.value()
                val rounded = Math.round(consumed)
                val newValue = scroll.value() + rounded
                scroll.valueState.setIntValue(newValue)
                // Stores what rounding dropped. For example, value 10, delta 2.7, carry 0.2 and
                // max 100 give a total of 12.9, a new value of 13 and a carry of -0.1.
                scroll.accumulator = consumed - rounded
                // Returns the full delta when no clamping happened, and only the consumed part at
                // an edge. Value 98 with a delta of 5 and a max of 100 returns 2.
                return if (!unclamped) consumed else delta
            }
            25 -> {
                (this.target as TextFieldController).update(p1 as EditValue)
                return Unit
            }
            26 -> {
                val menuNode = this.target as ContextMenuNode
                val coordinates = p1 as Coordinates
                var anchorBounds = menuNode.menuState.anchorBounds.getValue() as Bounds?
                if (anchorBounds == null) {
                    // A missing anchor is treated as zero bounds.
                    anchorBounds = Bounds.ZERO
                }
                val layoutCoordinates = menuNode.layoutState.coordinates()
                // The layout coordinates must be available. If they are null, Preconditions raises
                // an illegal-state error.
                if (layoutCoordinates == null) {
                    Preconditions.throwIllegalState("Required value was null.")
                    throw UnexpectedValueException(14)
                }
                // The result is computed from the anchor bounds, the layout coordinates and the
                // argument's coordinates.
                return androidx.compose.foundation.text.contextmenu.modifier.a_2.d(
                    anchorBounds, layoutCoordinates, coordinates
                )
            }
            27 -> {
                val typesProvider = this.target as ContentTypesLambda
                val clipDescription = (p1 as DropEvent).dragEvent.clipDescription
                val types = typesProvider.invoke() as Iterable<*>
                // The type check lets an empty collection skip the loop, so no declared types
                // always means false.
                if (types !is Collection<*> || !types.isEmpty()) {
                    for (entry in types) {
                        val type = entry as MediaTypeSpec
                        // The first spec that is ANY or whose MIME type the dragged clip offers
                        // makes the branch return true.
                        if (type == MediaTypeSpec.ANY || clipDescription.hasMimeType(type.mimeType)) {
                            return true
                        }
                    }
                }
                return false
            }
            28 -> {
                val fragment = this.target as SearchFiltersFragment
                val type = p1 as FilterByType
                val directions = FilterTypeDirections(type)
                val navController = NavigationUtils.findNavController(fragment)
                val filterType = directions.type
                val bundle = Bundle()
                // FilterByType is stored under "type" as Parcelable when possible, otherwise as
                // Serializable. A type that is neither throws UnsupportedOperationException before
                // navigating.
                if (Parcelable::class.java.isAssignableFrom(FilterByType::class.java)) {
                    bundle.putParcelable("type", filterType as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(FilterByType::class.java)) {
                        val message = FilterByType::class.java.name
                            .plus(" must implement Parcelable or Serializable or must be an Enum.")
                        throw UnsupportedOperationException(message)
                    }
                    bundle.putSerializable("type", filterType as Serializable)
                }
                // Navigates to a fixed destination id with the filter type as its only argument.
                navController.navigate(2131362086, bundle, null)
                return Unit
            }
            else -> {
                val fragment = this.target as SearchFragment
                val chapter = p1 as FullChapter
                // Reached for every tag outside 0 to 28. Passes the chapter's episode and chapter
                // ids as strings, plus a fixed feed item type, to the navigation target.
                val episodeId = chapter.episodeId.toString()
                val chapterId = chapter.id.toString()
                val navController = NavigationUtils.findNavController(fragment)
                val bundle = Bundle()
                bundle.putString("episode_id", episodeId)
                bundle.putString("chapter_id", chapterId)
                bundle.putString("feed_item_type", "episode")
                navController.navigate(2131362069, bundle, null)
                return Unit
            }
        }
    }
}

/*
 * Holds one int and one object whose meaning is chosen by the constructor and recorded in tag, and
 * each method treats them as one role by casting value to the type it expects. In the JSON role,
 * value is a token source and count is the current object nesting depth. In the cache role, value
 * maps keys to lists of weakly held bitmaps and count counts puts until a sweep. In the text role,
 * value is a char array and count is its used length. Other roles pair a limit, quality, position
 * or id with a list, counter, format, service or notification, so a method only works on a holder
 * built for its role.
 */
package app.holder

import accessibility.ViewCommand
import analyticsevents.CatalogLoadedEvent
import android.app.Notification
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.view.KeyEvent
import android.view.View
import androidx.datastore.preferences.protobuf.j_2
import animation.Easings
import animation.KeyframeEntry
import catalog.CatalogState
import catalog.CatalogViewModel
import coil.memory.MemoryCache.Key
import collections.IntKeyedMap
import com.bumptech.glide.c_2
import com.google.android.gms.common.api.internal.t_2
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.player.PlayerService
import drawing.PaintEffect
import existence.NameSetFilter
import extract.ByteSource
import app.functional.ObjectConsumer
import app.functional.ObjectFunction
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger
import json.JsonArray
import json.JsonElement
import json.JsonLiteral
import json.JsonNull
import json.JsonObject
import json.JsonPrimitive
import jsonconfig.JsonConfiguration
import jsonreader.CharArrayPoolLimit
import jsonreader.CharArrayPools
import jsonreader.describeToken
import jsonreader.failTrailingComma
import kotlin.math.pow
import kotlinx.coroutines.delay
import media.MediaSessionHolder
import memory.WeakCacheEntry
import okhttp3.internal.toImmutableList
import options.ConversionOptions
import parsing.ScratchBuffer
import remote.FirestorePaths
import repository.UserRepository
import resource.ResourceHandle
import resourcebytes.ByteArrayResource
import runtime.StateDelegate
import tracking.EventLogger
import tracks.TrackFormat
import transactions.UserTransaction
import transcode.ResourceConverter

/**
 * Token codes compared with what the source returns and passed back when a specific token is
 * required; codes 2 and 3 are not used in this class.
 */
private const val TC_OTHER: Byte = 0
private const val TC_STRING: Byte = 1
private const val TC_COMMA: Byte = 4
private const val TC_COLON: Byte = 5
private const val TC_BEGIN_OBJ: Byte = 6
private const val TC_END_OBJ: Byte = 7
private const val TC_BEGIN_LIST: Byte = 8
private const val TC_END_LIST: Byte = 9

/** Holder whose behaviour is selected by [tag]; each tag pairs an int [count] with a [value]. */
class TaggedHolder : ViewCommand, ObjectConsumer, ObjectFunction, ResourceConverter {

    /**
     * Fixed at construction; only toString switches on it, while every other method relies on
     * value already holding the type it casts to.
     */
    val tag: Int
    var value: Any? = null
    var count: Int = 0

    /**
     * Stores left as value, right as count and balance as tag; the next constructor does the same
     * with its arguments in another order.
     */
    constructor(left: Any?, right: Int, balance: Int) {
        this.tag = balance
        this.value = left
        this.count = right
    }

    constructor(delete: Int, insert: Any?, tag: Int) {
        this.tag = tag
        this.count = delete
        this.value = insert
    }

    /**
     * The parameter becomes the retry limit in count, and value starts as an attempt counter at
     * zero; tag is always 16 here.
     */
    constructor(tag: Int) {
        this.tag = 16
        this.count = tag
        value = AtomicInteger(0)
    }

    /**
     * Each tag gets a container and, where needed, a limit: tag 10 caps the list at 128 items, tag
     * 14 pairs JPEG with quality 100, and any unlisted tag gets the bitmap cache map with a put
     * counter of zero.
     */
    constructor(id: Byte, balance: Int) {
        this.tag = balance
        when (balance) {
            10 -> {
                value = ArrayList<Any?>()
                this.count = 4 * 32
            }

            4 -> {
                // Used by readVarLong, whose longest value needs one prefix byte plus seven more.
                this.value = ScratchBuffer(8)
            }

            17 -> {
                this.count = 4 * 75
                this.value = IntKeyedMap()
            }

            14 -> {
                value = Bitmap.CompressFormat.JPEG
                this.count = 100
            }
            18 -> {
                this.count = 0xff
                this.value = null
            }
            21 -> {
                // Starts empty; appendText grows it through ensureCapacity before the first write.
                this.value = CharArray(0)
            }

            else -> {
                this.value = LinkedHashMap<Any?, Any?>()
            }
        }
    }

    constructor(service: PlayerService?) {
        this.tag = 19
        this.count = 0
        this.value = service
    }

    constructor(notificationId: Int, notification: Notification) {
        this.tag = 20
        this.count = notificationId
        this.value = notification
    }

    constructor(position: Int, formats: Array<TrackFormat>?, missingIndexes: BooleanArray?) {
        this.tag = 12
        this.count = position
        value = missingIndexes
    }

    /**
     * count is 0 only when all three flags are false, otherwise 1.
     */
    constructor(first: Boolean, second: Boolean, third: Boolean) {
        this.tag = 0
        this.count = if (!first && !second && !third) 0 else 1
    }

    /**
     * count starts at zero here and serves as the nesting depth kept by readJsonElement.
     */
    constructor(configuration: JsonConfiguration, lexer: t_2?) {
        this.tag = 22
        this.value = lexer
    }

    /** Reads an object whose values are read through [callRecursive]. */
    suspend fun DeepRecursiveScope<Unit, JsonElement>.readObject(): JsonElement {
        // Same steps as the plain object branch of readJsonElement, except that values are read
        // with callRecursive, so nested objects use the heap instead of the thread stack.
        val src = this@TaggedHolder.value as t_2
        var lastToken = src.j(TC_BEGIN_OBJ)
        if (src.v() == TC_COMMA) {
            src.q("Unexpected leading comma")
        }
        val result = LinkedHashMap<String, JsonElement>()
        while (src.f()) {
            val key = src.m()
            src.j(TC_COLON)
            result[key] = callRecursive(Unit)
            lastToken = src.i()
            if (lastToken == TC_COMMA) {
                continue
            }
            if (lastToken != TC_END_OBJ) {
                src.q("Expected end of the object or comma")
            }
            break
        }
        // If the loop body never ran, lastToken still holds the opening code and the closing
        // TC_END_OBJ is requested explicitly; if the loop stopped right after a comma, for example
        // in {"a":1,}, the trailing comma is reported.
        if (lastToken == TC_BEGIN_OBJ) {
            src.j(TC_END_OBJ)
        } else if (lastToken == TC_COMMA) {
            failTrailingComma(src, "object")
        }
        return JsonObject(result)
    }

    override fun accept(t: Any?) {
        val triple = t as Triple<*, *, *>
        val newItems = triple.first as List<Any?>
        val loadedCount = (triple.second as Number).toInt()
        val totalCount = (triple.third as Number).toInt()
        // count here is this holder's own number and goes into the event unchanged, next to the
        // totals from the triple.
        val viewModel = this.value as CatalogViewModel
        val tracker = viewModel.tracker
        val query = (viewModel.searchQuery as StateDelegate).value as String
        val tagNames = (viewModel.uiState as CatalogState).selectedTags().map { it.name }
        val genreNames = (viewModel.uiState as CatalogState).selectedGenres().map { it.name }
        val event = CatalogLoadedEvent(totalCount, count, query, tagNames, genreNames)
        (tracker as EventLogger).log(event)
        val state = viewModel.uiState as CatalogState
        // When loading more, the new page is appended and duplicates are removed. For example, 40
        // loaded of 100 total leaves hasMore true, and 100 of 100 sets it false.
        if (state.paging.isLoadingMore) {
            val merged = (state.items.toList() + newItems).distinct()
            val hasMore = loadedCount < totalCount
            // uiState is read again so that the copy starts from the current state.
            val current = viewModel.uiState as CatalogState
            val paging = current.paging.copy(hasMore = hasMore, isLoadingMore = false)
            viewModel.setState(
                current.copy(
                    items = merged.toImmutableList(),
                    totalCount = totalCount,
                    loadedCount = loadedCount,
                    paging = paging,
                    error = null
                )
            )
            return
        }
        // A first or fresh load replaces the items outright and clears isLoading; paging is left
        // unchanged.
        viewModel.setState(
            state.copy(
                isLoading = false,
                items = newItems,
                totalCount = totalCount,
                loadedCount = loadedCount,
                error = null
            )
        )
    }

    override fun apply(t: Any?): Any {
        val user = t as User

        val repository = this.value as UserRepository

        // The document id is the user id as a string, and the transaction is given count and the
        // constant 2.
        val document = FirestorePaths.userCollection(repository.firestore)
            .document(user.id.toString())
        val firestore = repository.firestore
        val task: Task<*> = firestore.runTransaction(UserTransaction(document, count, 2))
        return c_2.k(task)

    }

    override fun perform(view: View): Boolean {
        val behavior = this.value as BottomSheetBehavior<*>

        // Passes count to the sheet behaviour; the command always reports that it was handled.
        behavior.I(count)
        return true

    }

    /**
     * Stores a new entry with the default easing under index in the map and returns that entry to
     * the caller.
     */
    fun insertItem(beforeState: Float?, index: Int): KeyframeEntry {
        val item = KeyframeEntry(beforeState, Easings.defaultEasing)
        val map = this.value as IntKeyedMap
        map.put(index, item)
        return item
    }


    suspend fun retryWithBackoff(block: (Boolean) -> Unit) {
        val tag = this.value as AtomicInteger

        // Once the attempts reach the limit in count, block gets false at once, with no delay.
        if (tag.get() >= this.count) {
            block(false)
        } else {
            // The wait doubles with each attempt: attempt 0 waits 1000 ms and attempt 3 waits 8000
            // ms.
            val delayMs =
                (2.0.pow(tag.get().toDouble()) * 1000).toLong() // Exponential backoff
            delay(delayMs)
            // The counter is raised only after block returns, so an exception from block leaves
            // the attempt uncounted.
            block(true)
            (this.value as AtomicInteger).incrementAndGet()
        }
    }

    fun evictEmptyEntries() {
        // Resets the put counter so that putBitmap sweeps again only after another run of puts.
        count = 0
        val primary = this.value as LinkedHashMap<Any?, ArrayList<WeakCacheEntry>>
        val it = primary.values.iterator()
        while (it.hasNext()) {
            val set = it.next()
            val size = set.size
            // An empty list gives a null single entry and is dropped the same way as a list whose
            // only bitmap has been collected.
            if (size <= 1) {
                val scanner = set.singleOrNull()
                val bitmap = scanner?.bitmap?.get()
                if (bitmap == null) {
                    it.remove()
                }
            } else {
                // release counts removals so that indexes stay aligned. With three entries where
                // the first two are cleared: i=0 removes index 0, i=1 reads index 0 (the former
                // second) and removes it, and i=2 reads index 0 (the former third).
                var release = 0
                for (i in 0 until size) {
                    val item = set[i - release]
                    if (item.bitmap.get() == null) set.removeAt(i - release++)
                }
                if (set.isEmpty()) it.remove()
            }
        }
    }

    fun ensureCapacity(builderSize: Int, additionalCapacity: Int) {
        // If the array is not larger than the needed length, it grows to the greater of that
        // length and twice builderSize. For example, 10 used plus 8 added in a 16-slot array gives
        // 18, which is raised to 20.
        val newCapacity = builderSize + additionalCapacity
        if ((this.value as CharArray).size <= newCapacity) {
            value =
                (this.value as CharArray).copyOf(if (newCapacity < builderSize * 2) builderSize * 2 else newCapacity)
        }
    }

    fun buildMediaButtonIntent(holder: MediaSessionHolder, keyCode: Int): Intent {
        val mediaButtonIntent =
            Intent(Intent.ACTION_MEDIA_BUTTON)

        // The session uri is set as the intent data, and the component points at the service's own
        // class.
        mediaButtonIntent.setData(holder.session.uri)

        val player = this.value as PlayerService
        mediaButtonIntent.component = ComponentName(player, player.javaClass)
        mediaButtonIntent.putExtra(
            Intent.EXTRA_KEY_EVENT,
            KeyEvent(KeyEvent.ACTION_DOWN, keyCode)
        )
        return mediaButtonIntent
    }

    @Synchronized
    fun getItems(): List<*> {
        // Returns a read-only snapshot copy taken under the same lock as replaceAll, so later
        // replacements do not change it.
        return Collections.unmodifiableList(ArrayList(this.value as ArrayList<Any?>))
    }

    fun hasValue(): Boolean {
        // True when value holds a PaintEffect.
        return (value as PaintEffect?) != null
    }


    fun readJsonElement(): JsonElement {
        val src = this.value as t_2
        // Quoted tokens become string literals and unquoted ones go through the primitive path;
        // arrays and objects recurse.
        return when (val tc = src.v()) {
            TC_STRING -> {
                readJsonPrimitive(true)
            }
            TC_OTHER -> readJsonPrimitive(false)
            TC_BEGIN_OBJ -> {
                val element: JsonElement
                // At depth 200 the object is read with a DeepRecursiveFunction instead of plain recursion.
                if (++this.count != 200) {
                    var nextJsonObjectTokenKind = src.j(TC_BEGIN_OBJ)
                    if (src.v() == TC_COMMA) {
                        src.q("Unexpected leading comma")
                    }

                    val result = LinkedHashMap<String, JsonElement>()
                    while (src.f()) {
                        val key = src.m()
                        src.j(TC_COLON)
                        result[key] = readJsonElement()
                        nextJsonObjectTokenKind = src.i()
                        if (nextJsonObjectTokenKind == TC_COMMA) {
                            continue
                        }
                        if (nextJsonObjectTokenKind != TC_END_OBJ) {
                            src.q("Expected end of the object or comma")
                        }
                        break
                    }
                    if (nextJsonObjectTokenKind == TC_BEGIN_OBJ) {
                        src.j(TC_END_OBJ)
                    } else if (nextJsonObjectTokenKind == TC_COMMA) {
                        failTrailingComma(src, "object")
                    }
                    element = JsonObject(result)
                } else {
                    // Inside this function, nested objects go through readObject and its
                    // callRecursive, while any other value calls readJsonElement again.
                    element = DeepRecursiveFunction<Unit, JsonElement> {
                        if (src.v() == TC_BEGIN_OBJ) readObject() else readJsonElement()
                    }.invoke(Unit)
                }
                this.count--

                element
            }
            TC_BEGIN_LIST -> {
                readJsonArray()
            }

            else -> src.q("Cannot read Json element because of unexpected " + describeToken(tc))
        }

    }

    fun readJsonArray(): JsonArray {
        val src = this.value as t_2
        // As in the object reader, the first token code is kept so that an empty array still
        // leaves TC_BEGIN_LIST and has its TC_END_LIST requested after the loop.
        var lastToken = src.i()
        if (src.v() == TC_COMMA) {
            src.q("Unexpected leading comma")
        }

        val result = ArrayList<JsonElement>()

        while (src.f()) {
            val element = readJsonElement()
            result.add(element)

            lastToken = src.i()
            if (lastToken != TC_COMMA) {
                // The position is captured before the check, so the error is reported at the token
                // that was neither a comma nor the end of the array.
                val position = src.b
                if (lastToken != TC_END_LIST) {
                    src.q("Expected end of the array or comma", position)
                }
            }
        }

        if (lastToken == TC_BEGIN_LIST) {
            src.j(TC_END_LIST)
        } else if (lastToken == TC_COMMA) {
            failTrailingComma(src, "array")
        }

        return JsonArray(result)
    }

    // Reads a variable-length integer; the leading one bit of the first byte gives the number of extra bytes.
    fun readVarLong(input: ByteSource): Long {
        val cc = this.value as ScratchBuffer
        input.readBytes(cc.data, 0, 1, false)
        // A zero first byte has no marker bit, so Long.MIN_VALUE is returned and no further bytes
        // are read.
        val length = cc.data[0].toInt() and 0xFF
        if (length == 0) {
            return Long.MIN_VALUE
        }
        var mask = 0x80
        var extraBytes = 0
        // Counts the leading zero bits before the marker. 0x81 has the marker at 0x80 and no extra
        // bytes, giving 1; 0x40 has it at 0x40 and one extra byte, and the value comes from that
        // next byte alone.
        while ((length and mask) == 0) {
            mask = mask shr 1
            extraBytes++
        }

        // The marker bit is cleared and the remaining bits of the first byte become the high part
        // of the result; each extra byte is then shifted in below them.
        var result = (length and mask.inv()).toLong()
        input.readBytes(cc.data, 1, extraBytes, false)
        for (i in 0 until extraBytes) {
            result = (result shl 8) or (cc.data[1 + i].toLong() and 0xFF)
        }
        // count keeps the total bytes consumed across calls, prefix included.
        count += 1 + extraBytes
        return result.toLong()
    }


    fun readJsonPrimitive(isString: Boolean): JsonPrimitive {
        val src = this.value as t_2
        val token = if (isString) src.m() else src.n()
        // Only an unquoted null becomes JsonNull, while a quoted "null" stays a string literal.
        if (!isString && token == "null") {
            return JsonNull
        } else {
            return JsonLiteral(token, isString)
        }
    }

    fun recycleBuffer() {
        val pool: j_2 = CharArrayPools.pool
        val buffer = this.value as CharArray
        synchronized(pool) {
            val total = pool.a
            // The buffer is added to the shared pool only while its length plus the value read
            // from the pool stays below CharArrayPoolLimit.maxChars, and that value grows by the
            // buffer length; otherwise the buffer is simply not kept.
            if (buffer.size + total < CharArrayPoolLimit.maxChars) {
                pool.a = total + buffer.size
                (pool.b as ArrayDeque<CharArray>).addLast(buffer)
            }
        }
    }

    @Synchronized
    fun putBitmap(key: Key?, image: Bitmap?, extras: MutableMap<String, String>?, byteCount: Int) {
        val primary = this.value as LinkedHashMap<Any?, ArrayList<WeakCacheEntry>>
        // Each key holds a list ordered by byte count from largest to smallest.
        val secondary = primary.getOrPut(key = key, defaultValue = { arrayListOf() })
        val identityHashCode = System.identityHashCode(image)
        val newValue = WeakCacheEntry(identityHashCode, WeakReference(image), extras, byteCount)

        secondary.run {
            // The new entry goes before the first entry no larger than byteCount; if that entry
            // holds the same image, it is replaced instead. Sizes [300, 100] plus 200 give [300,
            // 200, 100].
            forEachIndexed { i, item ->
                if (byteCount >= item.size) {
                    if (item.identityHashCode == identityHashCode && item.bitmap.get() === image) {
                        secondary[i] = newValue
                    } else {
                        secondary.add(i, newValue)
                    }
                    return@run

                }
            }

            // Reached only when every existing entry is larger, so the new entry goes to the end.
            secondary += newValue
        }

        // The counter starts at zero, so the eleventh put triggers a sweep, and the sweep resets
        // the counter.
        if (this.count++ >= 10) evictEmptyEntries()
    }

    @Synchronized
    fun replaceAll(items: List<Any?>): Boolean {
        (this.value as ArrayList<Any?>).clear()
        // Keeps at most count items; with the limit of 128, a list of 200 keeps its first 128. An
        // empty list leaves the holder empty and returns false.
        return if (items.size > this.count) (this.value as ArrayList<Any?>).addAll(
            items.subList(
                0,
                this.count
            )
        )
        else (this.value as ArrayList<Any?>).addAll(items)
    }

    fun appendText(text: String) {
        val len = text.length
        if (len == 0) return
        // Text is written at the current length, then the length advances; empty text returns
        // early without touching the array.
        ensureCapacity(this.count, len)
        text.toCharArray(this.value as CharArray, this.count)
        this.count += len
    }

    override fun toString(): String {
        return when (tag) {
            7 -> "ExistenceFilter{count=${count}, unchangedNames=${value as NameSetFilter?}}"
            // Only the first count chars are used, because the array may be longer than the text.
            21 -> String(value as CharArray, 0, count)
            else -> super.toString()
        }


    }

    override fun convert(resource: ResourceHandle, options: ConversionOptions): ResourceHandle {
        val os = ByteArrayOutputStream()
        val bitmap = resource.get() as Bitmap
        // Format and quality come from the tag 14 constructor, JPEG at 100. The source resource is
        // recycled only after compression, and the bytes are returned as a new resource.
        bitmap.compress(this.value as Bitmap.CompressFormat, this.count, os)
        resource.recycle()
        return ByteArrayResource(os.toByteArray())
    }



}

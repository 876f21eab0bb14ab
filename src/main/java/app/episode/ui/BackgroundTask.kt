/*
 * Bundles several unrelated suspend actions into one function object. invoke switches on kind and
 * casts target, first, second and, for some kinds, the receiver to the types that branch expects,
 * so a kind paired with the wrong values fails with a ClassCastException when called. Kinds 1, 6
 * and 7 treat the receiver as a CoroutineScope and start child coroutines in it, and kind 3
 * forwards a call to the receiver; the others read target. Most branches return Unit, but kinds 1
 * and 7 end with launch, so their result is the Job of the last child started.
 */
package app.episode.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.runtime.State
import app.message.UiMessage
import app.message.task.ShowMessageTask
import app.search.AndLater
import app.dispatch.j_2
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.utils.Logger
import com.airbnb.lottie.utils.Utils
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import app.sheet.t5_2
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import l1.m2_2
import app.layout.j1_2
import app.layout.p0_2
import o5.b_2
import o5.e_2
import org.json.JSONArray
import org.json.JSONObject
import app.dispatch8.w_2
import uc.l
import app.dispatch12.l0_2
import app.dispatch12.t0_2
import app.dispatch12.v0_2
import y0.x_2

/**
 * A suspend task that captures its parameters.
 *
 * Depending on [kind], [target] is either a captured value or unused, in which case the
 * block's receiver is passed to [invoke] instead.
 */
class BackgroundTask(
    val target: Any?,
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : suspend (Any?) -> Any {
    /**
     * Leaves target null, which fits only the kinds whose branch never reads target: 1, 3, 6 and
     * 7.
     */
    constructor(first: Any?, second: Any?, kind: Int) : this(null, first, second, kind)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any {
        return when (kind) {
            0 -> {
                // The State is read once per call, so the callback sees the value current at that
                // moment; when it is false nothing is called and Unit is returned.
                if ((second as State<Boolean>).value) {
                    (target as (Any?) -> Any?)((first as ProgramTypeConfigData).programType)
                }
                Unit
            }
            1 -> {
                val scope = receiver as CoroutineScope
                // UNDISPATCHED runs each child on the current thread up to its first suspension,
                // so both children have started, in launch order, before invoke returns.
                val start = CoroutineStart.UNDISPATCHED
                val pointerScope = first as w_2
                val state = second as j1_2
                scope.launch(start = start, block = p0_2(pointerScope, state, null, 1) as suspend CoroutineScope.() -> Unit)
                scope.launch(start = start, block = p0_2(pointerScope, state, null, 2) as suspend CoroutineScope.() -> Unit)
            }
            2 -> {
                // Decodes embedded base64 images first, then falls back to the image assets folder.
                for (asset in (target as LottieComposition).images.values) {
                    val fileName = asset.fileName
                    // Only assets that still lack a bitmap and whose name is a data URL with
                    // "base64," after its start are decoded here. The payload is everything after
                    // the first comma, so "data:image/png;base64,XYZ" gives "XYZ".
                    if (asset.bitmap == null && fileName.startsWith("data:") && fileName.indexOf("base64,") > 0) {
                        try {
                            val data = fileName.substring(fileName.indexOf(',') + 1)
                            val bytes = Base64.decode(data, Base64.DEFAULT)
                            val options = BitmapFactory.Options()
                            options.inScaled = true
                            options.inDensity = 160
                            asset.bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                        } catch (e: IllegalArgumentException) {
                            Logger.warning("data URL did not have correct base64 format.", e)
                        }
                    }
                    val context = first as Context
                    val imageAssetsFolder = second as String?
                    if (asset.bitmap == null && imageAssetsFolder != null) {
                        val stream = try {
                            context.assets.open(imageAssetsFolder + fileName)
                        } catch (e: IOException) {
                            Logger.warning("Unable to open asset.", e)
                            // An asset that cannot be opened is skipped, and the loop moves on to
                            // the next image.
                            continue
                        }
                        val bitmap = try {
                            val options = BitmapFactory.Options()
                            options.inScaled = true
                            options.inDensity = 160
                            BitmapFactory.decodeStream(stream, null, options)
                        } catch (e: IllegalArgumentException) {
                            Logger.warning("Unable to decode image.", e)
                            null
                        } finally {
                            // The stream is closed whether decoding succeeded or threw, and a
                            // failure while closing is swallowed so it cannot replace the decode
                            // result.
                            runCatching { stream.close() }
                        }
                        // decodeStream can return null without throwing, so only a real bitmap is
                        // stored, resized against the asset's declared width and height.
                        if (bitmap != null) {
                            asset.bitmap = Utils.resizeBitmapIfNeeded(bitmap, asset.width, asset.height)
                        }
                    }
                }
                Unit
            }
            3 -> {
                (receiver as b_2).d(first as e_2<Long>, second as Long)
                Unit
            }
            4 -> {
                val storage = (target as l).a
                val filePath = first as String
                val events = second as JSONArray
                val fileManager = storage.c
                val directory = fileManager.a
                val file = File(filePath)
                // Splits the events file into two halves and removes the original.
                if (file.exists()) {
                    val name = file.name
                    // The halves are named after the original file but placed in fileManager's
                    // directory, so "events" becomes "events-1.tmp" and "events-2.tmp". A missing
                    // file skips the whole split.
                    val firstHalfFile = File(directory, "$name-1.tmp")
                    val secondHalfFile = File(directory, "$name-2.tmp")
                    // Integer division puts an odd event in the second half. Five events give half
                    // 2, so indices 0 to 1 go to the first file and 2 to 4 to the second. An empty
                    // array still leads to two writes of empty lists.
                    val half = events.length() / 2
                    val firstHalf = ArrayList<JSONObject>()
                    val secondHalf = ArrayList<JSONObject>()
                    for (index in 0 until events.length()) {
                        if (index < half) {
                            firstHalf.add(events.getJSONObject(index))
                            continue
                        }
                        secondHalf.add(events.getJSONObject(index))
                    }
                    fileManager.j(firstHalf, firstHalfFile, true)
                    fileManager.j(secondHalf, secondHalfFile, true)
                    // The original path is passed to f only after both halves have gone through j.
                    fileManager.f(filePath)
                }
                Unit
            }
            5 -> {
                val text = (target as UiMessage).text
                if (text != null) {
                    val scope = first as CoroutineScope
                    val hostState = second as t5_2
                    // Unlike kinds 1, 6 and 7, this launch uses the default start. Nothing is
                    // launched when the message has no text.
                    scope.launch(block = ShowMessageTask(hostState, text, null, 6) as suspend CoroutineScope.() -> Unit)
                }
                Unit
            }
            6 -> {
                val scope = receiver as CoroutineScope
                val owner = first as v0_2
                // selection is read from the owner once and shared by all three children, and the
                // same listener instance goes to the second and third child.
                val selection = owner.K
                val pointerScope = second as w_2
                val listener = l0_2(1, selection, owner)
                val start = CoroutineStart.UNDISPATCHED
                scope.launch(start = start, block = t0_2(selection, pointerScope, null, 0) as suspend CoroutineScope.() -> Unit)
                scope.launch(start = start, block = j_2(owner, selection, pointerScope, listener, null, 17) as suspend CoroutineScope.() -> Unit)
                scope.launch(start = start, block = m2_2(selection, pointerScope, listener, null, 16) as suspend CoroutineScope.() -> Unit)
                Unit
            }
            7 -> {
                val scope = receiver as CoroutineScope
                val start = CoroutineStart.UNDISPATCHED
                val selection = first as x_2
                val pointerScope = second as w_2
                scope.launch(start = start, block = t0_2(selection, pointerScope, null, 1) as suspend CoroutineScope.() -> Unit)
                scope.launch(start = start, block = t0_2(selection, pointerScope, null, 2) as suspend CoroutineScope.() -> Unit)
                scope.launch(start = start, block = t0_2(pointerScope, selection, null) as suspend CoroutineScope.() -> Unit)
            }
            else -> {
                // Every kind outside 0 to 7 lands here. first is called only while the State is
                // true and the AndLater is ready, has more pages and holds no error.
                if ((second as State<Boolean>).value) {
                    val state = target as AndLater
                    if (state.isReady && state.pager.hasMore && state.error == null) {
                        (first as () -> Any?)()
                    }
                }
                Unit
            }
        }
    }
}

/*
 * Implements twelve interfaces in one class, where many overrides are empty, return a constant or
 * throw, and the kind field picks the collection V() creates. The companion object holds a static
 * instance slot and fans clear, stop, close and log calls out to every element of a registry. It
 * also clamps buffer sizes and converts media items and their DRM settings to and from org.json
 * objects. The nested DRM object that mediaItemToJson writes uses the same uuid, licenseUri and
 * requestHeaders keys that parseDrmConfig reads back.
 */
package media

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.View
import com.google.firebase.components.ComponentRegistrar
import mi.r0_2
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.ArrayDeque
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.NoSuchElementException
import java.util.UUID
import kotlin.math.max
import kotlin.math.min

class MediaHelper(@JvmField val kind: Int) : mh.o_2, zd.a_2, fb.f_2, g7.c_2, hg.c_2, hg.d_2, kj.d_2, ld.o_2,
    ld.f0_2, ml.n_2, o7.p_2, xq.g_2 {

    // Kind 21 builds a map, every other kind a deque.
    override fun V(): Any = when (kind) {
        // LinkedHashMap keeps entries in insertion order, while ArrayDeque rejects null elements
        // even though its type parameter is nullable.
        21 -> LinkedHashMap<Any?, Any?>()
        else -> ArrayDeque<Any?>()
    }

    override fun a() {}

    /**
     * A new ed.z_2 is created on every call, so callers never share one.
     */
    override fun b(): Any? = ed.z_2()

    override fun c(): String? = null

    /**
     * The result depends only on the loader and never on kind: loader.h gets true as its third
     * argument only when the value from loader.k is 0.
     */
    override fun d(context: Context?, sweepKey: String?, loader: hg.c_2): gd.f_2 {
        val theme = gd.f_2()
        theme.a = loader.k(context, sweepKey)
        theme.b = if (theme.a != 0)
            loader.h(context, sweepKey, false)
        else
            loader.h(context, sweepKey, true)
        // For example, a=0 and b=0 gives 0, a=5 and b=3 gives -1, a=3 and b=3 gives -1, and a=2
        // and b=7 gives 1.
        if (theme.a == 0 && theme.b == 0)
            theme.c = 0
        else
            theme.c = if ((if (theme.a == 0) theme.a else theme.a) >= theme.b)
                -1
            else
                1
        return theme
    }

    override fun e(seekMap: o7.z_2?) {}

    override fun f(): Boolean = true

    /**
     * g here and j below throw NoSuchElementException on every call, while f and next answer true
     * and false without reading any state.
     */
    override fun g(): Long {
        throw NoSuchElementException()
    }

    /**
     * h and k forward their arguments unchanged to static functions of hg.e_2, so passing this
     * helper to d as the loader routes d through those functions.
     */
    override fun h(context: Context?, appId: String?, external: Boolean): Int {
        return hg.e_2.d(context, appId, external)
    }

    override fun i() {}

    override fun j(): Long {
        throw NoSuchElementException()
    }

    override fun k(context: Context?, appId: String?): Int {
        return hg.e_2.a(context, appId)
    }

    override fun l(bitmap: Bitmap?, pool: fd.b_2?) {}

    override fun m() {}

    /**
     * setPaddingRelative takes start, top, end and bottom, so padding.a is start, padding.b top
     * (left unchanged), padding.c end and padding.d bottom. The sums are written back into
     * padding, so a second call with the same object adds the inset values again.
     */
    override fun n(view: View, insets: y4.n1_2, padding: mh.p_2): y4.n1_2 {
        padding.d = padding.d + insets.a()
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL, which swaps sides: with b()=16 and
        // c()=0, a left-to-right view adds 16 to start, and a right-to-left view adds it to end.
        val startPadding = view.layoutDirection != 1
        val horizontalPaddingOffset = insets.b()
        val verticalPaddingOffset = insets.c()
        padding.a = padding.a + if (startPadding) horizontalPaddingOffset else verticalPaddingOffset
        padding.c = padding.c + if (startPadding) verticalPaddingOffset else horizontalPaddingOffset
        view.setPaddingRelative(padding.a, padding.b, padding.c, padding.d)
        return insets
    }

    override fun next(): Boolean = false

    @Throws(IOException::class)
    override fun o(extractor: MediaExtractor, source: Any) {
        // A source that is not a ParcelFileDescriptor throws ClassCastException, and the
        // descriptor is not closed here; w below behaves the same.
        extractor.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    override fun p(value: Long, text: String?) {}

    /**
     * id and type are ignored, and a fresh o7.m_2 is returned each time.
     */
    override fun r(id: Int, type: Int): o7.f0_2 {
        return o7.m_2()
    }

    override fun shutdown() {}

    override fun w(retriever: MediaMetadataRetriever, source: Any) {
        retriever.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    /**
     * The list keeps the registrar's order, and components whose a is null are passed through as
     * the same object.
     */
    fun wrapComponents(registrar: ComponentRegistrar): List<Any> {
        // Components with a name get a new factory bound to that name.
        return registrar.components.fold(mutableListOf<Any>(), { result, component ->
            val name = component.a
            result.add(
                if (name != null) {
                    // Fields b through e and g are copied, the sixth argument is a cj.r_2 built
                    // from the name and the original component, and the original's f is not passed
                    // on.
                    cj.c_2(name, component.b, component.c, component.d, component.e,
                        cj.r_2(11, name, component), component.g)
                } else {
                    component
                }
            )
            result
        })
    }

    companion object {

        /**
         * It starts as null, and no code in this class writes it.
         */
        @JvmField
        var instance: MediaHelper? = null

        @JvmStatic
        fun createBuffer(byteCount: Int): jp.t_2 {
            // The size is clamped to the range 4096 to 1048576, so 100 gives 4096, 65536 stays
            // 65536 and 2000000 gives 1048576.
            val bufLength = min(1048576, max(4096, byteCount))
            return jp.t_2(hv.k(), bufLength)
        }

        // The dispatchers below run once for every helper registered in ov.a_2.b.
        @JvmStatic
        fun clearAll() {
            // The loop runs over ov.a_2.b as it is at call time, so an empty registry makes this
            // and every dispatcher below do nothing.
            for (mediaHelper in ov.a_2.b) {
                mediaHelper.clearAll()
            }
        }

        @JvmStatic
        fun logInfo(vararg args: Any?) {
            for (helper in ov.a_2.b)
                // The spread passes each element the same values as separate varargs rather than
                // as one array argument.
                helper.logInfo(*args)
        }

        @JvmStatic
        fun logWarning(vararg args: Any?) {
            for (helper in ov.a_2.b)
                helper.logWarning(*args)
        }

        @JvmStatic
        fun stopAll() {
            for (helper in ov.a_2.b)
                helper.stopAll()
        }

        @JvmStatic
        fun logDebug(vararg args: Any?) {
            for (helper in ov.a_2.b)
                helper.logDebug(*args)
        }

        @JvmStatic
        fun closeAll() {
            for (mediaHelper in ov.a_2.b) {
                mediaHelper.closeAll()
            }
        }

        @JvmStatic
        fun logError(vararg args: Any?) {
            for (helper in ov.a_2.b)
                helper.logError(*args)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun mediaItemToJson(mediaItem: k6.e0_2): JSONObject {
            // The header map is copied into its own JSONObject, so later changes to drmConfig.c do
            // not reach the output.
            fun drmConfigToJson(drmConfig: k6.x_2): JSONObject = JSONObject().apply {
                put("uuid", drmConfig.a)
                put("licenseUri", drmConfig.b)
                put("requestHeaders", JSONObject(drmConfig.c))
            }

            return JSONObject().apply {
                put("mediaId", mediaItem.a)
                val metadata = mediaItem.d
                put("title", metadata.a)

                val localConfiguration = mediaItem.b
                put("uri", localConfiguration.a.toString())
                put("mimeType", localConfiguration.b)

                val drmConfig = localConfiguration.c
                // When there is no DRM config, the drmConfiguration key is left out entirely
                // rather than written as null.
                if (drmConfig != null) {
                    put("drmConfiguration", drmConfigToJson(drmConfig))
                }
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun drmConfigToJson(mediaItem: k6.e0_2): JSONObject? {
            // It returns null when there is no local configuration, no DRM config, or a scheme
            // other than the two k6.g_2 constants, and the return inside the when leaves the whole
            // function.
            val drmConf = mediaItem.b?.c
            drmConf?.let {
                val systemName = when (it.a) {
                    k6.g_2.d -> "widevine"
                    k6.g_2.e -> "playready"
                    else -> return null
                }
                val result = JSONObject().apply {
                    // withCredentials is always false, licenseUrl is added only when set, and
                    // headers only when the map has entries, so an empty map produces no headers
                    // key.
                    put("withCredentials", false)
                    put("protectionSystem", systemName)
                    val licenseUri = it.b
                    if (licenseUri != null) {
                        put("licenseUrl", licenseUri)
                    }
                    val requestHeaders = it.c
                    if (!requestHeaders.isEmpty()) {
                        put("headers", JSONObject(requestHeaders))
                    }
                }
                return result
            }
            return null
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseDrmConfig(jsonObject: JSONObject, mediaItemBuilder: k6.s_2) {
            // A missing uuid, licenseUri or requestHeaders key throws JSONException, and a
            // malformed uuid makes UUID.fromString throw IllegalArgumentException. In both cases
            // mediaItemBuilder stays untouched, because its field is assigned last.
            k6.w_2(UUID.fromString(jsonObject.getString("uuid"))).let { builder ->
                builder.e = jsonObject.getString("licenseUri")?.let { Uri.parse(it) }
                val requestHeadersMap = jsonObject.getJSONObject("requestHeaders")
                    .let { json ->
                        json.keys().asSequence()
                            .fold(HashMap<String, String>(), { map, key ->
                                map[key] = json.getString(key)
                                map
                            })
                    }
                builder.f = r0_2.a(requestHeadersMap)
                // The DRM config is built only after e and f are set on the builder, and it is
                // then stored on mediaItemBuilder.e.
                val buildDrmConfig = k6.x_2(builder).a()
                mediaItemBuilder.e = buildDrmConfig
            }
        }
    }
}

/*
 * Serves as one implementation of many interfaces. Most overrides are fixed stubs: they return
 * this, true, zero, -1 or their input, or do nothing. The rest do real work: choosing a subtitle
 * decoder by MIME type, building typefaces, creating and recycling bitmaps, feeding a ByteBuffer
 * to media readers, making a SHA-256 digest and wiring shared preferences to a storage directory.
 * The constructor's kind only changes what V and toString return.
 */
package analytics

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import androidx.media3.common.Format
import config.Environment
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/** Shared implementation of several interfaces; some members behave differently depending on [kind]. */
open class MultiFactory(val kind: Int) :
        f7.c1_2,
        fd.b_2,
        zd.a_2,
        hg.d_2,
        j8.g_2,
        oc.e_2,
        jv.b_2,
        l3.y_2,
        l8.j_2,
        ld.f0_2,
        ml.n_2,
        o7.g_2,
        qj.b_2
{
  // i, s, u and q ignore their argument and return this same instance, so calls on it can be
  // chained.
  override fun i(e: jv.e_2): jv.b_2
  {
    return this
  }

  override fun s(value: Any): jv.b_2
  {
    return this
  }

  override fun a(): Boolean
  {
    return true
  }

  override fun j(l: Long): Long
  {
    return l
  }

  override fun l(d: ac.d_2): oc.d_2
  {
    // Reads nested fields of d.a. For example, if options.e is "x", the preferences file is
    // "amplitude-identify-intercept-x", opened with mode 0, and the directory is
    // "identify-intercept" under options.a().
    val options = d.a
    val amplitude = options.b
    val sharedPreferences =
            amplitude.getSharedPreferences(
                    "amplitude-identify-intercept-" + options.e, 0
            )
    val instanceName = options.e
    val configuration = options.g
    val eventBridge = configuration.j(d)
    val migratedLegacyIDDir = options.a()
    val directory = File(migratedLegacyIDDir, "identify-intercept")
    return jc.f_2(
            instanceName, eventBridge, sharedPreferences, directory, d.n
    )
  }

  override fun z(l: Long)
  {
  }

  override fun u(iterable: MutableIterable<Any?>): jv.b_2
  {
    return this
  }

  fun multiplier(value: Float): Float
  {
    return 1f
  }

  override fun m()
  {
  }

  @Throws(IOException::class)
  override fun o(extractor: MediaExtractor, source: Any)
  {
    // source must be a ByteBuffer, or the cast throws ClassCastException before the extractor is
    // touched.
    extractor.setDataSource(ld.e0_2(source as ByteBuffer))
  }

  override fun w(retriever: MediaMetadataRetriever, source: Any)
  {
    retriever.setDataSource(ld.e0_2(source as ByteBuffer))
  }

  override fun A(e: MultiFactory, `object`: JSONObject): qj.a_2
  {
    // The JSON object is ignored, so every call yields fresh defaults with a new expiry.
    return defaultSettings(e)
  }

  companion object
  {
    /** Builds the default value, valid for one hour from now. */
    @JvmStatic
    fun defaultSettings(e: MultiFactory): qj.a_2
    {
      val b = dk.c0_2(8)
      val s = b9.o0_2(true, false, false)
      // 3600000 ms is 60 × 60 × 1000, so the value expires one hour after this call.
      val l = System.currentTimeMillis() + 3600000
      return qj.a_2(l, b, s, 10.0, 1.2, 60)
    }

    @JvmStatic
    fun toPath(text: String): hv.b0_2
    {
      iv.c_2.a
      val buffer = hv.k()
      buffer.x0(text)
      return iv.c_2.d(buffer, false)
    }

    @JvmStatic
    fun fileToPath(file: File): hv.b0_2
    {
      hv.b0_2.b
      return toPath(file.toString())
    }

    /** Offsets are packed as two float bits in one long: x in the high half, y in the low half. */
    @JvmStatic
    fun verticalGradient(list: MutableList<Any?>, endY: Float, mask: Int): e2.c0_2
    {
      // Bit 4 of mask overrides endY. With mask 4 the gradient's end y is infinite; with mask 0
      // and endY 100f it ends at y = 100.
      val f = if (mask and 4 != 0) Float.POSITIVE_INFINITY else endY
      // The raw bits of 0f are zero, so start packs to 0L. For endY 100f, end is 0x42C80000, since
      // only the low half is set.
      val start = (0.0f.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)
      val end = (0.0f.toRawBits().toLong() shl 32) or (f.toRawBits().toLong() and 0xffffffffL)
      return e2.c0_2(start, end, list)
    }

    @JvmStatic
    fun horizontalGradient(list: MutableList<Any?>): e2.c0_2
    {
      val start = (0.0f.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)
      // x is infinite and y is 0, so the gradient runs horizontally from the origin with no fixed
      // end.
      val end = (Float.POSITIVE_INFINITY.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)
      return e2.c0_2(start, end, list)
    }

    @JvmStatic
    fun createTypeface(familyName: String?, s: l3.s_2, style: Int): Typeface
    {
      // Plain style, weight z and no family name return the shared default directly. Otherwise the
      // three-argument create applies weight s.a, and italic only when style is 1. An empty but
      // non-null name still goes through Typeface.create(familyName, 0).
      if (style == 0 && s == l3.s_2.z && (familyName == null || familyName.isEmpty())) return Typeface.DEFAULT
      return Typeface.create(
              if (familyName == null) Typeface.DEFAULT else Typeface.create(familyName, 0), s.a, style == 1
      )
    }
  }

  override fun v(b: Format): l8.l
  {
    // Decoders for dvbsubs, tx3g, ssa and vobsub receive the format's initialization data; the
    // others take none. A null or unlisted MIME type throws.
    val mimeType = b.sampleMimeType
    val initializationData = b.initializationData
    when (mimeType)
    {
      "application/dvbsubs"         -> return n8.h_2(initializationData)

      "application/pgs"             -> return uk.s_2(13)
      "application/x-mp4-vtt"       -> return o.o2_2()
      "text/vtt"                    -> return so.c_2(2)
      "application/x-quicktime-tx3g"-> return s8.a_2(initializationData)

      "text/x-ssa"                  -> return p8.a_2(initializationData)
      "application/vobsub"          -> return ra.i_2(initializationData)

      "application/x-subrip"        -> return q8.a_2()
      "application/ttml+xml"        -> return r8.e_2()
    }
    throw IllegalArgumentException("Unsupported MIME type: $mimeType")
  }

  override fun h(b: Format): Int
  {
    // Covers the same nine MIME types as v and returns 1 or 2 for each; any other type throws.
    return when (b.sampleMimeType)
    {
      "application/dvbsubs"         -> 2

      "application/pgs"             -> 2
      "application/x-mp4-vtt"       -> 2
      "text/vtt"                    -> 1
      "application/x-quicktime-tx3g"-> 2
      "text/x-ssa"                  -> 1

      "application/vobsub"          -> 2
      "application/x-subrip"        -> 1

      "application/ttml+xml"        -> 1

      else                          -> throw IllegalArgumentException(
              "Unsupported MIME type: ${b.sampleMimeType}"
      )
    }
  }

  override fun B(b: Format): Boolean
  {
    val mimeType = b.sampleMimeType
    // True for exactly the nine types accepted by v and h, and false for null. Checking it first
    // lets a caller avoid their exceptions.
    return "text/x-ssa" == mimeType || "text/vtt" == mimeType || "application/x-mp4-vtt" == mimeType || "application/x-subrip" == mimeType || "application/x-quicktime-tx3g" == mimeType || "application/pgs" == mimeType || "application/vobsub" == mimeType || "application/dvbsubs" == mimeType || "application/ttml+xml" == mimeType
  }

  override fun q(text: String): jv.b_2
  {
    return this
  }

  override fun x(u: l3.u_2, s: l3.s_2, style: Int): Typeface
  {
    return createTypeface(u.f, s, style)
  }

  override fun y()
  {
  }

  override fun r(): o7.z_2
  {
    return o7.r_2(-9223372036854775807)
  }

  override fun n(l: Long): Int
  {
    return 0
  }

  override fun p(c: so.c_2, f: s6.f_2, flags: Int): Int
  {
    f.b = 4
    return -4
  }

  override fun k(s: l3.s_2, style: Int): Typeface
  {
    return createTypeface(null, s, style)
  }

  override fun g(bitmap: Bitmap)
  {
    bitmap.recycle()
  }

  override fun t(width: Int, height: Int, config: Bitmap.Config?): Bitmap
  {
    // A null config throws NullPointerException. t and f behave identically.
    return Bitmap.createBitmap(width, height, config!!)
  }

  override fun f(width: Int, height: Int, config: Bitmap.Config?): Bitmap
  {
    return Bitmap.createBitmap(width, height, config!!)
  }

  override fun e(o: o7.o_2): Long
  {
    return -1
  }

  override fun d(context: Context, name: String, c: hg.c_2): gd.f_2
  {
    // The k result is tried first; if it is nonzero, c becomes -1 and h is never called. Example:
    // k gives 0 and h gives 3, so b is 3 and c is 1. If both give 0, c keeps its default.
    val f = gd.f_2()
    f.a = c.k(context, name)
    if (f.a != 0)
    {
      f.c = -1
    }
    else
    {
      f.b = c.h(context, name, true)
      if (f.b != 0)
      {
        f.c = 1
      }
    }
    return f
  }

  override fun c(level: Int)
  {
  }

  override fun b(): Any
  {
    try
    {
      // A new digest is made on every call. The checked NoSuchAlgorithmException is rethrown
      // unchecked.
      return gd.g_2(MessageDigest.getInstance("SHA-256"))
    }
    catch (e1: NoSuchAlgorithmException)
    {
      throw RuntimeException(e1)
    }
  }

  override fun V(): Any
  {
    when (kind)
    {
      // Kind 21 gets a ConcurrentHashMap; every other kind gets a TreeSet, whose elements must be
      // mutually comparable.
      21     -> return ConcurrentHashMap<Any, Any>()
    }
    return TreeSet<Any>()
  }

  override fun toString(): String
  {
    when (kind)
    {
      // Kind 16 prints as empty text; all other kinds use the inherited Object form.
      16   -> return ""
      else -> return super.toString()
    }
  }
}

/*
 * Runs one of 25 small actions, chosen by an integer, against a single stored object, and returns
 * the action's result as a no-argument function. invoke casts target to the type its kind expects
 * and does one thing with it: dismiss a dialog, build an iterator or DAO, navigate, start a
 * subscription or reload. Any kind outside 0 to 24 falls into the last branch. Two longer branches
 * produce drawables: kind 18 decodes a raster stream with sampling, density scaling and
 * orientation fixes, using orientationOf, and kind 19 parses and renders an SVG document into a
 * new bitmap.
 */
package app.playback

import ae.b2_2
import ae.d2_2
import ae.n2_2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import categories.CategoriesViewModel
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.logic.download.DownloadsDatabase_Impl
import com.lansano.rap.em.app.player.PlaybackSpeedDialog
import com.lansano.rap.em.app.search.SearchFiltersFragment
import com.lansano.rap.em.app.search.SearchFiltersListFragment
import com.lansano.rap.em.app.search.SearchFragment
import connection.ConnectivityViewModel
import connectivityimpl.DefaultConnectivityMonitor
import connectivitystate.ConnectivityCheck
import downloads.DownloadsDao_Impl
import feed.FeedViewModel
import lists.ListsViewModel
import app.feed.PlayerViewState
import playlists.PlaylistState
import playlists.PlaylistViewModel
import reactive.applyCompletableSchedulers
import reactive.applySchedulers

import java.util.Stack

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

import x.a1_2
import x.m1_2

/**
 * Each instance holds one target and one kind, and invoking it repeats the same action each time.
 * If target is not the type its kind expects, invoke throws ClassCastException.
 */
class TaskDispatcher(
    val target: Any,
    val kind: Int
) : () -> Any? {

    /**
     * Branches that only cause side effects return Unit, so callers get a value from every kind.
     */
    override fun invoke(): Any? = when (kind) {

        0 -> {
            val d = target as PlaybackSpeedDialog
            d.b0(false, false)
            Unit
        }

        1 -> {
            val st = target as PlayerViewState
            // indexOf returns -1 when the current speed is not in the list, so this yields -1.0f
            // rather than throwing.
            SpeedOptions.speeds.indexOf(st.playerState.speed).toFloat()
        }

        2 -> (target as Array<*>).iterator()

        3 -> (target as Iterable<*>).iterator()

        4 -> {
            val c = target as uu.g_2
            val gc = wu.m0_2.d(c, c.j)
            gc
        }

        5 -> {
            val dg = target as gu.b0_2
            v.d_2.n(dg.K())
        }

        // Runs passes over every entry until ps.b() returns false. ps.c is a busy flag guarded by
        // the ps.g lock: while it is set, this loop skips its pass but still checks ps.b() again.
        6 -> {
            val ps = target as v1.q_2
            do {
                synchronized(ps.g) {
                    if (!ps.c) {
                        ps.c = true
                        try {
                            val eb = ps.f
                            val swData = eb.a
                            val s = eb.c

                            var pi = 0
                            while (pi < s) {
                                // Each entry's set elements are passed to the entry's callback rd,
                                // and then swp1.b() is called for that entry.
                                val p = swData[pi] as v1.p_2
                                val swp1 = p.g
                                val rd = p.a

                                val h = swp1.b
                                val c = swp1.a
                                val m = c.size - 2

                                // Walks the occupied slots of the set, eight control bytes per group.
                                if (m >= 0) {
                                    var o = 0
                                    while (true) {
                                        var l = c[o]
                                        if ((l.inv() shl 7 and l and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                            // Gives 8 for every group before the last and 7 for
                                            // the last. For o < m, o - m is negative, its inverse
                                            // is non-negative and the shift gives 0. For o == m
                                            // the inverse is -1, which shifts to 1.
                                            val w = 8 - ((o - m).inv() ushr 31)
                                            var fi = 0
                                            while (fi < w) {
                                                // Only slots whose control byte has its top bit
                                                // clear are passed to rd. Shifting l right by 8
                                                // moves the next slot's byte into the low position.
                                                if ((l and 0xFFL) < 128L) {
                                                    rd.invoke(h[(o shl 3) + fi])
                                                }
                                                l = l shr 8

                                                fi++
                                            }
                                            // A shortened group is the final one, so the walk
                                            // stops after it.
                                            if (w != 8) break
                                        }
                                        if (o == m) break
                                        o++
                                    }
                                }
                                swp1.b()
                                pi++
                            }
                        } finally {
                            // Runs in finally, so an exception thrown by a callback cannot leave
                            // the busy flag stuck on.
                            ps.c = false
                        }
                    }
                }
            } while (ps.b())
            Unit
        }

        7 -> {
            val fr = target as v9.d_2
            val dfs = fr.j()
            // Builds v9.a_2 around fr and passes it to the object returned by fr.j().
            v9.a_2(fr, 0).also(dfs::B0)
            Unit
        }

        8 -> {
            val rd = target as DownloadsDatabase_Impl
            DownloadsDao_Impl(rd)
        }

        9 -> {
            val listsViewModel = target as ListsViewModel
            listsViewModel.reload()
            Unit
        }

        10 -> {
            val a = target as m1_2
            // Stores the result in S and a copy of its four fields in T. When the lookup returns
            // null, both fields become null.
            val bits = w2.f_2.i(a, a1_2.a) as x.i_2?
            a.S = bits
            val fbi = bits?.let { bi ->
                x.h_2(bi.a, bi.b, bi.c, bi.d)
            }
            a.T = fbi
            Unit
        }

        11 -> {
            val sx = target as x0.p_2

            val n = sx.a()
            n
        }

        12 -> {
            val ix = target as x0.x_2
            // Fails with ClassCastException if ix.b is not a View. The string is the platform's
            // input-method service name.
            val imm = (ix.b as View)
                .context
                .getSystemService("input_method") as InputMethodManager

            imm
        }

        13 -> {
            val dd = target as x0.c0_2
            val view = dd.a

            // false creates the connection without full-editor behaviour.
            val inputConnection = BaseInputConnection(view, false)

            inputConnection
        }

        14 -> {
            val win = target as x5.y0_2
            x5.m0_2.h(win)
        }

        15 -> {
            val tm = target as xa.j_2

            // tm is never used after the cast. The cast still rejects a target of the wrong type.
            val xe = app.ui.base.K as l1.h2_2<*>

            val value = xe.value as gb.i_2

            value
        }

        16 -> {
            val rep = target as FeedViewModel

            // doOnNext is attached before the schedulers are applied. The subscription is added to
            // rep.disposables so it is disposed with the view model's other subscriptions.
            val y = rep.firestore.observe(true)
                .doOnNext(
                    feed.a_2(rep, 0)
                )

            applySchedulers(y, rep.schedulers)
                .subscribe(
                    feed.b_2(rep, 0),
                    feed.c_2(rep, 0)
                ).also(rep.disposables::b)
            Unit
        }

        17 -> {
            val click = target as y0.h_2
            // Computes an offset only when click.L is set or the current input state is Touch.
            // Otherwise it returns the fixed value.
            if (click.L || (click.J.q as l1.h2_2<*>).value as y0.j_2 == y0.j_2.Touch) {
                val abc = ja.s_2.f(click.I, click.J, click.K, ((click.M as l1.h2_2<*>).value as u3.l).a)
                d2.a_2(abc)
            } else {
                d2.a_2(9205357640488583168L)
            }
        }

        18 -> {
            val ea = target as ya.e_2
            val options = BitmapFactory.Options()

            val fdff = ea.b
            val urf = ea.a
            val av = urf.u()
            val fs = ya.b_2(av)
            val e0s = hv.b_2.c(fs)

            // First pass: reads only the size and MIME type, through e0s.peek(), so e0s itself is
            // still unread for the full decode below. Any exception captured in fs.a during the
            // read is rethrown at once.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(hv.i_2(e0s.peek(), 1), null, options)
            fs.a?.let { throw it }

            options.inJustDecodeBounds = false

            val mimeType = options.outMimeType

            // Ordinal 0 never reads orientation. Ordinal 1 reads it only for MIME types in
            // ya.n_2.a. Ordinal 2 always reads it.
            val exifOrientationPolicy = when (ea.d.ordinal) {
                0 -> ya.j_2.c
                1 -> {
                    if (mimeType != null && ya.n_2.a.contains(mimeType)) {
                        orientationOf(e0s)
                    } else {
                        ya.j_2.c
                    }
                }

                2 -> orientationOf(e0s)
                else -> throw NoWhenBranchMatchedException()
            }
            val at = exifOrientationPolicy.b
            val pc = exifOrientationPolicy.a

            fs.a?.let { throw it }

            options.inMutable = false
            val u_ps = fdff.c
            val ctx = fdff.a

            val t = fdff.d
            if (u_ps != null) {
                options.inPreferredColorSpace = u_ps
            }
            options.inPremultiplied = fdff.h
            val prodConf = fdff.b
            // A flip or rotation redraws the bitmap through a Canvas below. So a null or HARDWARE
            // config is replaced with ARGB_8888 here.
            var boundSize = if ((pc || at > 0) && (prodConf == null || prodConf == Bitmap.Config.HARDWARE)) {
                Bitmap.Config.ARGB_8888
            } else {
                prodConf
            }
            // JPEG has no alpha channel, so when fdff.g is set the cheaper RGB_565 is used.
            if (fdff.g && boundSize == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                boundSize = Bitmap.Config.RGB_565
            }
            // A source that reports RGBA_F16 keeps that config unless HARDWARE was chosen.
            options.inPreferredConfig = if (options.outConfig == Bitmap.Config.RGBA_F16 && boundSize != Bitmap.Config.HARDWARE) {
                Bitmap.Config.RGBA_F16
            } else {
                boundSize
            }

            val g = urf.g()

            // For this source type with no requested size, the decoder scales from the source's
            // own density (g.a) to the display density.
            if (g is ya.q_2 && t == hb.g_2.c) {
                options.inSampleSize = 1
                options.inScaled = true
                options.inDensity = g.a
                options.inTargetDensity = ctx.resources.displayMetrics.densityDpi
            } else {
                val w = options.outWidth
                val h = options.outHeight
                if (w > 0 && h > 0) {
                    // For 90 or 270 degree rotations, width and height are swapped, so they are
                    // measured against the size the image will have once rotated.
                    val sw = if (at == 90 || at == 270) h else w
                    val sh = if (at == 90 || at == 270) w else h
                    val targetW = if (t == hb.g_2.c) sw else kb.e_2.d(t.a, fdff.e)
                    val targetH = if (t == hb.g_2.c) sh else kb.e_2.d(t.b, fdff.e)
                    // Sample sizes are powers of two. For example, a 4000x3000 source with a
                    // 1000x1000 target gives 4 and highestOneBit(3) = 2. Ordinal 0 takes min = 2
                    // and ordinal 1 takes max = 4.
                    val in2x = Integer.highestOneBit(sw / targetW)
                    val in2y = Integer.highestOneBit(sh / targetH)
                    var sampleSize = when (fdff.e.ordinal) {
                        0 -> min(in2x, in2y)
                        1 -> max(in2x, in2y)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    if (sampleSize < 1) {
                        sampleSize = 1
                    }
                    options.inSampleSize = sampleSize

                    // Gives the remaining scale after sampling. Continuing the example with sample
                    // 2: scaleX = 1000/2000 = 0.5 and scaleY = 1000/1500 ≈ 0.667. Ordinal 0 picks
                    // 0.667.
                    val sampled = sampleSize.toDouble()
                    val scaleX = targetW / (sw / sampled)
                    val scaleY = targetH / (sh / sampled)
                    var power = when (fdff.e.ordinal) {
                        0 -> max(scaleX, scaleY)
                        1 -> min(scaleX, scaleY)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // When fdff.f is set, the image is never scaled up past its sampled size.
                    if (fdff.f && power > 1.0) {
                        power = 1.0
                    }

                    val unscaled = power == 1.0
                    options.inScaled = !unscaled
                    if (!unscaled) {
                        // BitmapFactory scales by inTargetDensity / inDensity. Using Int.MAX_VALUE
                        // on one side keeps the ratio precise. For power 0.667 the target becomes
                        // about two thirds of Int.MAX_VALUE.
                        if (power > 1.0) {
                            options.inDensity = (Int.MAX_VALUE / power).roundToInt()
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = (Int.MAX_VALUE * power).roundToInt()
                        }
                    }
                } else {
                    // If the bounds pass found no size, the image is decoded at full size without
                    // scaling.
                    options.inSampleSize = 1
                    options.inScaled = false
                }
            }

            // Decode the image.
            var decoded: Bitmap? = e0s.use { BitmapFactory.decodeStream(hv.i_2(it, 1), null, options) }
            fs.a?.let { throw it }
            // Any exception captured in fs.a has already been rethrown above, so a null bitmap
            // here means the data itself could not be decoded.
            if (decoded == null) {
                throw IllegalStateException(
                    "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
            }
            // The bitmap's density is set to the display's, so the BitmapDrawable below draws it
            // at its pixel size instead of rescaling it.
            decoded.density = ctx.resources.displayMetrics.densityDpi

            // Apply any necessary transformations.
            if (pc || at > 0) {
                // The flip is applied before the rotation, and both pivot on the centre. For
                // example, a 100x50 image rotated 90 degrees maps to the box left 25, top -25,
                // right 75, bottom 75.
                val matrix = Matrix()

                // Apply scale.
                val centerX = decoded.width / 2f
                val centerY = decoded.height / 2f
                if (pc) matrix.postScale(-1f, 1f, centerX, centerY)

                // Apply rotation.
                if (at > 0) matrix.postRotate(at.toFloat(), centerX, centerY)

                val rotatedRect = RectF(0f, 0f, decoded.width.toFloat(), decoded.height.toFloat())
                matrix.mapRect(rotatedRect)

                // Translate the matrix if the translation is non-zero.
                if (rotatedRect.left != 0f || rotatedRect.top != 0f) {
                    // Moves the transformed box back to the origin. In the example that is a shift
                    // of (-25, +25), which fills a 50x100 output.
                    matrix.postTranslate(-rotatedRect.left, -rotatedRect.top)
                }

                // Draw the bitmap into a new bitmap with the transformations applied.
                val output = if (at == 90 || at == 270) {
                    Bitmap.createBitmap(decoded.height, decoded.width, decoded.config ?: Bitmap.Config.ARGB_8888)
                } else {
                    Bitmap.createBitmap(decoded.width, decoded.height, decoded.config ?: Bitmap.Config.ARGB_8888)
                }
                Canvas(output).drawBitmap(decoded, matrix, ya.m_2.a)
                // The source bitmap is recycled once it has been drawn into output, and only
                // output is used from here on.
                decoded.recycle()
                decoded = output
            }

            // The flag is true when sampling or density scaling made the result differ from the
            // source size.
            ya.g_2(
                BitmapDrawable(ctx.resources, decoded),
                options.inSampleSize > 1 || options.inScaled
            )
        }

        19 -> {
            val fdcf = target as ya.u_2
            val urf = fdcf.a
            val fdff = fdcf.b

            val s = urf.u()
            val p = s.use { ra.m_2.p(it.c0()) }

            // Decodes the whole stream in one parse. Every access to the root afterwards fails
            // with the same message if it is missing.
            val eg = p.b as ae.x0_2? ?: throw IllegalArgumentException("SVG document is empty")

            val wh = eg.o

            // root.o, when present, gives the canvas size. Otherwise the size comes from p.n().
            val bounds = if (wh == null) null else RectF(wh.b, wh.c, wh.c(), wh.d())

            val canvasWidth: Float
            val canvasHeight: Float
            if (bounds != null) {
                canvasWidth = bounds.width()
                canvasHeight = bounds.height()
            } else {
                if ((p.b as ae.x0_2?) == null) throw IllegalArgumentException("SVG document is empty")
                canvasWidth = p.n().d
                if ((p.b as ae.x0_2?) == null) throw IllegalArgumentException("SVG document is empty")
                canvasHeight = p.n().e
            }

            val scale = fdff.e
            val presentDimension = fdff.d

            // With no requested size, the canvas size is used, and any dimension that is not
            // positive falls back to 512.
            val deviceDimension = if (presentDimension == hb.g_2.c) {
                (if (canvasWidth > 0f) canvasWidth else 512f) to
                    (if (canvasHeight > 0f) canvasHeight else 512f)
            } else {
                du.q_2.U(presentDimension.a, scale) to du.q_2.U(presentDimension.b, scale)
            }
            val deviceWidth = deviceDimension.first
            val deviceHeight = deviceDimension.second
            val w: Int
            val h: Int
            // Ordinal 0 fills and ordinal 1 fits. For example, a 100x50 canvas with a 200x200
            // target gives ratios 2 and 4, so the output is 400x200 for ordinal 0 and 200x100 for
            // ordinal 1.
            if (canvasWidth > 0f && canvasHeight > 0f) {
                val widthPercent = deviceWidth / canvasWidth
                val heightPercent = deviceHeight / canvasHeight
                val scale = when (fdff.e.ordinal) {
                    0 -> max(widthPercent, heightPercent)
                    1 -> min(widthPercent, heightPercent)
                    else -> throw NoWhenBranchMatchedException()
                }

                w = (scale * canvasWidth).toInt()
                h = (scale * canvasHeight).toInt()
            } else {
                w = deviceWidth.roundToInt()
                h = deviceHeight.roundToInt()
            }

            // Gives the root a box matching its own size, so the document scales with the output
            // instead of drawing at its natural size.
            if (bounds == null && canvasWidth > 0f && canvasHeight > 0f) {
                val root = p.b as ae.x0_2? ?: throw IllegalArgumentException("SVG document is empty")
                root.o = ae.v_2(0F, 0F, canvasWidth, canvasHeight)
            }

            (p.b as ae.x0_2? ?: throw IllegalArgumentException("SVG document is empty")).r = n2_2.s("100%")
            (p.b as ae.x0_2? ?: throw IllegalArgumentException("SVG document is empty")).s = n2_2.s("100%")

            // The bitmap is drawn into through a Canvas, so a null or HARDWARE config is replaced
            // with ARGB_8888.
            val config = fdff.b.let {
                if (it == null || it == Bitmap.Config.HARDWARE)
                    Bitmap.Config.ARGB_8888
                else
                    it
            }
            val dsc = Bitmap.createBitmap(w, h, config)

            if (fdff.l.a.get("coil#css") != null) {
                throw ClassCastException()
            }

            val canvas = Canvas(dsc)
            val viewPort = ae.v_2(0F, 0F, canvas.width.toFloat(), canvas.height.toFloat())

            // Renders the document root into the canvas.
            val renderer = d2_2()
            // The renderer's canvas, document, state and stacks are all set before G0 draws the
            // root. The state pushed onto d is a copy of the current state.
            renderer.a_3 = canvas
            renderer.b = p
            val root = p.b as ae.x0_2?
            if (root != null) {
                val rootViewBox = root.o
                val rootAspectRatio = root.n
                renderer.c = b2_2()
                renderer.d = Stack<Any?>()
                renderer.Z0(renderer.c as b2_2, ae.w0_2.a())
                val state = renderer.c as b2_2
                state.f = null
                state.h = false
                @Suppress("UNCHECKED_CAST")
                (renderer.d as Stack<Any?>).push(b2_2(state))
                renderer.f = Stack<Any?>()
                renderer.e = Stack<Any?>()
                val overflow = root.d
                if (overflow != null) {
                    (renderer.c as b2_2).h = overflow
                }
                renderer.U0()
                // The drawing area starts as the full bitmap, and its width and height are then
                // resolved from root.r and root.s.
                val area = ae.v_2(viewPort)
                val rootWidth = root.r
                if (rootWidth != null) {
                    area.d = rootWidth.b(renderer, area.d)
                }
                val rootHeight = root.s
                if (rootHeight != null) {
                    area.e = rootHeight.b(renderer, area.e)
                }
                renderer.G0(root, area, rootViewBox, rootAspectRatio)
                renderer.T0()
            }

            val ctx = fdff.a
            val canidrawalmost = BitmapDrawable(ctx.resources, dsc)
            // The flag is always true for SVG output.
            val c = ya.g_2(
                canidrawalmost,
                true
            )

            c
        }

        20 -> {
            val v = target as SearchFiltersFragment
            // Runs the same call on the controller obtained for each of the two filter fragments.
            val c0 = o9.u_2.A(v)
            c0.e()
            Unit
        }

        21 -> {
            val searchFiltersListFragment = target as SearchFiltersListFragment
            val navController = o9.u_2.A(searchFiltersListFragment)
            navController.e()
            Unit
        }

        22 -> {
            val vm = target as ConnectivityViewModel
            val connectivity = vm.connectivity

            (connectivity as DefaultConnectivityMonitor).report(ConnectivityCheck)
            Unit
        }

        23 -> {
            val frag = target as SearchFragment
            val pair = arrayOf<Pair<String, Any?>>()
            // Builds the arguments from an empty pair list before navigating to the filters
            // dialog.
            val args = hg.f_2.k(*pair)

            val navController = o9.u_2.A(frag)
            navController.d(R.id.search_filters_dialog, args, null)
            Unit
        }

        24 -> {
            val vm = target as PlaylistViewModel

            val playlist = (vm.state as PlaylistState).playlist

            // Nothing is played when the state has no playlist.
            playlist?.let { pl ->
                vm.playlistPlayer.play(pl, playlists.a_2(vm, 2))
            }
            Unit
        }

        else -> {
            // Every kind not matched above ends here, including negative values.
            val mv = target as CategoriesViewModel

            val chainCategories = mv.repository
            val categoryRecords = applyCompletableSchedulers(
                chainCategories.update(categorystore.h_2(chainCategories, 27)),
                mv.schedulers
            )

            val action = u6.e_2(29)
            val forest = ov.a_2.a
            val consumer = fn.o_2(forest, 3)
            // The observer is subscribed to the update and added to mv.disposables, so it is
            // disposed with the view model's other subscriptions.
            val observer = aq.g_2(0, consumer, action)
            categoryRecords.b(observer)
            mv.disposables.b(observer)
            Unit
        }
    }

    private fun orientationOf(e0: hv.e0_2): ya.j_2 {
        // Reads the value through e0.peek(), so the stream stays available for decoding.
        val exif = s5.g_2(ya.k(hv.i_2(e0.peek(), 1)))
        val k = exif.c()
        // Values 2, 4, 5 and 7 set flip. 3 and 4 give 180, 5 and 8 give 270, and 6 and 7 give 90
        // degrees. For example, 7 yields a flip plus a 90 degree turn, and any other value gives
        // neither.
        val flip =
            k == 2 || k == 7 || k == 4 || k == 5
        val rotationDegrees = when (exif.c()) {
            3, 4 -> 180
            5, 8 -> 270
            6, 7 -> 90
            else -> 0
        }

        return ya.j_2(rotationDegrees, flip)

    }
}

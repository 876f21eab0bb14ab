/*
 * Packs many unrelated callback and helper roles into one class, one role per instance. Each
 * constructor fixes `kind` and stores role-specific objects in the untyped `primary` and
 * `secondary` fields. Each interface method casts those fields back to the types its constructor
 * stored, so calling a method on an instance built for another role fails with a
 * ClassCastException. The roles include resuming downloads and reporting user analytics
 * (`accept`), opening a database under thread and process locks (`c`), reference-counted lock
 * release (`release`), writing extension entries in order (`writeUntil`) and caching fetched
 * settings (`then`).
 */
package app.dispatch12

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaCodec
import android.util.SparseIntArray
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.download.EmDownloadService
import java.io.File
import java.io.FileWriter
import java.nio.channels.FileChannel
import java.util.Collections
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference
import lj.t1_2
import org.json.JSONObject
import app.core2.h3_2
import y4.n1_2

/**
 * Holds several small callbacks and helpers in one class. Each instance uses [primary] and
 * [secondary] for its own purpose; [kind] selects the behavior of [accept].
 */
class TaggedDispatcher(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?,
) : ci.c_2<Any?>, vp.g_2<Any?>, ha.a_2, fk.f0_2, vp.o_2<Any?, Any?>, sp.a0_2<Any?>,
    OnCompleteListener<Any?>, j3.d_2, ld.o_2, y4.m_2, y9.b_2, SuccessContinuation<Any?, Any?> {

    // kind=1: primary = iterator over the extension entries, secondary = the current entry.
    constructor(extensions: at.l) : this(kind = 1, primary = null, secondary = null) {
        // `primary` keeps the iterator and `secondary` holds the entry that `writeUntil` will
        // write next, so both advance together across calls.
        val iterator = extensions.a.a.entries.iterator()
        primary = iterator
        // With no entries, `secondary` stays null and the first `writeUntil` call returns at once.
        if (iterator.hasNext()) secondary = iterator.next() as Map.Entry<*, *>
    }

    // kind=4: playback update failure callback; primary = error callback, secondary = playback controller.
    constructor(primary: hr.k, secondary: co.g_2) : this(kind = 4, primary = primary, secondary = secondary)

    // Stores the two values swapped: secondary = first, primary = second.
    constructor(second: Any?, first: Any?, flag: Boolean, kind: Int) : this(
        kind = kind,
        primary = first,
        secondary = second,
    )

    // kind=14: both fields are the empty list; kind=21: two SparseIntArrays; otherwise a lock map and a lock pool.
    constructor(kind: Int) : this(kind = kind, primary = null, secondary = null) {
        // The default branch builds the key-to-lock map and pool used by `release`. Kind 21's two
        // arrays are separate instances, and `clear` empties only `primary`.
        when (kind) {
            14 -> {
                primary = Collections.EMPTY_LIST
                // Both fields point at the same immutable list instance.
                secondary = primary
            }
            21 -> {
                primary = SparseIntArray()
                secondary = SparseIntArray()
            }
            else -> {
                primary = HashMap<String?, gd.b_2>()
                secondary = gd.c_2(0)
            }
        }
    }

    // kind=3: the third argument is not kept.
    constructor(primary: j0.c_2, secondary: b0.g0_2, wrapper: j0.t_2) : this(
        kind = 3,
        primary = primary,
        secondary = secondary,
    )

    // kind=16: primary = processor, secondary = work task executor.
    constructor(
        processor: ja.d_2,
        workTaskExecutor: ta.a_2,
    ) : this(kind = 16, primary = processor, secondary = workTaskExecutor)

    // kind=0: primary = root view, secondary = lazily obtained InputMethodManager.
    constructor(created: View) : this(kind = 0, primary = created, secondary = null) {
        // `secondary` holds the holder that `inputMethodManager` reads through `.value`, not the
        // manager itself.
        secondary = i.a_2.U(tq.j_2.NONE, uo.e0_2(this, 12))
    }

    // kind=23: primary = the wrapped driver, secondary = the connection opener it serves.
    constructor(opener: h4.f_2, actual: y9.b_2) : this(
        kind = 23,
        primary = actual,
        secondary = opener,
    )

    // kind=28: secondary = the given value.
    constructor(spec: h3_2) : this(kind = 28, primary = null, secondary = spec)

    // kind=29: primary = CryptoInfo, secondary = an empty encryption pattern.
    constructor(primary: MediaCodec.CryptoInfo) : this(
        kind = 29,
        primary = primary,
        secondary = MediaCodec.CryptoInfo.Pattern(0, 0),
    )

    // kind=22: primary = int[] of values, secondary = float[] of positions, both of equal size.
    constructor(codewords: ArrayList<*>, weights: ArrayList<*>) : this(kind = 22, primary = null, secondary = null) {
        // `weights` needs at least `n` elements or indexing throws. Each element must be an Int or
        // Float or the cast throws. For example, codewords [5, 7] and weights [0f, 1f] give
        // primary [5, 7] and secondary [0.0, 1.0].
        val n = codewords.size
        val codewordsArray = IntArray(n)
        val weightsArray = FloatArray(n)
        primary = codewordsArray
        secondary = weightsArray
        for (i in 0 until n) {
            codewordsArray[i] = codewords[i] as Int
            weightsArray[i] = weights[i] as Float
        }
    }

    // kind=22: primary = int[] {a,b}, secondary = float[] {0,1}.
    constructor(a: Int, b: Int) : this(
        kind = 22,
        primary = intArrayOf(a, b),
        secondary = floatArrayOf(0f, 1f),
    )

    // kind=22: primary = int[] {a,b,c}, secondary = float[] {0,0.5,1}.
    constructor(a: Int, b: Int, c: Int) : this(
        kind = 22,
        primary = intArrayOf(a, b, c),
        secondary = floatArrayOf(0f, 0.5f, 1f),
    )

    /**
     * Steps from `j` with `M` on the `secondary` helper and returns the first index whose
     * character in `primary` is not whitespace. It returns -1 when `M` yields -1 or the index
     * reaches the text length, so it never indexes past the end. Unlike `f`, it tests the
     * character at the index, not the one before it.
     */
    override fun a(j: Int): Int {
        val str = primary as CharSequence
        var k = (secondary as ae.o0_2).M(j)
        while (k != -1 && k != str.length) {
            if (!Character.isWhitespace(str[k])) return k
            k = (secondary as ae.o0_2).M(k)
        }
        return -1
    }

    override fun accept(o: Any?) {
        when (kind) {
            9 -> {
                val downloads = o as List<*>
                val subscriptionRef = secondary as kotlin.jvm.internal.y_2<Any?>
                if (!downloads.isEmpty()) {
                    list@ for (download in downloads) {
                        for (item in (download as pm.b_2).b) {
                            if ((item as pm.c_2).d != 3) {
                                val context = (primary as fn.r_2).a
                                val intent = Intent(context, EmDownloadService::class.java)
                                    .setAction("androidx.media3.exoplayer.downloadService.action.RESUME_DOWNLOADS")
                                    .putExtra("foreground", true)
                                context.startForegroundService(intent)
                                break@list
                            }
                        }
                    }
                }
                // This runs even when the list is empty or nothing was resumed, so the stored
                // subscription is disposed after the first delivery and the reference is cleared
                // to null.
                val disposable = subscriptionRef.a as tp.b_2?
                disposable?.dispose()
                subscriptionRef.a = null
            }
            // The mapped error from `controller.h` goes to the stored callback before the failure
            // is logged, so the callback sees the error even if logging fails.
            4 -> {
                val th = o as Throwable
                vh.f_2.u()
                val controller = secondary as co.g_2
                (primary as hr.k).invoke(controller.h.b(th))
                controller.c.a("Could not update playback", th as Exception)
            }
            else -> {
                // The default branch expects a User and a `primary` holding the reporter objects
                // cast below. It also expects a Context in `secondary`, which supplies the font
                // scale.
                val user = o as User
                val reporter = primary as gp.c_2

                val userIdReporter = reporter.f as jo.f_2
                val tracker = reporter.e as jm.a_2
                val userId = user.id.toString()
                val core = userIdReporter.a.a
                // The user id string is handed to `core.o.a` before any analytics property is
                // built.
                core.o.a.a(a9.b0_2(15, core, userId))

                val subscription = user.activeSubscription
                val loggedInProperty = mm.n_2(true)
                val idProperty = mm.c_2(user.id.toString())
                val editionProperty = mm.j_2(user.edition)
                val extrasProperty = mm.k(user.extras)
                val programTypeProperty = mm.s_2(user.specialty.programType)
                val fontScale = (secondary as Context).resources.configuration.fontScale
                val fontScaleProperty = mm.e_2(fontScale)
                val specialtyTitleProperty = mm.t_2(user.specialty.title)
                val preferences = reporter.a as ko.a_2
                val storedValueProperty = mm.d_2(preferences.b().a)
                // If no speed was stored, the default 1.0 is used.
                val playbackSpeed = preferences.a.getFloat("playback_speed", 1.0f)
                val playbackSpeedProperty = mm.p_2(playbackSpeed)
                val cacheProperty = mm.h_2(km.g_2.i("Playback cache = ", jr.a_2.b, " | Download cache = ", jr.a_2.c))
                // Ordinals 0 and 1 map to "emrap" and 2 and 3 to "ucmax". Any other ordinal throws
                // before any property is sent.
                val variant = mm.g_2(when (lk.e_2.H().ordinal) {
                    0, 1 -> "emrap"
                    2, 3 -> "ucmax"
                    else -> throw at.f0_2(15)
                })
                // These eleven properties are sent for every user. Optional ones are appended
                // below only when their source value is non-null.
                val properties: ArrayList<mm.z_2> = t1_2.O(
                    loggedInProperty, idProperty, editionProperty, extrasProperty, programTypeProperty,
                    fontScaleProperty, specialtyTitleProperty, storedValueProperty, playbackSpeedProperty,
                    cacheProperty, variant,
                )
                // Each optional value that is null adds its key here, and those keys are reset to
                // "-" after the known properties are sent.
                val missingKeys = ArrayList<String>()
                val profession = user.profession
                if (profession != null) {
                    properties.add(mm.q_2(profession.id.toString()))
                    properties.add(mm.r_2(profession.title))
                } else {
                    missingKeys.add("profession_id")
                    missingKeys.add("profession_title")
                }
                // With no subscription, nothing subscription-related is either added or put into
                // `missingKeys`, so earlier values for those keys are neither overwritten nor
                // reset.
                if (subscription != null) {
                    properties.add(mm.w_2(subscription.shortName))
                    properties.add(mm.y_2(subscription.title))
                    val subscriptionGroup = subscription.group
                    if (subscriptionGroup != null) {
                        val groupShortname = subscriptionGroup.shortname
                        if (groupShortname != null) properties.add(mm.l(groupShortname))
                        else missingKeys.add("group_shortname")
                        val groupTitle = subscriptionGroup.title
                        if (groupTitle != null) properties.add(mm.m_2(groupTitle))
                        else missingKeys.add("group_title")
                    } else {
                        missingKeys.add("group_shortname")
                        missingKeys.add("group_title")
                    }
                    val apiCredential = subscription.apiCredential
                    if (apiCredential != null) {
                        val credentialShortname = apiCredential.shortname
                        if (credentialShortname != null) properties.add(mm.a_2(credentialShortname))
                        else missingKeys.add("api_credentials_shortname")
                        val credentialTitle = apiCredential.title
                        if (credentialTitle != null) properties.add(mm.b_2(credentialTitle))
                        else missingKeys.add("api_credentials_title")
                    } else {
                        missingKeys.add("api_credentials_shortname")
                        missingKeys.add("api_credentials_title")
                    }
                    // The start date is always sent when a subscription exists, while the expiry
                    // date is optional.
                    properties.add(mm.x_2(si.b_2.z0(si.b_2.A0(subscription.startDate))))
                    val expiryDate = subscription.expiryDate
                    if (expiryDate != null) {
                        properties.add(mm.v_2(si.b_2.z0(si.b_2.A0(expiryDate))))
                    } else {
                        missingKeys.add("subscription_expiry_date")
                    }
                }

                val analyticsTracker = tracker as nn.a_2
                // All collected properties go to the tracker in one call, before any reset.
                analyticsTracker.b(*properties.toTypedArray())

                // Every property that could not be set is reset to "-".
                val analytics = analyticsTracker.a
                val unsetProperties = ra.s_2(2)
                // Each key gets its own UNSET entry with the value "-", and keys not listed are
                // skipped. For example, a user without a profession yields two entries, for
                // profession_id and profession_title.
                for (key in missingKeys.toTypedArray()) {
                    when (key) {
                        "specialty_shortname" -> unsetProperties.z(pc.c_2.UNSET, "specialty_shortname", "-")
                        "edition" -> unsetProperties.z(pc.c_2.UNSET, "edition", "-")
                        "profession_title" -> unsetProperties.z(pc.c_2.UNSET, "profession_title", "-")
                        "app_install_date" -> unsetProperties.z(pc.c_2.UNSET, "app_install_date", "-")
                        "logged_in" -> unsetProperties.z(pc.c_2.UNSET, "logged_in", "-")
                        "start_version" -> unsetProperties.z(pc.c_2.UNSET, "start_version", "-")
                        "subscription_title" -> unsetProperties.z(pc.c_2.UNSET, "subscription_title", "-")
                        "subscription_shortname" -> unsetProperties.z(pc.c_2.UNSET, "subscription_shortname", "-")
                        "extras" -> unsetProperties.z(pc.c_2.UNSET, "extras", "-")
                        "subscription_expiry_date" -> unsetProperties.z(pc.c_2.UNSET, "subscription_expiry_date", "-")
                        "date_last_used_app" -> unsetProperties.z(pc.c_2.UNSET, "date_last_used_app", "-")
                        "first_name" -> unsetProperties.z(pc.c_2.UNSET, "first_name", "-")
                        "group_shortname" -> unsetProperties.z(pc.c_2.UNSET, "group_shortname", "-")
                        "id" -> {
                            unsetProperties.z(pc.c_2.UNSET, "id", "-")
                            // Resetting "id" also calls `analytics.j` with null, in addition to
                            // the "-" entry.
                            analytics.j(null)
                        }
                        "email" -> unsetProperties.z(pc.c_2.UNSET, "email", "-")
                        "specialty_title" -> unsetProperties.z(pc.c_2.UNSET, "specialty_title", "-")
                        "notifications_enabled" -> unsetProperties.z(pc.c_2.UNSET, "notifications_enabled", "-")
                        "api_credentials_title" -> unsetProperties.z(pc.c_2.UNSET, "api_credentials_title", "-")
                        "group_title" -> unsetProperties.z(pc.c_2.UNSET, "group_title", "-")
                        "profession_id" -> unsetProperties.z(pc.c_2.UNSET, "profession_id", "-")
                        "api_credentials_shortname" -> unsetProperties.z(pc.c_2.UNSET, "api_credentials_shortname", "-")
                        "last_name" -> unsetProperties.z(pc.c_2.UNSET, "last_name", "-")
                        "subscription_start_date" -> unsetProperties.z(pc.c_2.UNSET, "subscription_start_date", "-")
                    }
                }
                // The unset entries are submitted together in one call after the loop.
                ac.d_2.h(analytics, unsetProperties)
            }
        }
    }

    /**
     * Maps `obj` through the function in `secondary`. A null result throws a NullPointerException
     * with the message below, before `primary` or `fq.d1` is touched.
     */
    override fun apply(obj: Any?): Any? {
        val q = (secondary as vp.o_2<Any?, Any?>).apply(obj)
        Objects.requireNonNull(q, "The mapper returned a null ObservableSource")
        return fq.d1(q as sp.s_2<Any?>, ra.s_2(10, primary as vp.c_2<Any?, Any?, Any?>, obj), 3)
    }

    /**
     * Steps from `j` with `Z` and returns the first index whose preceding character is not
     * whitespace. It returns -1 when `Z` yields -1 or 0; the stop at 0 keeps `k - 1` from going
     * negative.
     */
    override fun b(j: Int): Int {
        var k = (secondary as ae.o0_2).Z(j)
        while (k != -1 && k != 0) {
            if (!Character.isWhitespace((primary as CharSequence)[k - 1])) return k
            k = (secondary as ae.o0_2).Z(k)
        }
        return -1
    }

    /**
     * Opens a database for the connection opener in `secondary` through the driver in `primary`.
     * The whole open runs under a per-path thread lock.
     */
    override fun c(fileName: String): y9.a_2 {
        val opener = secondary as h4.f_2
        var path = fileName
        // ":memory:" names an SQLite in-memory database, so it is passed on unchanged instead of
        // being resolved to a file under the app's database directory.
        if (path != ":memory:") {
            path = (opener.d as o9.b_2).a.getDatabasePath(path).absolutePath
        }

        // The second argument is true only when the opener's `b` and `c` flags are both false and
        // the path is a file. So in-memory opens, and opens while `b` or `c` is set, pass false.
        val dbLock = p9.a_2(path, !opener.b && !opener.c && path != ":memory:")
        val threadLock = dbLock.a
        // The thread lock is taken first and released last in the outer finally, so the process
        // lock is always acquired and released while the thread lock is held.
        threadLock.lock()
        try {
            val processLock = dbLock.b
            try {
                // A failure to take the process lock is rethrown as an IllegalStateException
                // naming the path, with the original cause attached.
                processLock?.l()
            } catch (th: Throwable) {
                throw IllegalStateException(
                    "Unable to open database '" + path +
                        "'. Was a proper path / name used in Room's database builder?",
                    th,
                )
            }

            val db: y9.a_2
            try {
                // `c` is true only while the block below runs the opener's setup. A call that
                // re-enters `c` during that setup fails here instead of opening a second
                // connection.
                if (opener.c) {
                    throw IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?")
                }

                db = (primary as y9.b_2).c(path)
                if (!opener.b) {
                    try {
                        // The flag is reset in finally, so a failed setup does not leave later
                        // opens rejected as recursive.
                        opener.c = true
                        h4.f_2.a(opener, db)
                    } finally {
                        opener.c = false
                    }
                } else {
                    // With write-ahead-logging journal mode, synchronous is set to NORMAL; with
                    // any other mode, it is set to FULL.
                    if ((opener.d as o9.b_2).g == o9.s_2.WRITE_AHEAD_LOGGING) {
                        com.bumptech.glide.d_2.j(db, "PRAGMA synchronous = NORMAL")
                    } else {
                        com.bumptech.glide.d_2.j(db, "PRAGMA synchronous = FULL")
                    }
                    h4.f_2.f(db)
                    (opener.e as n9.w_2).s(db)
                }
            } finally {
                // Releases the file lock held across processes.
                if (processLock != null) {
                    // The process lock's channel is closed whether the open succeeded or threw.
                    // The field is nulled even if `close` throws, so it is not closed twice.
                    val channel = processLock.c as FileChannel?
                    if (channel != null) {
                        try {
                            channel.close()
                        } finally {
                            processLock.c = null
                        }
                    }
                }
            }
            return db
        } finally {
            threadLock.unlock()
        }
    }

    override fun d(j: Int): Int {
        var k = (secondary as ae.o0_2).Z(j)
        while (k != -1) {
            if (!Character.isWhitespace((primary as CharSequence)[k])) return k
            k = (secondary as ae.o0_2).Z(k)
        }
        return -1
    }

    /**
     * Hands the listener a fresh object carrying the four stored padding values. Assignments the
     * listener makes to that object's fields therefore do not change the stored padding, and each
     * call starts from the same values.
     */
    override fun e(v: View, insets: n1_2): n1_2 {
        val listener = primary as mh.o_2
        val padding = secondary as mh.p_2
        val paddingCopy = mh.p_2()
        paddingCopy.a = padding.a
        paddingCopy.b = padding.b
        paddingCopy.c = padding.c
        paddingCopy.d = padding.d
        return listener.n(v, insets, paddingCopy)
    }

    /**
     * Steps from `j` with `M` and returns the first index whose preceding character is not
     * whitespace, or -1 when `M` yields -1.
     */
    override fun f(j: Int): Int {
        var k = (secondary as ae.o0_2).M(j)
        while (k != -1) {
            if (!Character.isWhitespace((primary as CharSequence)[k - 1])) return k
            k = (secondary as ae.o0_2).M(k)
        }
        return -1
    }

    override fun g(): Boolean = (primary as y9.b_2).g()

    /**
     * The kind 0 constructor accepts any View, but this cast requires it to be a ConstraintLayout.
     */
    override fun getRoot(): View {
        return primary as ConstraintLayout
    }

    fun inputMethodManager(): InputMethodManager? = (secondary as tq.i_2<*>).value as InputMethodManager?

    override fun i() {
        // `c` is set to the current size of `a` while holding the buffer's monitor, so it cannot
        // interleave with other code synchronized on that buffer.
        val buffer = primary as ld.y_2
        synchronized(buffer) {
            buffer.c = buffer.a.size
        }
    }

    fun clear() {
        (primary as SparseIntArray).clear()
    }

    /**
     * Does nothing when the stored exception is null. Otherwise any given bitmap goes back to the
     * pool first, so it is not lost when the exception is thrown.
     */
    override fun l(bitmap: Bitmap?, bitmapPool: fd.b_2) {
        val ioException = (secondary as yd.d_2).b
        if (ioException == null) return

        if (bitmap != null) bitmapPool.g(bitmap)
        throw ioException
    }

    /**
     * Decrements the waiter count for `key` under this instance's monitor and drops the entry when
     * the count reaches zero. For example, a count of 2 becomes 1 and the entry stays; a count of
     * 1 becomes 0 and the entry is removed. A missing key or a count below 1 throws.
     */
    fun release(key: String?) {
        val writeLock = synchronized(this) {
            val locks = primary as HashMap<String?, gd.b_2>
            val lockObj = locks[key]
            yd.e_2.c(lockObj, "Argument must not be null")
            val interestedThreads = lockObj!!.b
            if (interestedThreads < 1) {
                throw IllegalStateException("Cannot release a lock that is not held, safeKey: $key, interestedThreads: ${lockObj.b}")
            }

            val remaining = interestedThreads - 1
            lockObj.b = remaining
            if (remaining == 0) {
                val removed = locks.remove(key)
                // The identity check confirms that the map entry is the object whose count was
                // just decremented.
                if (removed != lockObj) {
                    throw IllegalStateException("Removed the wrong lock, expected to remove: $lockObj, but actually removed: $removed, safeKey: $key")
                }

                // Returns the lock to the pool, which keeps at most 10 of them.
                val pool = secondary as gd.c_2
                synchronized(pool.a) {
                    if (pool.a.size < 10) {
                        pool.a.offer(removed)
                    }
                }
            }
            lockObj
        }

        // The unlock happens after the monitor is released, so other threads can look up or create
        // entries while this thread releases the write lock.
        writeLock.a.unlock()
    }

    /**
     * Submits a `sa.l` built from the stored processor, the id, false and `reason` to the
     * executor; the call returns without waiting for it.
     */
    fun stopWork(workSpecId: ja.j_2, reason: Int) {
        (secondary as ta.a_2).a(sa.l(primary as ja.d_2, workSpecId, false, reason))
    }

    /**
     * Writes pending entries in iteration order while their number is below `end`. The first entry
     * at or past `end` stays in `secondary` for the next call. For example, entries numbered 2, 5
     * and 12 with `end` 10 write 2 and 5; a later call with `end` 20 writes 12.
     */
    fun writeUntil(end: Int, output: ae.o0_2) {
        val iterator = primary as Iterator<*>
        while (true) {
            val entry = secondary as Map.Entry<*, *>?
            if (entry == null || (entry.key as at.m_2).a >= end) return

            val descriptor = entry.key as at.m_2
            val value = entry.value
            val fieldType = descriptor.b
            val number = descriptor.a
            // A repeated field writes each list element with its own tag. GROUP values are
            // bracketed by `r0` with 3 before and 4 after, around the group's own `f` output,
            // while other types get one tag using `fieldType.b` followed by the value.
            if (descriptor.c) {
                for (element in value as List<*>) {
                    if (fieldType == at.n0_2.GROUP) {
                        output.r0(number, 3)
                        (element as at.b_2).f(output)
                        output.r0(number, 4)
                        continue
                    }
                    output.r0(number, fieldType.b)
                    at.i_2.k(output, fieldType, element)
                }
            } else if (fieldType == at.n0_2.GROUP) {
                val group = value as at.b_2
                output.r0(number, 3)
                group.f(output)
                output.r0(number, 4)
            } else {
                output.r0(number, fieldType.b)
                at.i_2.k(output, fieldType, value)
            }
            // Advancing only after a successful write means an exception leaves the failed entry
            // as the current one.
            secondary = if (iterator.hasNext()) iterator.next() as Map.Entry<*, *> else null
        }
    }

    /**
     * Removes this instance's TaskCompletionSource from the tracker's set under the tracker's own
     * lock object, once the task finishes in any state.
     */
    override fun onComplete(task: Task<Any?>) {
        val tracker = primary as hi.h_2
        val taskCompletionSource = secondary as TaskCompletionSource<*>
        synchronized(tracker.f) {
            tracker.e.remove(taskCompletionSource)
        }
    }

    override fun onError(e: Throwable) {
        (primary as sp.a0_2<Any?>).onError(e)
    }

    override fun onSubscribe(disposable: tp.b_2) {
        (primary as sp.a0_2<Any?>).onSubscribe(disposable)
    }

    /**
     * The consumer in `secondary` runs before the value is forwarded. If it throws, the error goes
     * to `ja.s_2.Q` and then to `onError`, and `onSuccess` is not called.
     */
    override fun onSuccess(obj: Any?) {
        val observer = primary as sp.a0_2<Any?>
        try {
            (secondary as gq.d_2<Any?>).c.accept(obj)
        } catch (th: Throwable) {
            ja.s_2.Q(th)
            observer.onError(th)
            return
        }
        observer.onSuccess(obj)
    }

    /**
     * Registers `a9.e_2(this, 13)` with the scheduler under INDEX_BACKFILL, using the interval
     * read from `fk.c_2.f`.
     */
    override fun start() {
        val interval = fk.c_2.f
        val scheduler = primary as kk.f_2
        scheduler.a(kk.e_2.INDEX_BACKFILL, interval, a9.e_2(this, 13))
    }

    /**
     * Blocks the calling thread on `get()` until the submitted task returns the settings JSON. A
     * null JSON skips all updates, and the returned task is completed with null in every case.
     */
    override fun then(result: Any?): Task<Any?> {
        val controller = secondary as dk.y_2
        val settingsJson = (primary as jj.d_2).c.a.submit(fn.k(this, 4)).get() as JSONObject?
        if (settingsJson != null) {
            val parserHolder = controller.c as of.r_2
            // A `settings_version` other than 3 selects the `lk.e_2` parser and version 3 selects
            // `qp.c_2`. `getInt` throws if the key is missing.
            val settings = (if (settingsJson.getInt("settings_version") != 3) lk.e_2(28) else qp.c_2(28))
                .A(parserHolder.b as lk.e_2, settingsJson)
            val settingsCache = controller.e as q2.t_2
            val expiresAt = settings.c
            var writer: FileWriter? = null
            try {
                // `expires_at` is added to the JSON before it is cached. Any exception while
                // writing the file is swallowed, and the writer is passed to `ij.f_2.b` in
                // finally.
                settingsJson.put("expires_at", expiresAt)
                writer = FileWriter(settingsCache.b as File)
                writer.write(settingsJson.toString())
                writer.flush()
            } catch (ignored: Exception) {
            } finally {
                ij.f_2.b(writer)
            }
            settingsJson.toString()
            val instanceIdentifier = (controller.b as qj.c_2).f
            val editor = (controller.a as Context)
                .getSharedPreferences("com.google.firebase.crashlytics", 0).edit()
            editor.putString("existing_instance_identifier", instanceIdentifier)
            // `trySetResult` on the next line completes the task source only if it is not already
            // complete, so repeated calls do not throw but also do not replace the first result.
            editor.apply()
            (controller.h as AtomicReference<Any?>).set(settings)
            ((controller.i as AtomicReference<*>).get() as TaskCompletionSource<Any?>).trySetResult(settings)
        }
        return Tasks.forResult(null)
    }

    /**
     * Builds a `bi.j_2` from the context held through `primary` and the value the `secondary`
     * provider returns.
     */
    override fun zza(): Any? {
        val context = ((primary as lf.h_2).b as a7.b_2).a
        val value = (secondary as ci.c_2<*>).zza()
        return bi.j_2(context, value as bi.k)
    }

    companion object {
        // Number of complete groups of [groupSize] among [count] items.
        @JvmStatic
        fun fullGroups(count: Int, groupSize: Int): Int {
            // For a `groupSize` of 1 or more, `filled` resets to 0 on reaching `groupSize`, so it
            // ends below it and the final check adds nothing. For example, count 5 with size 2
            // gives 2, and count 5 with size 3 gives 1. For a `groupSize` of 0, each item takes
            // the `else if` branch, so count 3 gives 3, and the final check adds 1, giving 4.
            var filled = 0
            var groups = 0
            for (index in 0 until count) {
                filled++
                if (filled == groupSize) {
                    groups++
                    filled = 0
                } else if (filled > groupSize) {
                    groups++
                    filled = 1
                }
            }
            return if (filled + 1 > groupSize) groups + 1 else groups
        }
    }
}

/*
 * Gathers several unrelated behaviours in one class: the constructor sets `kind` and fills the two
 * mutable slots `primary` and `secondary` with the objects one role needs, and each method casts
 * those slots to the types its role expects. A method called on an instance built for another role
 * therefore fails at its first cast. Roles include a nested-map lookup, a search for a timestamp
 * within a window of peeked bytes, mapping and map-filling functions, fragment lifecycle
 * forwarding with an analytics event, rollout state building, string-to-id assignment, typeface
 * result posting and an assistant search subscription. The two slots are the only state, and they
 * are shared by every method of the instance's role.
 */
package app.core2

import android.graphics.Typeface
import android.os.Bundle
import android.view.View

import assistant.AssistantErrorConsumer
import assistant.AssistantViewModel
import callbacks.ResultConsumer
import com.google.android.gms.internal.measurement.zzo
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.FeedItem
import com.lansano.rap.em.app.api.entities.User
import feed.FeedItemState
import feed.FeedItemViewModel
import mapping.MappingFunction
import models.ProgramTypeOption
import playlists.EpisodePlaylistRepository
import programs.ProgramStreams
import rxutil.RxScheduling
import serialization.ProgramTypeSerializer

import java.io.IOException
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONException

// One class that plays several roles; `kind` selects which one an instance serves.
class MultiDispatcher : zzo, vp.o_2<Any?, Any?>, vp.g_2<Any?>, o7.i_2, vp.b_2<Any?, Any?>, z6.s_2
{
    // Fixed at construction; only `apply` reads it, to choose its branch. Every other method
    // relies on the slot types that its constructor set.
    val kind: Int
    // Its runtime type depends on which constructor ran. For example, it holds a store name for
    // kind 0, a fragment manager for kind 3 and an id map for the default `kind`-only case.
    var primary: Any?
    var secondary: Any?

    constructor(kind: Int, primary: Any?, secondary: Any?)
    {
        // The caller picks `kind` and both slots directly, so it must pass objects that match the
        // methods it will call. For example, `accept(map, value)` needs two `vp.o_2` functions,
        // and `multiEncrypt` builds kind 8 this way.
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    // Kind 0 serves `zza`: `primary` is the key into the store's `e` map and `secondary` is the
    // store itself.
    constructor(store: z0_2, name: String)
    {
        this.kind = 0
        this.primary = name
        this.secondary = store
    }

    // Kind 3 serves the fragment dispatch methods. The holder list starts empty, and a
    // CopyOnWriteArrayList iterates over a snapshot, so holders added or removed during a dispatch
    // do not disturb the loop in progress.
    constructor(primary: androidx.fragment.app.e_2)
    {
        this.kind = 3
        this.primary = primary
        this.secondary = CopyOnWriteArrayList<Any>()
    }

    // Kinds 9 and 12 get special slots. Every other value gets the key-to-id map and a counter
    // starting at 0 that `idFor` uses.
    constructor(kind: Int)
    {
        this.kind = kind
        when (kind)
        {
            9 ->
            {
                // Starts with a 16-slot Reference array paired with a ReferenceQueue.
                this.primary = n1.e_2(arrayOfNulls<Reference<*>>(16), 0)
                this.secondary = ReferenceQueue<Any>()
            }

            12 ->
            {
                this.primary = null
                this.secondary = null
            }

            else ->
            {
                // A concurrent map for the lock-free first lookup in `idFor`, with the
                // AtomicInteger handing out the next id.
                this.primary = ConcurrentHashMap<Any, Any>()
                this.secondary = AtomicInteger(0)
            }
        }
    }

    // Kind 6 serves the timestamp search in `a` and the reset in `e`. The n6.u_2 buffer is created
    // once here and refilled by every call.
    constructor(primary: n6.a0_2)
    {
        this.kind = 6
        this.primary = primary
        this.secondary = n6.u_2()
    }

    companion object Companion
    {
        @JvmStatic
        fun fromList(list: List<*>): rt.h0_2
        {
            // Empty lists all map to the one shared `rt.h0_2.c` instance instead of a new wrapper.
            if (list.isEmpty())
            {
                return rt.h0_2.c
            }
            return rt.h0_2(list)
        }

        // Encodes each name as a quoted, escaped JSON string and collects the results.
        @JvmStatic
        fun multiEncrypt(vararg plainText: String): MultiDispatcher
        {
            try
            {
                // Holds one encoded result per input name, in the same order as the input.
                val encrypted: Array<hv.n_2?> = arrayOfNulls<hv.n_2>(plainText.size)
                // One output object is reused for every name; each result is taken from it after
                // that name is written.
                val outputObject = hv.k()

                for (index in plainText.indices)
                {
                    val str: String = plainText[index]
                    val replacements = wb.a_2.e
                    // Opening quote; the closing quote is written after the last run of the name.
                    outputObject.p0('\"'.code)

                    val last: Int = str.length
                    var j: Int = 0
                    var i: Int = 0
                    while (i < last)
                    {
                        val c: Char = str[i]
                        val str2: String
                        // A character below 0x80 is escaped only when the replacement table has an
                        // entry for it; otherwise it stays in the pending run.
                        if (c < '\u0080')
                        {
                            val replacement = replacements[c.code]
                            if (replacement == null)
                            {
                                i++
                                continue
                            }
                            str2 = replacement
                        }
                        else if (c == '\u2028')
                        {
                            str2 = "\\u2028"
                        }
                        else if (c == '\u2029')
                        {
                            str2 = "\\u2029"
                        }
                        else
                        {
                            // Characters at or above 0x80, other than U+2028 and U+2029, pass
                            // through unchanged as part of the pending run.
                            i++
                            continue
                        }

                        // Flushes the unescaped run [j, i) before the replacement, so the output
                        // keeps the input order.
                        if (j < i)
                        {
                            outputObject.w0(j, i, str)
                        }
                        outputObject.x0(str2)
                        // The next run starts just after the escaped character.
                        j = i + 1
                        i++
                    }
                    // Writes any unescaped tail left after the last replacement.
                    if (j < last)
                    {
                        outputObject.w0(j, last, str)
                    }
                    outputObject.p0('\"'.code)
                    outputObject.readByte()

                    encrypted[index] = outputObject.h(outputObject.b)
                }

                // The names are cloned, so later changes to the caller's array do not reach the
                // stored copy. An IOException from the output object is rethrown as an
                // AssertionError.
                return MultiDispatcher(8, plainText.clone(), hv.b_2.g(encrypted))
            }
            catch (e: IOException) { throw AssertionError(e) }
        }
    }

    override fun zza(str: String): String?
    {
        // Reads the nested map stored under this instance's name. It returns null when either that
        // map or the key `str` is missing.
        val reg = (this.secondary as z0_2).e[this.primary as String] as Map<*, *>?
        if (reg != null && reg.containsKey(str))
        {
            return reg[str] as String?
        }
        return null
    }

    // Scans the peeked bytes for pack headers and their timestamps around the target.
    override fun a(o_: o7.o_2, l: Long): o7.h_2
    {
        val position: Long = o_.position
        // Peeks at most 20000 bytes, or fewer when the input ends sooner; `o_.p` copies them into
        // the shared buffer starting at offset 0.
        val bytesToSearch: Int = Math.min(20000L, o_.length - position).toInt()
        val buffer = this.secondary as n6.u_2

        buffer.G(bytesToSearch)
        o_.p(buffer.a_3, 0, bytesToSearch)
        var lastPackEnd: Int = -1
        var lastTimestampPosition: Int = -1
        // This value is the "no timestamp yet" sentinel, both for the search state here and for
        // the value returned by `v8.x_2.c`.
        var lastTimestamp: Long = -9223372036854775807L

        while (buffer.a() >= 4)
        {
            // When the four bytes at the read position do not form the 442 marker, the scan slides
            // forward by one byte and tries again.
            if (t7.b_2.a(buffer.a_3, buffer.b) != 442)
            {
                buffer.K(1)
                continue
            }
            buffer.K(4)
            val scr: Long = v8.x_2.c(buffer)
            if (scr != -9223372036854775807L)
            {
                // Converts the raw value read after the marker with `primary.b` before comparing
                // it with the target `l`.
                val timestamp: Long = (this.primary as n6.a0_2).b(scr)
                // The first timestamp beyond the target ends the search. If it is also the first
                // one found, the result carries the timestamp with type -1; otherwise it points
                // back at the last earlier timestamp with type 0.
                if (timestamp > l)
                {
                    if (lastTimestamp == -9223372036854775807L)
                    {
                        return o7.h_2(timestamp, position, -1)
                    }
                    return o7.h_2(-9223372036854775807L, position + lastTimestampPosition, 0)
                }
                // A timestamp less than 100000 below the target is close enough. With l = 1000000,
                // timestamps 700000 and 850000 are only recorded, while 950000 gives 1050000 > l
                // and returns the current offset.
                if (100000L + timestamp > l)
                {
                    val foundPosition = position + buffer.b
                    return o7.h_2(-9223372036854775807L, foundPosition, 0)
                }
                // Records the offset just after this timestamp's bytes, used if a later timestamp
                // overshoots the target.
                lastTimestampPosition = buffer.b
                lastTimestamp = timestamp
            }

            // `limit` is the end of the peeked data; jumping there abandons the current pack, so
            // the outer loop stops.
            val limit = buffer.c
            run skipPack@
            {
                if (buffer.a() < 10)
                {
                    buffer.J(limit)
                    return@skipPack
                }
                // Skips 9 bytes, then takes the low 3 bits of the next byte as a count of further
                // bytes to skip.
                buffer.K(9)
                val stuffingLength = buffer.x() and 7
                if (buffer.a() < stuffingLength)
                {
                    buffer.J(limit)
                    return@skipPack
                }
                buffer.K(stuffingLength)
                if (buffer.a() < 4)
                {
                    buffer.J(limit)
                    return@skipPack
                }
                // An optional block with marker 443 is skipped using the length that `D` reads
                // after it.
                if (t7.b_2.a(buffer.a_3, buffer.b) == 443)
                {
                    buffer.K(4)
                    val headerLength = buffer.D()
                    if (buffer.a() < headerLength)
                    {
                        buffer.J(limit)
                        return@skipPack
                    }
                    buffer.K(headerLength)
                }
                while (buffer.a() >= 4)
                {
                    val startCode = t7.b_2.a(buffer.a_3, buffer.b)
                    // Consumes the following packets whose top three bytes equal 1, stopping at
                    // the next 442 or 441 marker.
                    if (startCode == 442 || startCode == 441 || startCode ushr 8 != 1)
                    {
                        break
                    }
                    buffer.K(4)
                    if (buffer.a() < 2)
                    {
                        buffer.J(limit)
                        break
                    }
                    val pesPacketLength = buffer.D()
                    // Clamps to `limit`, so a stated length that runs past the peeked bytes ends
                    // at the buffer's end.
                    buffer.J(Math.min(buffer.c, buffer.b + pesPacketLength))
                }
            }
            // Offset where the last fully walked pack ended, used for the fallback result below.
            lastPackEnd = buffer.b
        }
        // No timestamp passed the target. If any was seen, the last one is returned with type -2;
        // otherwise the shared `o7.h_2.d` result is returned.
        if (lastTimestamp != -9223372036854775807L)
        {
            return o7.h_2(lastTimestamp, position + lastPackEnd, -2)
        }
        return o7.h_2.d
    }

    override fun accept(map: Any?, value: Any?)
    {
        // The `secondary` function derives the key and the `primary` function the value from the
        // same input. A repeated key overwrites the earlier entry, as Map.put does.
        @Suppress("UNCHECKED_CAST")
        (map as MutableMap<Any?, Any?>).put(
            (this.secondary as vp.o_2<Any?, Any?>).apply(value),
            (this.primary as vp.o_2<Any?, Any?>).apply(value)
        )
    }

    override fun apply(x: Any?): Any?
    {
        when (this.kind)
        {
            2 ->
            {
                val list = x as List<*>
                val shortnames = this.primary as List<*>
                // An empty result for a non-empty request is logged and then thrown, so downstream
                // code never gets a silent empty list. An empty request may return an empty list.
                if (shortnames.isNotEmpty() && list.isEmpty())
                {
                    val message = "Couldn't load episodePlaylists for shortnames $shortnames"
                    val error = Exception(message)
                    (this.secondary as EpisodePlaylistRepository).logger.error(message, error)
                    throw error
                }
                return list
            }

            else ->
            {
                // Every kind other than 2 takes this branch and expects a FeedItemState.
                val state = x as FeedItemState
                val feedItem: FeedItem? = state.feedItem
                val user: User? = state.user
                val mediaIds: List<Long>? = if (feedItem != null)
                {
                    // A feed item without a user throws a NullPointerException here. The second
                    // argument passes the inverse of the user's `isActive`.
                    val checkedUser = user!!
                    feedItem.getMediaForUser(checkedUser, !checkedUser.isActive)?.map { it.id }
                }
                else
                {
                    null
                }
                // A null media list, from a missing feed item or from `getMediaForUser`, is loaded
                // as an empty list. The result is mapped with the stored LongArray and the state.
                return (this.primary as FeedItemViewModel).mediaRepository
                    .loadMedia(mediaIds ?: emptyList())
                    .map(MappingFunction(7, this.secondary as LongArray, state))
            }
        }
    }

    override fun c(playlist: z6.o_2, previousPlaylist: z6.l): j7.n_2
    {
        // Delegates to the wrapped `z6.s_2` and wraps its result with `ra.e_2` kind 6 together
        // with the stored list; `d` does the same for the no-argument call.
        return ra.e_2(6, (this.primary as z6.s_2).c(playlist, previousPlaylist), this.secondary as List<*>)
    }

    override fun d(): j7.n_2
    {
        return ra.e_2(6, (this.primary as z6.s_2).d(), this.secondary as List<*>)
    }

    override fun e()
    {
        // Resets the shared search buffer to `n6.e0_2.b`, so the next search starts from the state
        // that array gives.
        val buffer = this.secondary as n6.u_2
        val empty = n6.e0_2.b
        buffer.H(empty, empty.size)
    }

    fun dispatchOnFragmentActivityCreated(fragment: androidx.fragment.app.b_2, onlyRecursive: Boolean)
    {
        // Forwards to the parent fragment's manager first, passing true, so every ancestor's
        // dispatcher also sees the event. The other dispatch methods follow the same pattern.
        val parent = (this.primary as androidx.fragment.app.e_2).z
        if (parent != null)
        {
            parent.r().p.dispatchOnFragmentActivityCreated(fragment, true)
        }
        for (holder in this.secondary as CopyOnWriteArrayList<t5.d0_2>)
        {
            val callback = holder.a
        }
    }

    fun dispatchOnFragmentPreAttached(fragment: androidx.fragment.app.b_2, onlyRecursive: Boolean)
    {
        val fragmentManager = this.primary as androidx.fragment.app.e_2
        val host = fragmentManager.x.e
        val parent = fragmentManager.z
        if (parent != null)
        {
            parent.r().p.dispatchOnFragmentPreAttached(fragment, true)
        }
        for (holder in this.secondary as CopyOnWriteArrayList<t5.d0_2>)
        {
            val callback = holder.a
        }
    }

    fun dispatchOnFragmentDestroyed(fragment: androidx.fragment.app.b_2, onlyRecursive: Boolean)
    {
        val parent = (this.primary as androidx.fragment.app.e_2).z
        if (parent != null)
        {
            parent.r().p.dispatchOnFragmentDestroyed(fragment, true)
        }
        for (holder in this.secondary as CopyOnWriteArrayList<t5.d0_2>)
        {
            val callback = holder.a
        }
    }

    fun dispatchOnFragmentDetached(fragment: androidx.fragment.app.b_2, onlyRecursive: Boolean)
    {
        val parent = (this.primary as androidx.fragment.app.e_2).z
        if (parent != null)
        {
            parent.r().p.dispatchOnFragmentDetached(fragment, true)
        }
        for (holder in this.secondary as CopyOnWriteArrayList<t5.d0_2>)
        {
            val callback = holder.a
        }
    }

    fun dispatchOnFragmentPaused(fragment: androidx.fragment.app.b_2, onlyRecursive: Boolean)
    {
        val parent = (this.primary as androidx.fragment.app.e_2).z
        if (parent != null)
        {
            parent.r().p.dispatchOnFragmentPaused(fragment, true)
        }
        for (holder in this.secondary as CopyOnWriteArrayList<t5.d0_2>)
        {
            val callback = holder.a
        }
    }

    fun dispatchOnFragmentPreCreated(fragment: androidx.fragment.app.b_2, onlyRecursive: Boolean)
    {
        val parent = (this.primary as androidx.fragment.app.e_2).z
        if (parent != null)
        {
            parent.r().p.dispatchOnFragmentPreCreated(fragment, true)
        }
        for (holder in this.secondary as CopyOnWriteArrayList<t5.d0_2>)
        {
            val callback = holder.a
        }
    }

    fun dispatchOnFragmentAttached(fragment: androidx.fragment.app.b_2, onlyRecursive: Boolean)
    {
        val fragmentManager = this.primary as androidx.fragment.app.e_2
        val host = fragmentManager.x.e
        val parent = fragmentManager.z
        if (parent != null)
        {
            parent.r().p.dispatchOnFragmentAttached(fragment, true)
        }
        for (holder in this.secondary as CopyOnWriteArrayList<t5.d0_2>)
        {
            val callback = holder.a
        }
    }

    fun dispatchOnFragmentStarted(fragment: androidx.fragment.app.b_2, onlyRecursive: Boolean)
    {
        val parent = (this.primary as androidx.fragment.app.e_2).z
        if (parent != null)
        {
            parent.r().p.dispatchOnFragmentStarted(fragment, true)
        }
        for (holder in this.secondary as CopyOnWriteArrayList<t5.d0_2>)
        {
            val callback = holder.a
        }
    }

    // Also reports a "Fragment Viewed" analytics event for every registered callback.
    fun dispatchOnFragmentResumed(fragment: androidx.fragment.app.b_2, onlyRecursive: Boolean)
    {
        // The parent is notified before this manager's own holders, as in the other dispatch
        // methods.
        val parent = (this.primary as androidx.fragment.app.e_2).z
        if (parent != null)
        {
            parent.r().p.dispatchOnFragmentResumed(fragment, true)
        }
        for (holder in this.secondary as CopyOnWriteArrayList<t5.d0_2>)
        {
            val callback = holder.a
            // `canonicalName` is null for local and anonymous classes, so the simple name is used
            // instead.
            var className: String? = fragment.javaClass.canonicalName
            if (className == null)
            {
                className = fragment.javaClass.simpleName
            }
            // A failed resource entry lookup is reported through the callback's `b` logger and
            // leaves the identifier null; the event is still sent.
            val entryName = runCatching { fragment.s().getResourceEntryName(fragment.Q) }
            val error = entryName.exceptionOrNull()
            if (error != null)
            {
                callback.b.a("Failed to get resource entry name: $error")
            }
            val identifier: String? = entryName.getOrNull()
            val activity = fragment.n()
            // Screen name is only resolved while the fragment has an activity; otherwise it stays
            // null.
            val screenName: String? = if (activity != null) ia.a0_2.F(activity) else null
            val tag = fragment.S
            // One "Fragment Viewed" event is sent per registered holder, so two holders produce
            // two events.
            callback.a.invoke(
                "[Amplitude] Fragment Viewed",
                mapOf(
                    "[Amplitude] Fragment Class" to className,
                    "[Amplitude] Fragment Identifier" to identifier,
                    "[Amplitude] Screen Name" to screenName,
                    "[Amplitude] Fragment Tag" to tag
                )
            )
        }
    }

    fun dispatchOnFragmentCreated(fragment: androidx.fragment.app.b_2, bundle: Bundle, onlyRecursive: Boolean)
    {
        val parent = (this.primary as androidx.fragment.app.e_2).z
        if (parent != null)
        {
            // Unlike the other events, the saved-state bundle is passed up to the parent
            // unchanged.
            parent.r().p.dispatchOnFragmentCreated(fragment, bundle, true)
        }
        for (holder in this.secondary as CopyOnWriteArrayList<t5.d0_2>)
        {
            val callback = holder.a
        }
    }

    fun dispatchOnFragmentStopped(fragment: androidx.fragment.app.b_2, onlyRecursive: Boolean)
    {
        val parent = (this.primary as androidx.fragment.app.e_2).z
        if (parent != null)
        {
            parent.r().p.dispatchOnFragmentStopped(fragment, true)
        }
        for (holder in this.secondary as CopyOnWriteArrayList<t5.d0_2>)
        {
            val callback = holder.a
        }
    }

    fun dispatchOnFragmentViewDestroyed(fragment: androidx.fragment.app.b_2, onlyRecursive: Boolean)
    {
        val parent = (this.primary as androidx.fragment.app.e_2).z
        if (parent != null)
        {
            parent.r().p.dispatchOnFragmentViewDestroyed(fragment, true)
        }
        for (holder in this.secondary as CopyOnWriteArrayList<t5.d0_2>)
        {
            val callback = holder.a
        }
    }

    fun dispatchOnFragmentViewCreated(fragment: androidx.fragment.app.b_2, v: View, onlyRecursive: Boolean)
    {
        val parent = (this.primary as androidx.fragment.app.e_2).z
        if (parent != null)
        {
            parent.r().p.dispatchOnFragmentViewCreated(fragment, v, true)
        }
        for (holder in this.secondary as CopyOnWriteArrayList<t5.d0_2>)
        {
            val callback = holder.a
        }
    }

    fun dispatchOnFragmentSaveInstanceState(fragment: androidx.fragment.app.b_2, onlyRecursive: Boolean)
    {
        val parent = (this.primary as androidx.fragment.app.e_2).z
        if (parent != null)
        {
            parent.r().p.dispatchOnFragmentSaveInstanceState(fragment, true)
        }
        for (holder in this.secondary as CopyOnWriteArrayList<t5.d0_2>)
        {
            val callback = holder.a
        }
    }

    // Builds the rollouts state from the rollout metadata, resolving each parameter value
    // from the active config first and the defaults second.
    @Throws(xk.d_2::class)
    fun createRolloutsState(container: yk.e_2): bl.d_2
    {
        val rollouts = container.g
        val fetchTime = container.f
        // A HashSet, so rollouts that build equal states collapse into one entry.
        val states = HashSet<Any?>()
        var i = 0
        while (i < rollouts.length())
        {
            try
            {
                val rollout = rollouts.getJSONObject(i)
                val rolloutId: String? = rollout.getString("rolloutId")
                val parameterKeys = rollout.getJSONArray("affectedParameterKeys")
                // Only the first affected parameter key is used, even when the rollout lists
                // several.
                if (parameterKeys.length() > 1)
                {
                    String.format(
                        "Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                        rolloutId, parameterKeys
                    )
                }
                val parameterKey: String? = parameterKeys.optString(0, "")
                // Looks the value up in the active config first; a missing key there, which throws
                // JSONException, counts as null.
                val activeConfig = (this.primary as yk.c_2).c()
                var value: String?
                if (activeConfig != null)
                {
                    value = try
                    {
                        activeConfig.b.getString(parameterKey)
                    }
                    catch (e: JSONException)
                    {
                        null
                    }
                }
                else
                {
                    value = null
                }
                // Falls back to the defaults config and finally to an empty string, so `value` is
                // never null when it is passed to the builder.
                if (value == null)
                {
                    val defaultsConfig = (this.secondary as yk.c_2).c()
                    var defaultValue: String? = null
                    if (defaultsConfig != null)
                    {
                        try
                        {
                            defaultValue = defaultsConfig.b.getString(parameterKey)
                        }
                        catch (e: JSONException)
                        {
                        }
                    }
                    value = defaultValue ?: ""
                }
                bl.e_2.a
                val builder = bl.b_2()
                if (rolloutId == null)
                {
                    // Null checks on the three required fields throw NullPointerException, which
                    // the JSONException handler below does not catch.
                    throw NullPointerException("Null rolloutId")
                }
                builder.a = rolloutId
                val variantId: String? = rollout.getString("variantId")
                if (variantId == null)
                {
                    throw NullPointerException("Null variantId")
                }
                builder.b = variantId
                if (parameterKey == null)
                {
                    throw NullPointerException("Null parameterKey")
                }
                builder.c = parameterKey
                builder.d = value
                // Every state carries the same fetch time, taken from the container. Bit 1 of
                // `builder.f` is set alongside the fields.
                builder.e = fetchTime
                builder.f = builder.f or 1
                states.add(builder.a())
                i++
            }
            catch (e: JSONException)
            {
                // Any JSON error in any rollout aborts the whole build, so callers get either all
                // states or an xk.d_2.
                throw xk.d_2("Exception parsing rollouts metadata to create RolloutsState.", e)
            }
        }
        return bl.d_2(states)
    }

    // Returns the id already assigned to the key, or assigns the next one.
    fun idFor(key: String): Int
    {
        @Suppress("UNCHECKED_CAST")
        val ids = this.primary as ConcurrentHashMap<String, Int>
        // Lock-free fast path for keys that already have an id.
        val cached = ids[key]
        if (cached != null)
        {
            return cached
        }
        // Re-checks under the map's lock, so two threads racing on the same new key get the same
        // id. For example, "a" gets 0, "b" gets 1, and "a" again returns 0.
        return synchronized(ids)
        {
            val current = ids[key]
            if (current != null)
            {
                current
            }
            else
            {
                val next = (this.secondary as AtomicInteger).getAndIncrement()
                // The counter advances only when an id is actually assigned, so ids stay dense
                // from 0.
                ids.putIfAbsent(key, next)
                next
            }
        }
    }

    fun onTypefaceResult(result: u4.f_2)
    {
        val executor = this.secondary as com.google.android.gms.common.api.internal.e0_2
        val callback = this.primary as ij.k
        val resultCode = result.b
        // Result code 0 posts the typeface to the callback on the executor. Any other code posts
        // the code itself through `f0_2` instead.
        if (resultCode == 0)
        {
            val typeface: Typeface = result.a
            executor.execute(d2_2(10, callback, typeface))
            return
        }
        executor.execute(com.google.android.gms.common.api.internal.f0_2(callback, resultCode, 6))
    }

    override fun accept(put2: Any?)
    {
        val config = put2 as AppConfig
        val viewModel = this.secondary as AssistantViewModel
        val assistantProgramTypeRegex = config.assistantProgramTypeRegex
        var path = this.primary as String
        // Only the first regex match in the path chooses the assistant program type; with no
        // match, the lookup uses an empty string.
        val match = assistantProgramTypeRegex.find(path)
        var option: ProgramTypeOption? = null
        val matched: String? = match?.value
        val assistantProgramType = config.getAssistantProgramType(matched ?: "")

        val options = viewModel.programTypeMapper.fromConfig(config)
        // If several options share a program type, `associateBy` keeps the last one.
        val optionsByProgramType = options.associateBy { it.programType }

        // Maps each variant to the program type that declares it; a variant listed by two types
        // keeps the later one, as `toMap` does.
        val programTypesByVariant = config.configsByProgramType.values
            .filter { it.assistantProgramTypeVariants.isNotEmpty() }
            .flatMap { data -> data.assistantProgramTypeVariants.map { variant -> variant to data.programType } }
            .toMap()

        // Keeps variants in map order and drops variants whose program type has no option.
        val optionsByVariant = LinkedHashMap<String, ProgramTypeOption>()
        for (variant in programTypesByVariant.keys)
        {
            val found = optionsByProgramType[programTypesByVariant[variant]]
            if (found != null)
            {
                optionsByVariant[variant] = found
            }
        }

        val selected = optionsByVariant[assistantProgramType]
        if (selected != null)
        {
            option = ProgramTypeOption.withSelected(selected, true)
        }
        // At most one option is selected: the one for the matched program type, marked as
        // selected.
        val selectedOptions = if (option != null) listOf(option) else emptyList()

        // Strip the program type and generic words from the path before searching.
        listOf(assistantProgramType, "chapter", "episode").map { word ->
            path = path.replace(word, "", true)
        }

        // The selected option is serialized once and passed along with the stripped path to the
        // result consumer.
        val serializedOptions = ProgramTypeSerializer.serialize(selectedOptions)
        val previous = viewModel.subscription
        // Disposes the previous search before subscribing, so only the newest search delivers
        // results to the view model.
        previous?.dispose()
        // Subscribes to program updates through the view model's scheduler. Results go to
        // ResultConsumer with the stripped path, the serialized options and 20, and errors go to
        // AssistantErrorConsumer.
        viewModel.subscription = RxScheduling.applySchedulers(ProgramStreams.observe(viewModel.source), viewModel.scheduler)
            .subscribe(ResultConsumer(viewModel, path, serializedOptions, 20), AssistantErrorConsumer(viewModel, 1))
    }
}

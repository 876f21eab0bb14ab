package app.push

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import app.support.g_2
import java.io.Serializable

/**
 * Serves two uses that share the same slots: an indexed min-heap of longs
 * ([insert], [swap]) and the app's version and Google Play services lookups.
 */
class GcmRegistry {
    /** Number of entries in the heap. */
    @JvmField
    var size: Int = 0

    /** Head of the heap's free-handle list, or the cached Play services state (0 = not checked yet). */
    @JvmField
    var freeHandleOrState: Int = 0

    /** The heap's keys as a [LongArray], or the [Context]. */
    @JvmField
    var keysOrContext: Any? = null

    /** Heap position to handle as an [IntArray], or the version code. */
    @JvmField
    var handlesOrVersionCode: Serializable? = null

    /** Handle to heap position (or next free handle) as an [IntArray], or the version name. */
    @JvmField
    var positionsOrVersionName: Serializable? = null

    companion object {
        /**
         * Uses options.e when it is set. Otherwise it uses options.b, returned whole unless it
         * starts with "1:". In that case the second colon-separated field is returned, e.g.
         * "1:123:x" gives "123", and an empty second field gives null.
         */
        @JvmStatic
        fun getSenderId(app: g_2): String? {
            app.a()
            val options = app.c
            val senderId: String? = options.e
            if (senderId != null) {
                return senderId
            }

            app.a()
            val tokenValue: String = options.b
            if (!tokenValue.startsWith("1:")) {
                return tokenValue
            }

            val tokenValueParts: List<String> = tokenValue.split(":".toRegex(), limit = 0).toTypedArray().asList()
            if (tokenValueParts.size < 2) {
                return null
            }

            val token: String = tokenValueParts[1]
            if (token.isEmpty()) {
                return null
            }

            return token
        }
    }

    /**
     * Adds value and returns its handle, which keeps pointing at the entry while it moves in the
     * heap. Keys and handles double when full, and positions double separately when the free list
     * runs past its end. Each instance must serve only one of the two uses, since the version
     * lookups put a Context and strings in these slots.
     */
    fun insert(value: Long): Int {
        val needed = size + 1
        val keys = keysOrContext as LongArray
        val length = keys.size
        if (needed > length) {
            val grown = length * 2
            val newKeys = LongArray(grown)
            val newHandles = IntArray(grown)
            keys.copyInto(newKeys, 0, 0, keys.size)
            (handlesOrVersionCode as IntArray).copyInto(newHandles)
            keysOrContext = newKeys
            handlesOrVersionCode = newHandles
        }
        var index = size
        size = index + 1
        val positionsLength = (positionsOrVersionName as IntArray).size
        // The last free link points one past the array, so reaching that index means every handle
        // is in use.
        if (freeHandleOrState >= positionsLength) {
            val grown = positionsLength * 2
            val newPositions = IntArray(grown)
            // Chain every slot to the next one so the added tail becomes the free list
            var slot = 0
            while (slot < grown) {
                newPositions[slot] = slot + 1
                slot++
            }
            (positionsOrVersionName as IntArray).copyInto(newPositions)
            positionsOrVersionName = newPositions
        }
        val handle = freeHandleOrState
        val positions = positionsOrVersionName as IntArray
        freeHandleOrState = positions[handle]
        val currentKeys = keysOrContext as LongArray
        currentKeys[index] = value
        (handlesOrVersionCode as IntArray)[index] = handle
        positions[handle] = index
        // Move the new entry up while its parent is larger
        while (index > 0) {
            // This is the parent of index, e.g. index 5 gives 2. The loop stops at an equal key,
            // so equal values are never swapped.
            val parent = ((index + 1) shr 1) - 1
            if (currentKeys[parent].compareTo(value) <= 0) {
                break
            }
            swap(parent, index)
            index = parent
        }
        return handle
    }

    @Synchronized
    fun getVersion(): String? {
        // loadVersionInfo stores the version code as a string. Null means not loaded or not found,
        // so the lookup runs again on the next call.
        if (handlesOrVersionCode as String? == null) {
            loadVersionInfo()
        }
        return handlesOrVersionCode as String?
    }

    fun hasGcmService(): Boolean {
        synchronized(this) {
            // Any nonzero state returns true without querying. A denied permission returns false
            // without caching, so the check repeats on the next call.
            if (freeHandleOrState != 0) {
                return true
            }
            val packageManager: PackageManager = (keysOrContext as Context).packageManager
            if (packageManager.checkPermission("com.google.android.c2dm.permission.SEND", "com.google.android.gms") == PackageManager.PERMISSION_DENIED) {
                return false
            }
            val intent = Intent("com.google.iid.TOKEN_REQUEST")
            intent.setPackage("com.google.android.gms")
            val receivers = packageManager.queryBroadcastReceivers(intent, 0)
            if (receivers != null && receivers.size > 0) {
                freeHandleOrState = 2
            } else {
                freeHandleOrState = 2
            }
        }
        return true
    }

    @Synchronized
    @Suppress("DEPRECATION")
    fun loadVersionInfo() {
        val packageName: String = (keysOrContext as Context).packageName
        var packageInfo: PackageInfo?
        try {
            packageInfo = (keysOrContext as Context).packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.toString()
            packageInfo = null
        }

        if (packageInfo != null) {
            handlesOrVersionCode = packageInfo.versionCode.toString()
            positionsOrVersionName = packageInfo.versionName
        }
    }

    /**
     * Swaps two heap positions and rewrites positions so each handle still finds its entry. After
     * the copy, second is the handle now at i.
     */
    fun swap(i: Int, i2: Int) {
        val keys = keysOrContext as LongArray
        val handles = handlesOrVersionCode as IntArray
        val positions = positionsOrVersionName as IntArray

        val j: Long = keys[i]
        keys[i] = keys[i2]
        keys[i2] = j
        val first: Int = handles[i]
        handles[i] = handles[i2]
        val second: Int = handles[i]
        handles[i2] = first
        positions[second] = i
        positions[first] = i2
    }
}

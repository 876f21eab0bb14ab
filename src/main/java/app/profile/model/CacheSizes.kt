/*
 * Holds the cache sizes as one string under "android_cache_sizes".
 */
package app.profile.model

data class CacheSizes(
    val sizes: String
) : ProfileField("android_cache_sizes")

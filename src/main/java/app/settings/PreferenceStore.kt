/*
 * Wraps SharedPreferences with Gson so that values of any type can be kept under string keys.
 * Construction first wipes storage when its schema version is not 1, then copies a few values into
 * fields once. putValue writes to the preferences but does not refresh those fields, while the
 * getters below read storage again on each access. Playlists are written as a tagged string and
 * read back through DescriptorUtils.
 */
package app.settings

import android.content.SharedPreferences
import androidx.core.content.edit
import app.descriptors.DescriptorUtils
import app.downloads.AdminPlaylist2
import app.downloads.CustomPlaylist
import app.downloads.DownloadsPlaylist
import app.downloads.EpisodeItem
import app.downloads.PlaylistBase
import app.hashing.HashCombiner
import uimode.UiMode as MovieOption
import com.google.gson.reflect.TypeToken
import com.google.gson.Gson as d_2
import io.reactivex.rxjava3.subjects.PublishSubject

class PreferenceStore constructor(
    val preferences: SharedPreferences,
    val gson: d_2
) {


    /**
     * A PublishSubject replays nothing, so subscribers only see modes emitted after they
     * subscribe.
     */
    val changeListeners: PublishSubject<MovieOption> = PublishSubject.create()

    /** The store's Gson, under the name the dashboard's resume (ResumePlaybackConsumer) reads it by. */
    val jsonConverter: d_2 get() = gson

    var firestoreSchema: Int
    @JvmField
    var networkDownloadEnabled: Boolean
    @JvmField
    var autoplayEnabled: Boolean
    var appLaunchCounter: Int
    var defaultProgramType: String
    var userEdition: String?
    var loaderBackgroundColor: Int

    init {



        // Stored values are dropped whenever the schema version differs
        if (preferences.getInt("schema_version", 0) != 1) {
            preferences.edit {
                clear()
                putInt("schema_version", 1)
            }
        }

        // This is -1 when no schema number is stored.
        firestoreSchema = preferences.getInt("CURRENT_FIRESTORE_SCHEMA", -1)
        // Read, but the value is not kept
        preferences.getData<String>("firebase_token", gson)
        networkDownloadEnabled = preferences.getBoolean("is_network_download_enabled", true)
        autoplayEnabled = preferences.getBoolean("is_autoplay_enabled", true)
        appLaunchCounter = preferences.getData<Int>("app_launched_counter", gson) ?: 0
        defaultProgramType = preferences.getData<String>("default_program_type", gson) ?: ""
        // Read, but the value is not kept
        preferences.getData<Boolean>("data_migrated", gson)

        userEdition = preferences.getString("user_edition", "")

        loaderBackgroundColor = preferences.getData<Int>("loader_background_color", gson) ?: 0
    }

    /**
     * Writes through the androidx edit block, which applies rather than commits by default. A null
     * value removes the key. Any type not listed, such as a list or data class, is stored as Gson
     * JSON and read back by getData's JSON branch.
     */
    fun putValue(key: String, value: Any?) {
        preferences.edit {
            when (value) {
                null -> remove(key)
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                is PlaylistBase -> {
                    // Every PlaylistBase subtype needs its own branch here; another one is refused.
                    val prefix = when (value) {
                        is AdminPlaylist2 -> {
                            "admin:" to value.playlistId
                        }
                        is CustomPlaylist -> {
                            "custom:" to value.playlistId
                        }
                        is EpisodeItem -> {
                            "episode:" to value.episodeId
                        }
                        is DownloadsPlaylist -> {
                            "downloads:" to DownloadsPlaylist.TAG
                        }
                        else -> throw IllegalArgumentException("Unknown playlist type: $value")
                    }
                    // The stored text is what HashCombiner.combine makes of the type tag and id,
                    // e.g. "custom:" with a custom playlist's id; getData<PlaylistBase> turns it
                    // back via DescriptorUtils.parsePlaylist.
                    putString(key, HashCombiner.combine(prefix.first, prefix.second))
                }
                else -> putString(key, gson.toJson(value))
            }
        }
    }


    /**
     * Falls back to defaultProgramType as loaded at construction, so this is "" when neither key
     * is stored.
     */
    val selectedEpisodeTypeName: String?
        get() = preferences.getData<String>("selected_episode_type", gson) ?:defaultProgramType

    val uiMode: MovieOption
        get() {
            val uiMode = preferences.getData<String>("ui_mode", gson)
            // An absent key maps to the "undefined" type name.
            return MovieOption.fromType(uiMode ?: "undefined")
        }

    val isSelectedProgramTypeCarousel: Boolean
        get() = preferences.getData<Boolean>("is_selected_program_type_carousel", gson) ?: false

    companion object {
        /** [putValue] on [store], as Java callers (R8's static outline) call it. */
        @JvmStatic
        fun putValue(store: PreferenceStore, key: String, value: Any?) = store.putValue(key, value)
        /** putValue under the name the episodes tab's handler calls it by. */
        @JvmStatic fun put(store: PreferenceStore, key: String, value: Any?) = store.putValue(key, value)
    }
}

/**
 * Reads [key] as [T]; types without a dedicated getter are read from JSON.
 */
internal inline fun <reified T : Any> SharedPreferences.getData(key: String, gson: d_2): T? {
    // The primitive branches return the getter's default rather than null, so an absent Int reads
    // as 0 and an absent Boolean as false. Those typed getters throw ClassCastException if the key
    // holds another type.
    return when (T::class) {
        String::class -> getString(key, null) as? T
        Int::class -> getInt(key, 0) as T
        Long::class -> getLong(key, 0) as T
        Boolean::class -> getBoolean(key, false) as T
        Float::class -> getFloat(key, 0f) as T
        PlaylistBase::class -> getString(key, null)?.let { DescriptorUtils.parsePlaylist(it) } as T?
        else -> {
            // An absent or empty string yields null; otherwise Gson parses it with the reified T's
            // full type, generics included, through the TypeToken.
            getString(key, null)
                ?.takeIf { it.isNotEmpty() }
                ?.let { gson.fromJson<T>(it, object : TypeToken<T>() {}.type) }
        }
    }

}

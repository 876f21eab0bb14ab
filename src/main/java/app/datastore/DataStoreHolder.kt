package app.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.runBlocking

class DataStoreHolder(context: Context, val name: String) {
    val transactionHolder = ThreadLocal<Any>()

    /**
     * A corrupt file is replaced with empty preferences rather than failing reads, and no
     * migrations run.
     */
    private val Context.dataStore by preferencesDataStore(
        name = name,
        corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
        produceMigrations = { emptyList() },
    )

    val dataStore: DataStore<Preferences> = context.dataStore

    // Blocks the calling thread until the edit has been written.
    fun withConnection(block: (Any?) -> Any?) {
        // runBlocking parks the calling thread until DataStore has committed the edit.
        runBlocking {
            // The changes are committed only if the block returns normally. A throw leaves the
            // stored preferences unchanged.
            dataStore.edit { preferences ->
                // ConnectionBlock kind 0, written here (its other kinds are Room's internals): the block
                // edits the preferences, and its result is dropped.
                block(preferences)
            }
        }
    }
}

/*
 * Reacts to a user update (kind 0) by restarting the download-sync stream when the user's edition
 * has changed. Any other kind disposes that stream and clears it.
 */
package app.content2

import app.dispatch3.EpisodeDownloadManager
import app.disposables.Disposable
import app.functional.ObjectConsumer
import app.installation.SyncSwitchFunction
import app.settings.PreferenceStore
import app.sync.SyncState
import com.lansano.rap.em.app.api.entities.User

class UserEditionConsumer(val owner: SyncState, val kind: Int) : ObjectConsumer {
    override fun accept(obj: Any?) {
        when (kind) {
            0 -> {
                val user = obj as User
                val editionId = user.edition
                val preferences = owner.preferences as PreferenceStore
                val existingEditionId = preferences.userEdition
                // When the edition is unchanged, the running subscription is left alone, so
                // repeated user emissions do not restart sync.
                if (editionId != existingEditionId) {
                    preferences.userEdition = user.edition
                    preferences.putValue("user_edition", preferences.userEdition)
                    (owner.subscription as Disposable?)?.dispose()
                    // The previous subscription is disposed first, so only one stream is held.
                    // Each value emitted after MediaSyncMapper reaches a kind-1 consumer, which
                    // disposes this subscription and sets it to null.
                    owner.subscription = (owner.downloadManager as EpisodeDownloadManager)
                        .observeAllDownloads()
                        .switchMap(SyncSwitchFunction(owner, 10))
                        .map(MediaSyncMapper(owner, user))
                        .subscribe(
                            UserEditionConsumer(owner, 1),
                            MappingOperation.logError
                        )
                }
            }
            else -> {
                (owner.subscription as Disposable?)?.dispose()
                owner.subscription = null
            }
        }
    }
}

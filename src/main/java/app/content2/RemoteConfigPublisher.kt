/*
 * Once a Remote Config fetch-and-activate task finishes, reads the API URLs, system theme and
 * Firestore paths from it in that order and pushes each parsed value onto its subject in the
 * manager. A failed task is only logged, and the values are still read and published afterwards.
 */
package app.content2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.lansano.rap.em.app.api.entities.ApiUrls
import com.lansano.rap.em.app.api.entities.FirestorePaths
import com.lansano.rap.em.app.api.entities.SystemTheme
import timber.log.Timber

/** Publishes the activated Remote Config values to the manager's subjects. */
class RemoteConfigPublisher(val repository: RemoteConfigManager) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (!task.isSuccessful) {
            Timber.e(task.exception)
        }
        val urls = repository.parseConfigValue(ApiUrls::class.java, "api_urls")
        // A value that parses to null is skipped, so its subject emits nothing on this completion;
        // the same holds for the theme and paths below.
        if (urls != null) {
            repository.authSubject.onNext(urls)
        }
        val theme = repository.parseConfigValue(SystemTheme::class.java, "system_theme")
        if (theme != null) {
            repository.configSubject.onNext(theme)
        }
        val paths = repository.parseConfigValue(FirestorePaths::class.java, "firestore_paths")
        if (paths != null) {
            repository.loadingSubject.onNext(paths)
        }
    }
}

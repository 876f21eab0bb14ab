package app.content2

import callbacks.ValueCallback
import com.lansano.rap.em.app.api.entities.FirestorePaths

class PathStreamMapper(val repository: ContentRepository, val flag: Boolean, val kind: Int) : ValueCallback<FirestorePaths, Any?> {
    override operator fun invoke(value: FirestorePaths): Any {
        return when (kind) {
            // Kind 0 restarts the stream on each user emission and runs the callback for every
            // emitted item.
            0 -> {
                val repository = repository
                ContentRepository.observeUser(repository)
                        .switchMap(ActiveStreamMapper(repository, flag, 0))
                        .doOnNext(RepositoryCallback(repository, 1))
            }

            else -> {
                // Other kinds only react to auth states that pass authFilter.
                val repository = repository
                repository.authService
                        .authStates
                        .filter(ContentFunctions.authFilter)
                        .switchMap(ActiveStreamMapper(repository, flag, 1))
            }
        }
    }
}

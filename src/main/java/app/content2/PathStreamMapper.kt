/*
 * Builds an app config stream for a Firestore path update, passing flag to AppConfigQuery. Kind 0
 * switches over repository.observeAll and runs EntityMapper 1 as a side effect on each result. Any
 * other kind waits for session states that pass authFilter. switchMap discards the previous query
 * whenever its source emits again.
 */
package app.content2

import com.lansano.rap.em.app.api.entities.FirestorePaths

class PathStreamMapper(val repository: ContentRepository, val flag: Boolean, val kind: Int) : (FirestorePaths) -> Any {
    override fun invoke(value: FirestorePaths): Any {
        return when (kind) {
            0 -> {
                val repository = repository
                repository.observeAll()
                        .switchMap(AppConfigQuery(repository, flag, 0) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.Observable<Any>>)
                        .doOnNext(EntityMapper(repository, 1))
            }

            else -> {
                val repository = repository
                repository.authService
                        .sessionState
                        .filter(ContentFunctions.authFilter)
                        .switchMap(AppConfigQuery(repository, flag, 1) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.Observable<Any>>)
            }
        }
    }
}

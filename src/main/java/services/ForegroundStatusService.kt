package services

import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Whether the app is in the foreground: MainActivity pushes false on pause and true on resume into
 * [statusSubject], which starts at false.
 */
class ForegroundStatusService {
    companion object {
        @JvmField
        val statusSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    }
}

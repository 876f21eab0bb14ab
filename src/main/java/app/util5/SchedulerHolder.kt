/*
 * Supplies RxJava schedulers: the companion returns Schedulers.io() on each access, and each
 * instance lazily builds one scheduler through IoSchedulerFactory(0).
 */
package app.util5

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

class SchedulerHolder {

    val ioLazy: Lazy<Scheduler> = lazy(IoSchedulerFactory(0))

    companion object {
        @JvmStatic
        val ioScheduler: Scheduler
            get() = Schedulers.io()
    }
}

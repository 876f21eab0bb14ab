package app.util5

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** The schedulers that a SchedulerHolder hands out lazily; kind picks one. */
class IoSchedulerFactory(private val kind: Int) : () -> Scheduler {
    override fun invoke(): Scheduler = when (kind) {
        0 -> Schedulers.io()
        else -> throw IllegalArgumentException("No scheduler of kind $kind")
    }
}

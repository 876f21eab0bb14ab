package app.dispatch6

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.util5.SchedulerHolder
import app.video.components.DurationIndicator
import compose.lowered.callComposable
import compose.lowered.callComposableValue
import io.reactivex.rxjava3.core.Observable

/** An R8 hub of the video screens' calls (string resources, Rx schedulers, the duration label), under its invented name. */
object LabelKt {
    /** stringResource(id) */
    @JvmStatic fun stringResource(id: Int, composer: Composer): String = callComposableValue(composer) { stringResource(id) }

    /** app.rx.applySchedulers: subscribe on io, results on the main thread. */
    @JvmStatic fun <T : Any> applySchedulers(source: Observable<T>, schedulers: SchedulerHolder): Observable<T> =
        rx.applySchedulers(source, schedulers)

    /** DurationIndicator(modifier, duration, size) in its compiled form (TimedLabelLambda's). */
    @JvmStatic fun timedLabel(modifier: Modifier, duration: Long, size: Float, composer: Composer, changed: Int) =
        callComposable(composer, 0) { DurationIndicator(modifier, duration, size) }
}

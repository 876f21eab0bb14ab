package nr

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import compose.lowered.callComposableValue

/** R8 hub: stringResource and pluralStringResource among others. */
object j0_2 {
    /** stringResource(id) */
    @JvmStatic fun V(id: Int, composer: Composer): String = callComposableValue(composer) { stringResource(id) }
    /** pluralStringResource(id, count, formatArgs) */
    @JvmStatic fun N(id: Int, count: Int, formatArgs: Array<Any>, composer: Composer): String =
        callComposableValue(composer) { pluralStringResource(id, count, *formatArgs) }
    /** stringResource(id), as source-form composables call it */
    @Composable @JvmStatic fun V(id: Int): String = stringResource(id)
    /** stringResource(id, formatArgs), as source-form composables call it */
    @Composable @JvmStatic fun W(id: Int, vararg formatArgs: Any): String = stringResource(id, *formatArgs)
    /** Completable.observeOn(scheduler) */
    @JvmStatic fun k(completable: io.reactivex.rxjava3.core.Completable, scheduler: io.reactivex.rxjava3.core.Scheduler): io.reactivex.rxjava3.core.Completable =
        completable.observeOn(scheduler)
}

/*
 * Starts and finishes the first-run load, and mode chooses the step. Mode 0 takes an app config
 * and builds five fixed source streams, which raise loading progress through doOnNext, plus one
 * stream per audio and video program type. It joins them all with combineLatestArray, which
 * StateUpdater maps into the final state, subscribes on the owner's schedulers and keeps the
 * subscription in the owner's disposables. Mode 1 sets that final state as the owner's value, and
 * other modes add 5 to the loading percentage.
 */
package startup

import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.orEmpty
import app.content2.CacheFetchMode
import app.content2.CachedQueries
import content.ConfigMapper
import app.content2.ContentPathMapper
import events.EventDispatcher
import format.DateFormatter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import rx.applySchedulers

class ConfigLoader(val owner: SettingsViewModel, val mode: Int) : Consumer<Any> {

    override fun accept(o: Any) {
        when (mode) {
            0 -> {
                // Mode 0 casts its input, so anything other than an AppConfig throws
                // ClassCastException.
                val config = o as AppConfig
                val firestore = owner.firestore
                val sources = listOf(
                        firestore.switchOnConfig(ConfigMapper(firestore, true, 1))
                                .doOnNext(StateUpdater(owner, 2)),
                        firestore.switchOnConfig(CachedQueries(firestore, 1))
                                .doOnNext(ConfigLoader(owner, 2)),
                        owner.downloads.observeAllDownloads()
                                .doOnNext(ErrorHandler(owner, 2)),
                        firestore.observeRoot()
                                .doOnNext(StateUpdater(owner, 3)),
                        firestore.switchOnConfig(ContentPathMapper(firestore, 15))
                                .doOnNext(ConfigLoader(owner, 3))
                )
                // One source per audio and video program type
                val programTypeSources = (config.audioConfig + config.videoConfig).map { data ->
                    val programTypeConfigData = config.getProgramTypeConfig(data.programType).orEmpty()
                    firestore.switchOnConfig(
                            DateFormatter(programTypeConfigData, firestore, CacheFetchMode.RETURN_EXISTING, 50L, 2))
                            .doOnNext(EventDispatcher(10, owner, config))
                }
                // This emits only once every source has emitted, and again on each later item;
                // errors go to ErrorHandler mode 1.
                val combineLatestArray = Observable.combineLatestArray(
                        (sources + programTypeSources).toTypedArray(), StateUpdater(owner, 1))
                val disposable = applySchedulers(combineLatestArray, owner.schedulers)
                        .subscribe(ConfigLoader(owner, 1), ErrorHandler(owner, 1))
                owner.disposables.add(disposable)
            }
            1 -> owner.setValue(o as ViewState)
            2 -> owner.setValue(owner.value.copy(loadingPercentage = SettingsViewModel.addProgress(owner, 5.0f)))
            else -> owner.setValue(owner.value.copy(loadingPercentage = SettingsViewModel.addProgress(owner, 5.0f)))
        }
    }
}

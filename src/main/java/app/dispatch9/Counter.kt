package app.dispatch9

import app.content2.ContentPathMapper
import app.content2.ContentRepository
import cme.CmeCreditsCombiner
import com.lansano.rap.em.app.api.entities.AccountClaimedCme
import com.lansano.rap.em.app.api.entities.CmeCreditProviders
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * The profile's CME data: the signed-in account's claimed credits and the credit providers, combined by
 * [CmeCreditsCombiner] into the hours each provider still offers. [disposable] is the running subscription.
 */
class Counter(private val repository: ContentRepository) {
    var disposable: Disposable? = null

    fun observeCmeData(): Observable<List<*>> {
        val data = BehaviorSubject.create<List<*>>()
        disposable?.dispose()
        disposable = Observable.combineLatest(
            repository.observeOnConfig(ContentPathMapper(repository, 23)).map { it as AccountClaimedCme },
            repository.observeOnConfig(ContentPathMapper(repository, 20)).map { it as CmeCreditProviders },
            CmeCreditsCombiner
        ).subscribe(data::onNext, CmeCreditsCombiner)
        return data
    }
}

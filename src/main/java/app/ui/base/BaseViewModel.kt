package app.ui.base

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** Base of the Rx view models: holds their subscriptions and disposes of them when the model is cleared. */
abstract class BaseViewModel : ViewModel() {
    val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.dispose()
    }
}

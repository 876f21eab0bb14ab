package disposal

/** RxJava's disposable, as LifecycleCompositeDisposable names it. */
typealias Subscription = io.reactivex.rxjava3.disposables.Disposable

/** RxJava's CompositeDisposable, as LifecycleCompositeDisposable names it. */
typealias SubscriptionGroup = io.reactivex.rxjava3.disposables.CompositeDisposable

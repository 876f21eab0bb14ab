package app.lifecycle

/**
 * The screens' bases name the first commit's LifecycleCompositeDisposable so: it holds subscriptions, each under
 * the lifecycle event that ends it, and disposes those of each event when the event arrives.
 */
typealias AutoDisposable = com.lansano.rap.em.app.core.LifecycleCompositeDisposable

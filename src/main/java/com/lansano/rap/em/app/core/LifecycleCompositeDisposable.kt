/*
 * Groups subscriptions by the lifecycle event that should end them, and clears a group when its
 * event arrives.
 */
package com.lansano.rap.em.app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import disposal.Subscription
import disposal.SubscriptionGroup

class LifecycleCompositeDisposable : LifecycleObserver {
    val disposablesByEvent = mutableMapOf<Lifecycle.Event, SubscriptionGroup>()

    /**
     * A group is made on the first add for an event, and later adds for that event join it.
     */
    fun add(disposable: Subscription, disposeEvent: Lifecycle.Event) {
        disposablesByEvent
            .getOrPut(disposeEvent) { SubscriptionGroup() }
            .add(disposable)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onLifecycleEvent(source: LifecycleOwner, event: Lifecycle.Event) {
        // Events with no group are ignored.
        disposablesByEvent[event]?.clear()
    }
}

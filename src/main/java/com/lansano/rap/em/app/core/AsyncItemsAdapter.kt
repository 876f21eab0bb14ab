/*
 * Keeps an iterable item list in step with the latest data value while the owning lifecycle is
 * resumed. On resume it subscribes to dataSubject, maps each value to items on a background
 * scheduler and replaces the list on the main thread. On pause that subscription is disposed.
 */
package com.lansano.rap.em.app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import adapterstate.ItemsUpdate

import disposal.Subscription

import listitems.ItemList
import listitems.ListItem

import logging.Logger

import streams.ValueSubject

import threading.WorkerSchedulers

import uithread.UiSchedulers

class AsyncItemsAdapter<T>(
    val itemsMapper: (T) -> List<ListItem<*>>
) : Iterable<ListItem<*>>, LifecycleObserver {

    /**
     * Values pushed here are mapped into items only between resume and pause.
     */
    val dataSubject = ValueSubject<T>(null)
    val items = ItemList()
    var updateSubscription: Subscription? = null

    override fun iterator() = items.iterator()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun startObserveDataUpdates() {
        // Items are mapped in the background and handed to the main thread.
        updateSubscription = dataSubject
            .observeOn(WorkerSchedulers.background)
            .scan(ItemsUpdate(items.toList())) { _: ItemsUpdate, data: T ->
                ItemsUpdate(itemsMapper(data))
            }
            .observeOn(UiSchedulers.main())
            .subscribe({ update: ItemsUpdate ->
                this@AsyncItemsAdapter.items.clear()
                // Clearing and then adding replaces the whole list with the mapper's output, so
                // earlier items never remain.
                this@AsyncItemsAdapter.items.addAll(update.items)
            }, { error: Throwable ->
                Logger.error(error)
            })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun stopObservingUpdates() {
        // Each later resume stores a new subscription in this field.
        updateSubscription?.dispose()
    }
}

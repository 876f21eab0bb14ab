/*
 * Wraps five untyped argument slots and a kind code in one Runnable, and run() casts the slots to
 * the types its chosen branch needs. Kind 0 cancels the losing stream attempts and two futures,
 * then drops the call from the pending registry and shuts the transport down once that registry
 * empties. Kind 1 maps query rows to feed items and pushes them to a paged loader. Kinds 2 to 4
 * query a measurement service and hand the results to a callback or to a waiting thread. Any other
 * kind records a media-browser subscription and posts its subscribe work to a handler.
 */
package app.tasks2

import android.os.Bundle
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.text.TextUtils
import app.binding.ServiceStub
import app.browser.BrowserService
import app.collections.Assertions
import app.collections.Base64Util
import app.collections.ErrorLogger
import app.connections.ConnectionRecord
import app.content2.CacheFetchMode
import app.content2.ContentRepository
import app.content2.PagedLoader
import app.diagnostics.Diagnostics
import app.mapping.toEntity
import app.measurement.MeasurementRuntime
import app.measurement.MeasurementUtils
import app.measurement.RegistryHolder
import app.measurement.ReturnCallback
import app.measurement.ServiceClient
import app.media.CallbackHolder
import app.query.QueryResult
import app.rpc.CallStatus
import app.session.SubscribeRunnable
import app.util.ValuePair
import com.google.android.gms.internal.measurement.zzcu
import com.google.android.gms.measurement.internal.zzr
import com.lansano.rap.em.app.api.entities.FeedItem
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicReference

// Runs one of several tasks, selected by kind, on the captured arguments.
class BackgroundTask(
  @JvmField val first: Any?,
  @JvmField val second: Any?,
  @JvmField val third: Any?,
  @JvmField val fourth: Any?,
  @JvmField val fifth: Any?,
  @JvmField val kind: Int
) : Runnable {

  /**
   * Each branch casts the slots to fixed types, so arguments passed in a different order fail with
   * ClassCastException only when the task runs.
   */
  override fun run() {
    when (kind) {
      0 -> {
        for (attempt in second as Collection<StreamAttempt>) {
          // Identity comparison keeps only the attempt in the third slot. If that slot is null,
          // every attempt is cancelled.
          if (attempt !== third as StreamAttempt?) {
            attempt.stream.cancel(RetryingCall.COMMITTED_STATUS)
          }
        }
        (fourth as Future<*>?)?.cancel(false)
        (fifth as Future<*>?)?.cancel(false)
        val wrapper = first as RetryingCall
        val manager = (wrapper.channelRef.channel as ChannelHost).pendingCallRegistry
        // Under the registry lock the call is removed, and the set is replaced only once it is
        // empty. For example, removing a from {a, b} yields null and nothing shuts down. A null
        // shutdownStatus also means no shutdown.
        val entitlement: CallStatus? = synchronized(manager.lock) {
          (manager.pendingCalls as HashSet<Any?>).remove(wrapper)
          if ((manager.pendingCalls as HashSet<Any?>).isEmpty()) {
            val status = manager.shutdownStatus as CallStatus?
            manager.pendingCalls = HashSet<Any?>()
            status
          } else {
            null
          }
        }
        // The transport is shut down after the lock has been released.
        if (entitlement != null) {
          (manager.channel as ChannelHost).pendingTransport.shutdown(entitlement)
        }
      }
      1 -> {
        val descriptor = fourth as PagedLoader
        val response = third as QueryResult
        val items = response.rows()
        val prfx = first as String?
        val repository = second as ContentRepository

        // Rows that throw while mapping are logged with the prefix and the row content, counted,
        // and skipped, so appItems can be shorter than the rows.
        val appItems = ArrayList<Any>()
        for (item in items) {
          val mapped = try {
            item.toEntity(FeedItem::class.java)
          } catch (exception: Exception) {
            val message = " ** {$prfx}: ${item.content()}"
            Diagnostics.noteFailure()
            repository.logger.log(message, exception)
            null
          }

          mapped?.let { appItems.add(it) }
        }

        // The subject receives the list even when it is empty.
        descriptor.subject.onNext(appItems)

        // Paging state is settled only when no refresh is wanted or the response is no longer
        // pending. Otherwise a later response settles it.
        if (!repository.shouldRefresh() || !response.state.pending) {
          // This compares against the raw row count, not the mapped count. For example, page 2
          // with page size 20 gives 40: 35 rows marks the load finished, while 40 rows does not,
          // unless the mode is RETURN_AT_LEAST.
          descriptor.finished = fifth as CacheFetchMode == CacheFetchMode.RETURN_AT_LEAST || descriptor.page * descriptor.pageSize > response.rows().size
          descriptor.notifyLoaded(false)
        }
      }
      2 -> {
        val controller = second as RegistryHolder
        val componentName = third as zzr?
        val extras = fourth as Bundle?
        val callback = fifth as ReturnCallback
        val packageName = first as String?

        val wrapper = controller.engine
        // State is verified before the trigger URIs are read.
        wrapper.verifyState()
        val uris = wrapper.getTriggerUris(extras, componentName)
        // A RemoteException from the callback is logged with the package name and is not rethrown.
        try {
          callback.deliver(uris)
        } catch (exception: RemoteException) {
          wrapper.logger().error.log("Failed to return trigger URIs for app", packageName, exception)
        }
      }
      3 -> {
        val holder = second as AtomicReference<Any?>
        // Every path sets holder and then calls notify in finally while still holding its monitor,
        // which wakes a thread waiting on holder.
        synchronized(holder) {
          try {
            val delegate = first as ServiceClient
            val connector = delegate.service
            if (connector != null) {
              if (TextUtils.isEmpty(null)) {
                holder.set(connector.getConditionalProperties(third as String?, fourth as String?, fifth as zzr?))
              } else {
                holder.set(connector.getConditionalPropertiesLegacy(null, third as String?, fourth as String?))
              }
              // The service is marked as used only after a call has succeeded.
              delegate.markServiceUsed()
            } else {
              val wrapper = delegate.host as MeasurementRuntime
              val logger = wrapper.logger
              MeasurementRuntime.requireInitialized(logger)
              logger.error.logFull("(legacy) Failed to get conditional properties; not connected to service", null, third as String?, fourth as String?)
              // With no service connection, the waiter still receives a non-null empty list.
              holder.set(Collections.EMPTY_LIST)
            }
          } catch (exception: RemoteException) {
            val wrapper = (first as ServiceClient).host as MeasurementRuntime
            val logger = wrapper.logger
            MeasurementRuntime.requireInitialized(logger)
            logger.error.logFull("(legacy) Failed to get conditional properties; remote exception", null, third as String?, exception)
            holder.set(Collections.EMPTY_LIST)
          } finally {
            (holder as Object).notify()
          }
        }
      }
      4 -> {
        val callback = fifth as zzcu
        val prefix = third as String?
        val originApp = second as String?
        val delegate = first as ServiceClient

        // This list starts empty, so the callback gets an empty list when there is no connection
        // or the call fails.
        var bundles = ArrayList<Bundle>()

        try {
          val connector = delegate.service
          if (connector != null) {
            bundles = MeasurementUtils.toBundles(connector.getConditionalProperties(originApp, prefix, fourth as zzr?))
            delegate.markServiceUsed()
          } else {
            val wrapper = delegate.host as MeasurementRuntime
            val logger = wrapper.logger
            MeasurementRuntime.requireInitialized(logger)
            logger.error.log("Failed to get conditional properties; not connected to service", originApp, prefix)
          }
        } catch (exception: RemoteException) {
          val wrapper = delegate.host as MeasurementRuntime
          val logger = wrapper.logger
          MeasurementRuntime.requireInitialized(logger)
          logger.error.logFull("Failed to get conditional properties; remote exception", originApp, prefix, exception)
        } finally {
          // The finally block always delivers the bundles, whether or not the service call
          // succeeded.
          val collector = (delegate.host as MeasurementRuntime).utils
          MeasurementRuntime.requireComponent(collector)

          collector.sendBundles(callback, bundles)
        }
      }
      else -> {
        val connection = second as CallbackHolder
        val callbackToken = (connection.messenger as Messenger).binder
        val span = first as ServiceStub

        val wrapper = span.service as BrowserService
        // A messenger binder with no registered connection ends the task with nothing changed.
        val subscriptions = wrapper.connections.get(callbackToken) as ConnectionRecord? ?: return

        val appSubscriptions = subscriptions.subscriptionMap
        val registrar = span.service as BrowserService

        val mediaId = third as String?
        val token = fourth as IBinder?
        val options = fifth as Bundle?

        var callbacks = appSubscriptions[mediaId] as MutableList<ValuePair>?
        if (callbacks == null) {
          callbacks = ArrayList()
        }

        // An entry with the same token (compared by identity) blocks a duplicate in three cases:
        // the options are the same reference, one side is null and the other has no paging keys,
        // or PAGE and PAGE_SIZE match. Missing keys read as -1. For example, an existing PAGE 0
        // with PAGE_SIZE 10 blocks the same request, but PAGE 1 is added.
        for (callback in callbacks) {
          if (token === callback.first) {
            val existing = callback.second as Bundle?
            if (options === existing) {
              return
            }
            if (options == null) {
              Assertions.checkNotNull(existing)

              if (existing!!.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
                existing.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
              ) {
                return
              }
            } else if (existing == null) {
              if (options.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
                options.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
              ) {
                return
              }
            } else if (options.getInt("android.media.browse.extra.PAGE", -1) == existing.getInt("android.media.browse.extra.PAGE", -1) &&
              options.getInt("android.media.browse.extra.PAGE_SIZE", -1) == existing.getInt("android.media.browse.extra.PAGE_SIZE", -1)
            ) {
              return
            }
          }
        }

        callbacks.add(ValuePair(token, options))
        // The list is stored back because a newly created list is not yet in the map.
        appSubscriptions[mediaId] = callbacks

        registrar.addSubscription(mediaId, subscriptions, options, null)

        // currentConnection is set only while the browser is looked up and the work is posted, and
        // is cleared afterwards.
        registrar.currentConnection = subscriptions
        val caller = registrar.currentBrowser()
        if (caller != null) {
          // An empty media id is only logged, and no subscribe work is posted.
          if (TextUtils.isEmpty(mediaId)) {
            ErrorLogger.warn("onSubscribe(): Ignoring empty id from $caller")
          } else {
            Base64Util.postOrRun(
              registrar.callbackHost.handler,
              SubscribeRunnable(
                registrar,
                caller,
                options,
                mediaId,
                6
              )
            )
          }
        }

        registrar.currentConnection = null
      }
    }
  }

  /**
   * Fills the slots for kind 1: contextName goes to first, repository to second, response to
   * third, loader to fourth and fetchMode to fifth.
   */
  constructor(
    response: QueryResult,
    loader: PagedLoader,
    repository: ContentRepository,
    fetchMode: CacheFetchMode,
    contextName: String
  ) : this(contextName, repository, response, loader, fetchMode, 1)

  /**
   * Fills the slots for kind 2. formatArgs goes to first and is logged as the package name.
   * translation becomes the extras and locale becomes the return callback.
   */
  constructor(
    holder: RegistryHolder,
    response: zzr,
    translation: Bundle?,
    locale: ReturnCallback,
    formatArgs: String
  ) : this(formatArgs, holder, response, translation, locale, 2)
}

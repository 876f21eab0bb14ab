/*
 * Holds three untyped slots (source, target, state) whose meaning depends on which constructor
 * filled them. Each method casts the slots to the types that one constructor stores, so a method
 * works only on an instance built by its matching constructor; otherwise the casts throw
 * ClassCastException. The roles are an object pool (acquire and release), a grouping consumer
 * (accept), a class-keyed encoder, a line iterator over a reader (hasNext and next), a
 * front-of-queue message poster, a properties file writer, and a flush trigger for a Manager.
 */
package app.core3

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.util.Log
import androidx.media3.session.a_2
import app.connectivity.Callback
import app.connectivity.Manager
import app.connectivity.Options
import app.connectivity.Policy
import app.dispatch6.stackTraceString
import app.encoders.ObjectEncoderImpl
import app.functional.ObjectBiConsumer
import app.functional.ObjectFunction
import app.futures.CancelableFuture
import app.logging.Logger2
import app.objectpools.Factory
import app.objectpools.Poolable
import app.objectpools.Resetter
import app.pools.ObjectPool
import app.pools.Pool
import app.session.SessionHandler
import app.storage.Storage
import app.tasks2.MessageTask
import encoding.EncodingException
import encoding.ObjectEncoder
import app.support.g_2
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayDeque
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.NoSuchElementException
import java.util.Properties
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ScheduledExecutorService

class ResourceHolder : ObjectBiConsumer, ObjectPool {
    @JvmField
    val source: Any?

    @JvmField
    var target: Any? = null

    @JvmField
    var state: Any? = null

    constructor(source: Any?, target: Any?, state: Any?) {
        this.source = source
        this.target = target
        this.state = state
    }

    /**
     * Pool role: acquire and release read state as the Pool, source as the Factory and target as
     * the Resetter.
     */
    constructor(pool: Pool, factory: Factory, resetter: Resetter) {
        state = pool
        source = factory
        target = resetter
    }

    /**
     * Handler() with no arguments binds to the current thread's Looper, so this must run on a
     * thread that has one.
     */
    constructor(looper: MessageLooper) {
        source = MessageQueue(looper, true)
        target = Handler()
    }

    /**
     * The same set instance goes to the Manager and stays in source, so flush sees entries the
     * Manager adds.
     */
    constructor(app: g_2, storage: Storage, policy: Policy, callback: Callback, context: Context, options: Options, executor: ScheduledExecutorService) {
        source = LinkedHashSet<Any?>()
        target = Manager(app, storage, policy, callback, context, source as LinkedHashSet<Any?>, options, executor)
        state = executor
    }

    /**
     * The file is folder plus the name with ".properties" appended, so "settings" gives
     * settings.properties; the Properties start empty and nothing here loads the file.
     */
    constructor(folder: File?, fileNameWithoutExtension: String, logger: Logger2?) {
        source = logger
        target = Properties()
        val propertiesFileName: String = fileNameWithoutExtension + ".properties"
        state = File(folder, propertiesFileName)
    }

    constructor(runBlocking: Runnable) {
        target = CopyOnWriteArrayList<Any>()
        state = HashMap<Any, Any>()
        source = runBlocking
    }

    constructor(data: ByteArray, cancelableFuture: CancelableFuture) {
        source = data
        target = null
        state = cancelableFuture
    }

    constructor(uri: Uri, cancelableFuture: CancelableFuture) {
        source = null
        target = uri
        state = cancelableFuture
    }

    /**
     * state starts null, meaning no line is buffered yet.
     */
    constructor(lines: ArrayDeque<String>, reader: BufferedReader) {
        target = lines
        source = reader
    }

    constructor(builder: a_2) {
        state = builder
        source = SessionHandler(this)
    }

    /**
     * The element is marked as in the pool and reset before the Pool decides whether to keep it;
     * the Pool's answer is returned.
     */
    override fun release(element: Any?): Boolean {
        if (element is Poolable) {
            element.poolState().inPool = true
        }

        (target as Resetter).reset(element)

        return (state as Pool).release(element)
    }

    /**
     * Groups elements into a map: state maps an element to its key, source makes a new collection
     * for an unseen key, target maps the element to the stored value. E.g. for "apple" keyed by
     * first letter, map['a'] is created once and then gets the mapped value added.
     */
    override fun accept(results: Any?, element: Any?) {
        val map = results as MutableMap<Any?, MutableCollection<Any?>>
        val entry = (state as ObjectFunction).apply(element)
        var list = map[entry]

        if (list == null) {
            list = (source as ObjectFunction).apply(entry) as MutableCollection<Any?>
            map[entry] = list
        }

        list.add((target as ObjectFunction).apply(element))
    }

    /**
     * Reuses a pooled object when there is one, otherwise asks the Factory; either way the result
     * is marked as out of the pool.
     */
    override fun acquire(): Any? {
        var result = (state as Pool).acquire()

        if (result == null) {
            result = (source as Factory).create()

            if (Log.isLoggable("FactoryPools", 2)) {
                result!!.javaClass.toString()
            }
        }

        if (result is Poolable) {
            result.poolState().inPool = false
        }

        return result
    }

    @Synchronized
    fun flush() {
        // Schedules work with zero delay, and only while the shared set is non-empty.
        if (!(source as LinkedHashSet<*>).isEmpty()) {
            (target as Manager).scheduleWork(0L)
        }
    }

    @Throws(IOException::class)
    fun encode(value: Any?, outputStream: ByteArrayOutputStream) {
        // Encoders are looked up by the value's exact runtime class, so a subclass without its own
        // entry throws; a null value writes nothing.
        val encoders = source as HashMap<Class<*>, ObjectEncoder<*>>
        val context = ObjectEncoderImpl(outputStream, encoders, target as HashMap<Class<*>, *>, state as ObjectEncoder<*>)
        if (value != null) {
            val encoder = encoders[value.javaClass] as ObjectEncoder<Any?>?
            if (encoder != null) {
                encoder.encode(value, context)
            } else {
                throw EncodingException("No encoder for " + value.javaClass)
            }
        }
    }

    @Throws(IOException::class)
    operator fun hasNext(): Boolean {
        val pendingNextLines = target as ArrayDeque<String>

        // state holds one buffered line; when it is already set, the call returns true without
        // reading. Queued lines are served first and are not trimmed.
        if (state == null) {
            // When we have a pending next line, return true.
            if (!pendingNextLines.isEmpty()) {
                state = pendingNextLines.poll()!!
                return true
            }

            // Skip blank lines, keeping the next non-blank one trimmed.
            while (true) {
                // readLine returns null at end of stream, which ends the iteration.
                state = (source as BufferedReader).readLine()
                if (state != null) {
                    state = (state as String).trim()
                    if (!(state as String).isEmpty()) {
                        return true
                    }
                } else {
                    return false
                }
            }
        }

        return true
    }

    @Throws(IOException::class)
    operator fun next(): String {
        if (hasNext()) {
            val result = state as String
            // Clearing the buffer makes the following hasNext advance to a new line.
            state = null
            return result
        }

        throw NoSuchElementException()
    }

    fun postAtFront(msg: LifecycleEvent) {
        (state as MessageTask?)?.run()
        val task = MessageTask(source as MessageQueue, msg)
        state = task
        (target as Handler).postAtFrontOfQueue(task)
    }

    /**
     * Every put rewrites the whole file at once.
     */
    fun putProperty(key: String?, value: String) {
        (target as Properties).setProperty(key, value)
        save()
    }

    fun save() {
        val propertyFile = state as File

        // Any Throwable is caught and only logged when a logger exists, so a failed save does not
        // reach the caller.
        try {
            FileOutputStream(propertyFile).use {
                (target as Properties).store(it, null)
            }
        } catch (e: Throwable) {
            (source as Logger2?)?.log("Failed to save property file with path " + propertyFile.absolutePath + ", error stacktrace: " + stackTraceString(e))
        }
    }
}

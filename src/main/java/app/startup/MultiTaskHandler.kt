/*
 * One class implements several callback interfaces and picks its behaviour in each method from the
 * id fixed at construction. A single instance can therefore act as an encoding function, a
 * reflective constructor lookup, an array factory, a result callback, a listener or a component
 * factory. Only apply, b, d and invoke branch on id; the other methods ignore it.
 */
package app.startup

import android.app.Activity
import androidx.activity.result.ActivityResult
import app.data.Payload
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import java.lang.reflect.Constructor
import java.nio.charset.Charset

class MultiTaskHandler(
    val id: Int
) :
    cj.f_2,
    o7.q_2,
    me.h_2,
    me.e_2,
    li.h_2<Any?>,
    n6.m_2<Any?>,
    h.a_2<ActivityResult> {

    override fun a(e: Exception) {}

    /**
     * Id 11 requires a Payload and returns its encoded form as UTF-8 bytes; any other id casts to
     * n6.x_2 for u6.f_2, so a mismatched argument throws ClassCastException.
     */
    override fun apply(o: Any?): Any? {
        when (id) {
            11 -> {
                val payload = o as Payload
                return PayloadEncoder.encode(payload).toByteArray(Charset.forName("UTF-8"))
            }
            else -> return u6.f_2(o as n6.x_2)
        }
    }

    /**
     * Id 6 returns the FLAC constructor taking an int, or null. Every other id returns the MIDI
     * no-argument constructor. Class.forName throws if a class is absent.
     */
    override fun b(): Constructor<*>? =
        when (id) {
            6 ->
                // The FLAC extractor is only offered when its native library is available
                if (java.lang.Boolean.TRUE == Class
                        .forName("androidx.media3.decoder.flac.FlacLibrary")
                        .getMethod("isAvailable")
                        .invoke(null)
                ) {
                    Class
                        .forName("androidx.media3.decoder.flac.FlacExtractor")
                        .asSubclass(o7.n_2::class.java)
                        .getConstructor(Int::class.javaPrimitiveType)
                } else {
                    null
                }
            else -> Class
                .forName("androidx.media3.decoder.midi.MidiExtractor")
                .asSubclass(o7.n_2::class.java)
                .getConstructor()
        }

    /**
     * Any result code other than RESULT_OK calls vh.f_2.v with an empty array.
     */
    override fun c(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            vh.f_2.v(arrayOf<Any?>())
        }
    }

    /**
     * Builds a new one-element array on each call.
     */
    override fun d(): Array<o7.n_2> {
        when (id) {
            9 -> return arrayOf<o7.n_2>(p7.a_2())
            else -> return arrayOf<o7.n_2>(t7.c_2())
        }
    }

    override fun invoke(o: Any?) {
        when (id) {
            17 -> (o as k6.s0_2).G()
            // The remaining listener events need no action
            else -> {}
        }
    }

    /**
     * Ignores id and delegates to FirebaseInstallationsRegistrar.a.
     */
    override fun j(container: ae.d2_2): Any? {
        return FirebaseInstallationsRegistrar.a(container)
    }
}

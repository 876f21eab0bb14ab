/*
 * Exposes a reflective reference to Timestamp's seconds through a getter.
 */
package app.support

import com.google.firebase.Timestamp
import kotlin.reflect.KProperty1

public object SecondsProperty  {
    val SECONDS: KProperty1<Timestamp, Long>
        get() {
            return Timestamp::seconds
        }
}

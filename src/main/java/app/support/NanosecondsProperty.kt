/*
 * Exposes a reflective reference to Timestamp's nanoseconds through a getter.
 */
package app.support

import com.google.firebase.Timestamp
import kotlin.reflect.KProperty1

object NanosecondsProperty  {
    val NANOSECONDS: KProperty1<Timestamp, Int>
        get() {
            return Timestamp::nanoseconds
        }
}

/*
 * Rebuilds Timestamps from a parcel by reading a long and then an int, so the writing side must
 * use that same order.
 */
package app.support

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.Timestamp

public class TimestampCreator : Parcelable.Creator<Timestamp> {
        override fun newArray(size: Int): Array<Timestamp?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): Timestamp {
            return Timestamp(parcel.readLong(), parcel.readInt())
        }
    }

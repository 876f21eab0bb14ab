/*
 * Implements several four-argument callbacks in one class: kind picks the branch and t holds the
 * receiver it acts on. Kind 0 gives t.g the query wrapped in aa.j_2 and then builds a
 * SQLiteCursor. Kind 1 packs episode, media and item-type arguments into a Bundle and navigates to
 * the audio player destination. Any other kind resolves a Typeface through l3.j_2.b.
 */
package app.database

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import android.graphics.Typeface
import android.os.Bundle
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.episodes.FeedItemDetailsFragment
import p3.h_2

class FourArgFunction (val t:Any,val kind: Int) : (Any?, Any?, Any?, Any?) -> Any? {

      override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind){
            0 ->{
               t as z9.e_2
                       p1 as SQLiteDatabase?
                        p2 as SQLiteCursorDriver?
                        p3 as String?
                        p4 as SQLiteQuery
                        // t.g receives the wrapped query before the cursor is built from the
                        // driver, edit table and query.
                        t.g(aa.j_2(p4))
                       return SQLiteCursor(p2, p3, p4)
                   }
            1 ->{
                t as FeedItemDetailsFragment
                p1 as FullChapter
                p2 as List<*>
                p3 as String
                p4 as String
                @Suppress("UNCHECKED_CAST")
                val array = (p2 as List<Long>).toLongArray()
                val args = Bundle()
                args.putString("episode_id", p3)
                args.putLongArray("media_ids", array)
                args.putString("feed_item_type", p4)
                 o9.u_2.A(t).d(
                    R.id.action_feedItemDetailsFragmentWnd_to_audioPlayerBtmFrgt,
                    args,
                    null
                )
                return Unit
            }
            else ->{
                t as p3.c_2
                p1 as l3.i_2?
                p2 as l3.s_2?
                p3 as l3.o_2
                p4 as l3.p_2

                // Only the a fields of the third and fourth arguments are passed on, next to the
                // first two as given.
                val result = (t.e as l3.j_2).b(p1,p2,p3.a,p4.a)

                if (result !is l3.e0_2) {
                    // Remember the resolved result, chained to the previous one
                    val holder = h_2(result, t.B)
                    t.B = holder
                    return holder.d as Typeface
                }
                // An l3.e0_2 result is not stored in t.B; its a field is returned directly.
                return result.a as Typeface
            }

        }
    }
}

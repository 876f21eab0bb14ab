/*
 * Responds to a SQLite corruption callback by handing database file paths to eh.c_2.b. The
 * reported database is first wrapped via jr.a_2.x. A closed database yields just its own path. For
 * an open one, the attached databases are listed before it is closed, and each of their paths is
 * then passed on.
 */
package app.database

import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.util.Pair
import java.io.IOException

class CorruptionHandler(private val cleaner: eh.c_2, private val owner: z8.i_2): DatabaseErrorHandler {
    override fun onCorruption(arg: SQLiteDatabase) {
        val db = jr.a_2.x(owner,arg)
        val database = db.a
        if (!database.isOpen){
            val path = database.path
            if (path!=null){
                eh.c_2.b(path)
            }
            return

        }
        // Stays null when the attached list cannot be read, so the finally block falls back to the
        // main database path.
        var attachedDbs: List<Pair<String, String>>? = null
        try {
            try {
                attachedDbs = database.attachedDbs
            }catch (t:SQLiteException){

            }
            try {
                db.close()
            }catch (t:IOException){

            }
        }finally {
            val dbs = attachedDbs
            if (dbs!=null){
                for (pair in dbs){
                    eh.c_2.b(pair.second)
                }
            }else{
                val path = database.path
                if (path!=null){
                    eh.c_2.b(path)
                }
            }
        }
    }
}

/*
 * Runs one batch write on a connection that the downloads DAO passes in through a completable. It
 * either inserts media rows using the media insert adapter's bindings or deletes them by id.
 */
package app.defaults

import androidx.sqlite.SQLiteConnection

// Type 0 inserts the media rows; any other type deletes them.
class DatabaseAction(
    val owner: MediaInfoQuery,
    val items: ArrayList<*>,
    val type: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                (p1 as SQLiteConnection).prepare("INSERT OR IGNORE INTO `media_info` (`id`,`episodeId`,`url`,`state`,`stopReason`,`failureReason`,`downloadBytes`,`totalBytes`) VALUES (?,?,?,?,?,?,?,?)").use { statement ->
                    for (item in items) {
                        if (item != null) {
                            // One prepared statement serves every item, and null items are
                            // skipped. Resetting after each step lets the next item be bound and
                            // run, and use closes the statement at the end.
                            owner.mediaInsertAdapter.bind(statement, item)
                            statement.step()
                            statement.reset()
                        }
                    }
                }
            }
            else -> {
                val connection = p1 as SQLiteConnection
                owner.mediaDeleteAdapter.handleMultiple(connection, items)
            }
        }
    }
}

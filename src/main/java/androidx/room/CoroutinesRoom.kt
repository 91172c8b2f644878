/*
 * Bridges a blocking Callable into a suspending call, and picks where it runs from the database's
 * current transaction state and the inTransaction flag.
 */
package androidx.room

import java.util.concurrent.Callable
import kotlinx.coroutines.asCoroutineDispatcher

class CoroutinesRoom {
    companion object {
        @JvmStatic
        suspend fun <R> execute(db: RoomDatabase, inTransaction: Boolean, callable: Callable<R>): R {
            // Inside a transaction on an open database, the callable runs on the calling thread
            // and no dispatcher switch happens.
            if (db.isOpen && db.inTransaction()) {
                return callable.call()
            } else {
                // Writes go to the database's transaction executor, reads to its query executor.
                val context = if (inTransaction) db.transactionExecutor.asCoroutineDispatcher()
                else db.queryExecutor.asCoroutineDispatcher()
                return kotlinx.coroutines.withContext(context) {
                    callable.call();
                }
            }
        }
    }
}

package androidx.room

import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext

class CoroutinesRoom {
    companion object {
        @JvmStatic
        suspend fun <R> execute(db: RoomDatabase, inTransaction: Boolean, callable: Callable<R>): R {
            // When a transaction is already open, the callable runs in place, so its work joins
            // that transaction instead of moving to another dispatcher.
            if (db.isOpen && db.inTransaction()) {
                return callable.call()
            } else {
                // Reuse the dispatcher of an enclosing transaction, otherwise pick one by the kind of work
                val transactionDispatcher = coroutineContext[TransactionElement]?.transactionDispatcher

                val context = transactionDispatcher ?: (if (inTransaction) b.b(
                    db
                ) else b.a(
                    db
                ))
                return kotlinx.coroutines.withContext(context) {
                    callable.call();
                }
            }
        }
    }
}

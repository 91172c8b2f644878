/*
 * Runs a subclass's compute step either on the calling thread or on a shared three-thread pool per
 * instance. The outcome is reported into a MutableLiveData as Loading, Success or Error.
 * Subclasses implement only compute, and callers observe the LiveData they pass in.
 */
package app.async;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BackgroundRequest<P, R> {

    private final ExecutorService executor;

    public BackgroundRequest() {
        // Three threads with an unbounded queue, so extra tasks wait rather than being rejected.
        // Core timeout lets idle threads end after 60 seconds.
        ThreadPoolExecutor service = new ThreadPoolExecutor(3, 3, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        service.allowCoreThreadTimeOut(true);
        Intrinsics.checkExpressionValueIsNotNull(service, "Executors.newFixedThreadPool(3)");
        executor = service;
    }

    protected abstract R compute(P param) throws RuntimeException;

    /**
     * Async mode posts Loading first and then Success or Error from the worker. Because postValue
     * keeps only the latest pending value, a fast result can replace Loading before observers see
     * it. Sync mode runs compute on the caller's thread, and any exception becomes an Error.
     */
    public final void execute(final boolean sync, final P param, MutableLiveData<Result<R>> result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        try {
            if(!sync) {
                result.postValue(Result.Loading.LOADING);
                executor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            R data = compute(param);
                            result.postValue(new Result.Success(data));
                        } catch (Exception e) {
                            result.postValue(new Result.Error(e));
                        }
                    }
                });
            }
            else {
                R data = compute(param);
                result.postValue(new Result.Success(data));
            }
        } catch (Exception e) {
            result.postValue(new Result.Error(e));
        }
    }

    /**
     * The sync flag is ignored: compute always runs on the calling thread. Its exceptions reach
     * the caller instead of becoming an Error.
     */
    public final Result<R> executeSync(final boolean sync, final P param) {
        R data = compute(param);
        return new Result.Success(data);
    }
}

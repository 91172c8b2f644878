package app.network.resource;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's shared executors: one thread for disk and database work, three for network calls.
 * Built by ViewModelHelperFactory for the injector.
 */
public class AppExecutors {
    private final Executor diskIO;
    private final Executor networkIO;

    public AppExecutors() {
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3));
    }

    public AppExecutors(Executor diskIO, Executor networkIO) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor networkIO() {
        return networkIO;
    }

    public Executor networkExecutor() {
        return networkIO;
    }
}

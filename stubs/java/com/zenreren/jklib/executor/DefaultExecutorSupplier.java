// Stand-in for the in-house library com.zenreren.jklib (not served by any registry):
// only the members the app calls.
package com.zenreren.jklib.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class DefaultExecutorSupplier {
    private static final DefaultExecutorSupplier INSTANCE = new DefaultExecutorSupplier();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor mainThreadExecutor = mainHandler::post;

    public static DefaultExecutorSupplier getInstance() {
        return INSTANCE;
    }

    public Executor forMainThreadTasks() {
        return mainThreadExecutor;
    }
}

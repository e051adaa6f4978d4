package com.fyber;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Entry point of the SDK: holds the configuration that background operations run on.
 */
public final class Fyber {

    private static final Configs CONFIGS = new Configs();

    private Fyber() {
    }

    public static Configs getConfigs() {
        return CONFIGS;
    }

    /** The SDK's executor for background tasks. */
    public static final class Configs {
        private final ExecutorService executor = Executors.newCachedThreadPool();

        public boolean canExecuteTasks() {
            return !executor.isShutdown();
        }

        public <T> Future<T> submit(Callable<T> task) {
            return executor.submit(task);
        }
    }
}

/*
 * Stand-in for the maker's view SDK background runner (written from the app's calls): runs the
 * task on a pool of daemon threads.
 */
package com.youyi.yyviewsdklibrary.Dialog.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BackgroundExecutor {
    private static final ExecutorService mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "BackgroundExecutor");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}

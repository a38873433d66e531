/*
 * Holds two executors built around a main-looper Handler and a caller-supplied executor. The first
 * posts each command to the Handler, so commands run on the main thread in posting order. The
 * second wraps the executor given to the constructor in h.
 */
package app.concurrent.main;

import android.os.Handler;
import android.os.Looper;

import d.u.r.p.h;
import app.concurrent.main.a;

import java.util.concurrent.Executor;

public class TaskExecutor implements a {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    //основной поток в виде Executor
    public final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    };
    public final Executor serialExecutor;

    public TaskExecutor(Executor executor) {
        serialExecutor = new h(executor);
    }
}

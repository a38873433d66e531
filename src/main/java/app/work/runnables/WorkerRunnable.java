/*
 * Runnable that holds the worker's h_2 lock, calls worker.b() when worker.i_2 is set, and
 * otherwise calls worker.j.l with the stored completer. Holding the lock keeps the i_2 check and
 * the chosen call together against other code that locks h_2.
 */
package app.work.runnables;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public class WorkerRunnable implements Runnable {

    public final ConstraintTrackingWorker worker;
    public final e.c.c.a.a.a completer;

    public WorkerRunnable(ConstraintTrackingWorker worker
            , e.c.c.a.a.a completer) {
        this.worker = worker;
        this.completer = completer;
    }
    @Override
    public void run() {
        synchronized (worker.h_2) {
            if(worker.i_2) {
                worker.b();
            } else {
                worker.j.l(completer);
            }
        }
    }
}

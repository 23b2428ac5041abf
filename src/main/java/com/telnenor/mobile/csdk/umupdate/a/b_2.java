/*
 * Base class for a task that runs once in the background. a(executor, params) moves the state from
 * PENDING to RUNNING, calls the a() hook, stores the params in i and hands the FutureTask j to the
 * executor. d(result) sends the result through g as message 1. e(result) then calls b(result) if
 * the task is cancelled, or a(result) otherwise, and marks the task FINISHED. Every instance
 * shares the static executors.
 */
package com.telnenor.mobile.csdk.umupdate.a;

import android.os.Build;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class b_2<Params, Progress, Result> {
    private static final ThreadFactory e;
    private static final BlockingQueue<Runnable> f_2;
    public static final Executor a;
    public static final Executor b_3;
    public static final Executor c;
    public static final Executor d_3;
    /**
     * Only moves forward, from PENDING to RUNNING to FINISHED, so each task can run only once.
     */
    private volatile b$d k = b$d.PENDING;
    /**
     * Read by c(); when set, e hands the result to b(result) instead of a(result).
     */
    private final AtomicBoolean l = new AtomicBoolean();
    /**
     * When set, c(result) does not send the result.
     */
    final AtomicBoolean m = new AtomicBoolean();
    private final k<Params, Result> i = new d(this);
    private final FutureTask<Result> j = new e(this, i);
    private static final h g;
    private static volatile Executor h;

    final void c(Result result) {
        if(!this.m.get()) {
            this.d(result);
        }

    }

    final Result d(Result result) {
        g.obtainMessage(1, new g(this, result)).sendToTarget();
        return result;
    }

    public static boolean d() {
        // True from API level 11.
        return Build.VERSION.SDK_INT >= 11;
    }

    // Delivers the result to the cancel or completion callback, then marks the task finished.
    final void e(Result result) {
        if(this.c()) {
            this.b(result);
        } else {
            this.a(result);
        }

        this.k = b$d.FINISHED;
    }

    protected void a() {
    }

    protected abstract Result a(Params... params);

    protected void a(Result result) {
    }

    protected void b() {
    }

    /**
     * By default the cancel path only runs the no-argument b() hook.
     */
    protected void b(Result result) {
        this.b();
    }

    protected void b(Progress... values) {
    }

    public final b_2<Params, Progress, Result> a(Executor executor, Params... params) {
        // A repeated call throws IllegalStateException, with its own text for RUNNING and for
        // FINISHED.
        if(this.k != b$d.PENDING) {
            switch(this.k) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
                default:
                    break;
            }
        }

        this.k = b$d.RUNNING;
        this.a();
        // Params are stored before execute, so the work sees them when it starts.
        this.i.b = params;
        executor.execute(this.j);
        return this;
    }

    public final boolean c() {
        return this.l.get();
    }

    static {
        e = new c();
        f_2 = new LinkedBlockingQueue(10);
        // Five core threads run first, and up to 10 more tasks wait in the queue. After that,
        // extra threads start up to 128, each ending after 1 second idle. Beyond that the oldest
        // queued task is dropped. For example, with five tasks running, the sixth to fifteenth
        // wait in the queue.
        a = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS, f_2, e, new ThreadPoolExecutor.DiscardOldestPolicy());
        // Below API 11, a single-thread executor runs tasks one at a time.
        b_3 = (Executor)(d()?new i():Executors.newSingleThreadExecutor(e));
        c = (Executor)(d()?new i():Executors.newSingleThreadExecutor(e));
        d_3 = b_3;
        g = new h();
        // h starts as b_3, the same object as d_3.
        h = b_3;
    }
}

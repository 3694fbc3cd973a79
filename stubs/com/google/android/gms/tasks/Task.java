package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' Task, written for the stand-ins that hand tasks out: they complete
 * it, and its listeners run later on the main looper.
 */
public class Task<TResult> {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private RuntimeException failure;

    public boolean isSuccessful() {
        return complete && failure == null;
    }

    /**
     * Unlike Play services, an unfinished task gives null here, not IllegalStateException.
     */
    public TResult getResult() {
        if (failure != null) {
            throw failure;
        }
        return result;
    }

    /**
     * The activity is ignored; Play services removes the listener when that activity stops.
     */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        whenComplete(() -> listener.onComplete(this));
        return this;
    }

    /** A null failure means success. */
    public synchronized void complete(TResult result, RuntimeException failure) {
        this.result = result;
        this.failure = failure;
        complete = true;
        for (Runnable action : waiting) {
            new Handler(Looper.getMainLooper()).post(action);
        }
        waiting.clear();
    }

    protected synchronized void whenComplete(Runnable action) {
        if (complete) {
            new Handler(Looper.getMainLooper()).post(action);
        } else {
            waiting.add(action);
        }
    }
}

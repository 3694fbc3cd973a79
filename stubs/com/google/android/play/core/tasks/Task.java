package com.google.android.play.core.tasks;

/**
 * Part of the Play Asset Delivery replacement: Play Core's Task, completed by AssetPackManager;
 * listeners run later on the main looper. A failed task's getResult throws its
 * RuntimeExecutionException.
 */
public class Task<ResultT> extends com.google.android.gms.tasks.Task<ResultT> {
    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        whenComplete(() -> listener.onComplete(this));
        return this;
    }

    public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        whenComplete(() -> {
            if (isSuccessful()) {
                listener.onSuccess(getResult());
            }
        });
        return this;
    }
}

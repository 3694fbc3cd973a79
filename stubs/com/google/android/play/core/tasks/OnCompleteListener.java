package com.google.android.play.core.tasks;

/** Part of the Play Asset Delivery replacement. */
public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}

package com.google.android.play.core.tasks;

/** Part of the Play Asset Delivery replacement. */
public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}

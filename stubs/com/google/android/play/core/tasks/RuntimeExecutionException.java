package com.google.android.play.core.tasks;

/** Part of the Play Asset Delivery replacement: why a task failed, with Play's error code. */
public class RuntimeExecutionException extends RuntimeException {
    private final int errorCode;

    public RuntimeExecutionException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

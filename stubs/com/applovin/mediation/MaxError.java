package com.applovin.mediation;

/** Plain stand-in for the AppLovin MAX SDK. */
public class MaxError {
    private final String message;

    public MaxError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

// Stand-in for the iFlytek speech SDK's SpeechError: a synthesis error (null in onCompleted means success).
package com.iflytek.cloud;

/** A speech error with its code. */
public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

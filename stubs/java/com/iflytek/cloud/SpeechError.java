// Stand-in for the iFlytek speech SDK's SpeechError: a synthesis error (null in onCompleted means success).
package com.iflytek.cloud;

/** A speech error. */
public class SpeechError extends Exception {
}

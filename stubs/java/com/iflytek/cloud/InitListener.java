// Stand-in for the iFlytek speech SDK's InitListener: told when a synthesizer is ready.
package com.iflytek.cloud;

/** Init result of SpeechSynthesizer.createSynthesizer; code 0 means ready. */
public interface InitListener {

    void onInit(int code);
}

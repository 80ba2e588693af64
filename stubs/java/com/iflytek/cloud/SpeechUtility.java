// Stand-in for the iFlytek speech SDK's SpeechUtility: the SDK setup call with the app id parameters.
package com.iflytek.cloud;

import android.content.Context;

/** SDK setup; the stand-in needs no app id, so the parameters are only kept. */
public class SpeechUtility {

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility(params);
    }

    @Override
    public String toString() {
        return "SpeechUtility[" + params + "]";
    }
}

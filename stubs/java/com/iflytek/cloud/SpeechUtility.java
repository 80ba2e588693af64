// Stand-in for the iFlytek speech SDK's SpeechUtility: the SDK setup call with the app id parameters.
package com.iflytek.cloud;

import android.content.Context;

/** SDK setup; the stand-in needs no app id, so the parameters are ignored. */
public class SpeechUtility {

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}

// Stand-in for the iFlytek speech SDK's SpeechSynthesizer (text to speech). There is no audio device
// here: startSpeaking records the text (getLastSpokenText / getSpokenTexts, for a run or test to
// read) and reports onSpeakBegin then onCompleted(null) on the main looper.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A text-to-speech engine with its parameters (voice_name, speed, volume, engine_type, ...). */
public class SpeechSynthesizer {

    private static final List<String> spoken = new ArrayList<String>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<String, String>();

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    // Always reports code 0 and ignores the context; the iFlytek SDK reports an
                    // error code to onInit when initialization fails.
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    /** "Speaks" the text: records it, then onSpeakBegin and onCompleted(null). Returns 0 (success). */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        synchronized (spoken) {
            spoken.add(text);
        }
        Log.i("SpeechSynthesizer", "speak [" + params.get("voice_name") + "]: " + text);
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Only onSpeakBegin and onCompleted are called here, and no audio plays; the
                    // iFlytek SDK also calls onBufferProgress and onSpeakProgress while it
                    // synthesizes and plays.
                    listener.onSpeakBegin();
                    listener.onCompleted(null);
                }
            });
        }
        return 0;
    }

    /** The text of the last startSpeaking in this process, or null. */
    public static String getLastSpokenText() {
        synchronized (spoken) {
            return spoken.isEmpty() ? null : spoken.get(spoken.size() - 1);
        }
    }

    /** Every text spoken in this process, oldest first. */
    public static List<String> getSpokenTexts() {
        synchronized (spoken) {
            return new ArrayList<String>(spoken);
        }
    }
}

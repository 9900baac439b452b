/*
 * Wraps a TextToSpeech engine and exposes two Compose states, ready and speaking. The constructor
 * creates the engine with the application context and registers itself as the init listener. A
 * successful onInit sets the language, installs SpeechProgressListener, sets ready to true and
 * speaks any pendingText. speakText flushes whatever is queued and sets speaking to true only when
 * the engine accepts the text; the listener later updates speaking through handler.
 */
package app.pdf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import java.util.Locale;

public final class SpeechHelper implements TextToSpeech.OnInitListener {
    /**
     * Bound to the main looper; SpeechProgressListener uses it to apply speaking updates from
     * utterance callbacks on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final MutableState<Boolean> ready;
    public final MutableState<Boolean> speaking;
    /**
     * Text waiting for initialisation; onInit clears it before speaking it, so it is spoken at
     * most once.
     */
    public String pendingText;
    public TextToSpeech textToSpeech;

    public SpeechHelper(Context context) {
        Boolean bool;
        Object result;
        bool = Boolean.FALSE;
        this.ready = SnapshotStateKt.mutableStateOf(bool, SnapshotStateKt.structuralEqualityPolicy());
        this.speaking = SnapshotStateKt.mutableStateOf(bool, SnapshotStateKt.structuralEqualityPolicy());
        // If building the engine throws, textToSpeech stays null; speakText then always returns
        // false and onInit does nothing.
        try {
            result = new TextToSpeech(context.getApplicationContext(), this);
        } catch (Throwable th) {
            result = null;
        }
        this.textToSpeech = (TextToSpeech) result;
    }

    public final boolean speakText(String text) {
        Object result;
        TextToSpeech textToSpeech = this.textToSpeech;
        if (textToSpeech != null) {
            try {
                // QUEUE_FLUSH drops anything already queued, and every call uses the same fixed
                // utterance id.
                result = Integer.valueOf(textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "docket-page"));
            } catch (Throwable th) {
                // An exception is mapped to ERROR, so speakText returns false and speaking is left
                // unchanged.
                result = Integer.valueOf(TextToSpeech.ERROR);
            }
            if (((Number) result).intValue() == TextToSpeech.SUCCESS) {
                // Set right away, before the engine starts; the listener's onStart sets it again,
                // and onDone or onError clear it.
                this.speaking.setValue(Boolean.TRUE);
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onInit(int status) {
        TextToSpeech textToSpeech = this.textToSpeech;
        // On a failed status, ready stays false and pendingText is kept.
        if (textToSpeech != null && status == TextToSpeech.SUCCESS) {
            try {
                int language = textToSpeech.setLanguage(Locale.getDefault());
                // Fall back to US English when the default language is missing or not supported.
                if (language == TextToSpeech.LANG_NOT_SUPPORTED || language == TextToSpeech.LANG_MISSING_DATA) {
                    textToSpeech.setLanguage(Locale.US);
                }
                textToSpeech.setOnUtteranceProgressListener(new SpeechProgressListener(this));
            } catch (Throwable th) {
                // Setup failures are ignored; ready is still set below.
            }
            this.ready.setValue(Boolean.TRUE);
            String str = this.pendingText;
            if (str != null) {
                // Cleared before the call, so if speakText returns false the text is not retried.
                this.pendingText = null;
                speakText(str);
            }
        }
    }
}

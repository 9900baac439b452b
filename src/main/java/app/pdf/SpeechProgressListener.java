/*
 * Turns utterance lifecycle callbacks into updates of the helper's speaking flag: onStart posts
 * true, and onDone and onError post false. Each update is posted to the helper's handler as a
 * SetFlagRunnable instead of being written directly; the utterance id is ignored.
 */
package app.pdf;

import android.speech.tts.UtteranceProgressListener;

public final class SpeechProgressListener extends UtteranceProgressListener {
    public final SpeechHelper helper;

    public SpeechProgressListener(SpeechHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onDone(String utteranceId) {
        this.helper.handler.post(new SetFlagRunnable(this.helper, false));
    }

    @Override
    public final void onError(String utteranceId) {
        this.helper.handler.post(new SetFlagRunnable(this.helper, false));
    }

    @Override
    public final void onStart(String utteranceId) {
        this.helper.handler.post(new SetFlagRunnable(this.helper, true));
    }
}

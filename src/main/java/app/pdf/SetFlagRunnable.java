/*
 * Runnable that writes its fixed boolean into the helper's speaking state; SpeechProgressListener
 * posts it to the helper's main-looper handler, so the write runs on that thread.
 */
package app.pdf;

public final class SetFlagRunnable implements Runnable {
    public final SpeechHelper helper;
    public final boolean speaking;

    public SetFlagRunnable(SpeechHelper helper, boolean speaking) {
        this.helper = helper;
        this.speaking = speaking;
    }

    @Override
    public final void run() {
        this.helper.speaking.setValue(Boolean.valueOf(this.speaking));
    }
}

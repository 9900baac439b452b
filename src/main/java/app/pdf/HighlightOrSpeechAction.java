/*
 * Holds one of two callbacks, picked by the kind field that the chosen constructor sets. Kind 0
 * turns a two-point drag held in two state holders into a HIGHLIGHT annotation on the view model's
 * list, saves it, and then clears both points. Kind 1 toggles speech on the SpeechController: it
 * stops speech when speakingState is true, and otherwise hands a SpeakPageLambda for the page to
 * rb.c0_2.w.
 */
package app.pdf;

import android.speech.tts.TextToSpeech;
import app.data.Annot;
import app.data.AnnotKind;
import app.data.Rect2;

public final class HighlightOrSpeechAction implements gb.a_2 {
    /**
     * 0 selects the highlight callback and 1 the speech toggle; any value other than 0 runs the
     * speech branch.
     */
    public final int kind;
    /**
     * These untyped slots depend on kind. For kind 0 they hold the element and the two point
     * states; for kind 1 they hold the controller, the scope and the text callback.
     */
    public final Object state;
    public final Object target;
    public final PageEditViewModel docState;
    public final int pageIndex;
    public final Object other;

    public HighlightOrSpeechAction(SpeechController controller, rb.a0_2 scope, PageEditViewModel docState, int pageIndex, gb.c_2 callback) {
        kind = 1;
        state = controller;
        target = scope;
        this.docState = docState;
        this.pageIndex = pageIndex;
        other = callback;
    }

    /**
     * The parameter named state is stored in target, and the one named target in other. invoke
     * reads target as the first point and other as the second.
     */
    public HighlightOrSpeechAction(y3.x_2 element, PageEditViewModel docState, int pageIndex, q2.v0_2 state, q2.v0_2 target) {
        kind = 0;
        this.state = element;
        this.docState = docState;
        this.pageIndex = pageIndex;
        this.target = state;
        this.other = target;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                y3.x_2 element = (y3.x_2) state;
                q2.v0_2 mutableState = (q2.v0_2) target;
                q2.v0_2 mutableState2 = (q2.v0_2) other;
                // Either point may be null; then no annotation is added, but both states are still
                // cleared below.
                k3.b_2 offset = (k3.b_2) mutableState.getValue();
                k3.b_2 offset2 = (k3.b_2) mutableState2.getValue();
                if (offset != null) {
                    long j = offset.a;
                    if (offset2 != null) {
                        long j2 = offset2.a;
                        y3.j0_2 positionedElement = (y3.j0_2) element;
                        // The element size packs width in the high 32 bits and height in the low
                        // 32. Each point packs the float bits of x in the high half and y in the
                        // low half. A zero width or height skips the whole computation.
                        long size = positionedElement.X;
                        if ((int) (size >> 32) > 0 && (int) (size & 0xffffffffL) > 0) {
                            int startX = (int) (j >> 32);
                            float intBitsToFloat = Float.intBitsToFloat(startX);
                            int endX = (int) (j2 >> 32);
                            // Coordinates are normalized to the 0–1 range of the element size, and
                            // min/max makes drag direction irrelevant. Points (300,250) and
                            // (100,50) on a 1000 by 500 element give left 0.1, right 0.3, top 0.1
                            // and bottom 0.5.
                            float left = Math.min(intBitsToFloat, Float.intBitsToFloat(endX))
                                    / (int) (positionedElement.X >> 32);
                            float right = Math.max(Float.intBitsToFloat(startX), Float.intBitsToFloat(endX))
                                    / (int) (positionedElement.X >> 32);
                            int startY = (int) (j & 0xffffffffL);
                            float intBitsToFloat3 = Float.intBitsToFloat(startY);
                            int endY = (int) (j2 & 0xffffffffL);
                            float top = Math.min(intBitsToFloat3, Float.intBitsToFloat(endY))
                                    / (int) (positionedElement.X & 0xffffffffL);
                            float bottom = Math.max(Float.intBitsToFloat(startY), Float.intBitsToFloat(endY))
                                    / (int) (positionedElement.X & 0xffffffffL);
                            // Skip selections thinner than 0.4% of the page in either direction
                            if (Math.abs(right - left) > 0.004f && Math.abs(bottom - top) > 0.004f) {
                                Object companion = Annot.Companion;
                                AnnotKind highlight = AnnotKind.HIGHLIGHT;
                                PageEditViewModel pageEditViewModel = this.docState;
                                int intValue = ((Number) pageEditViewModel.pageState.getValue()).intValue();
                                float min = Math.min(left, right);
                                float min2 = Math.min(top, bottom);
                                float max = Math.max(left, right);
                                float max2 = Math.max(top, bottom);
                                Rect2 rect = new Rect2(min, min2, max, max2);
                                // The third argument is the current value of pageState, read just
                                // above. The first argument is this callback's own pageIndex.
                                Annot annot = new Annot(this.pageIndex, highlight, intValue, 0.0f, rect, null, null, null, 977);
                                pageEditViewModel.annotations.add(annot);
                                pageEditViewModel.saveAnnotations();
                            }
                        }
                    }
                }
                // Both points are cleared on every path through case 0, so the next drag starts
                // with no stale point.
                mutableState.setValue(null);
                mutableState2.setValue(null);
                return sa.p_2.a;
            }
            default: {
                SpeechController controller = (SpeechController) state;
                rb.a0_2 scope = (rb.a0_2) target;
                gb.c_2 textProvider = (gb.c_2) other;
                if (((Boolean) controller.speakingState.getValue()).booleanValue()) {
                    // pendingText is dropped before stopping, and speakingState becomes false even
                    // when tts is null.
                    controller.pendingText = null;
                    TextToSpeech tts = controller.tts;
                    if (tts != null) {
                        tts.stop();
                    }
                    controller.speakingState.setValue(Boolean.FALSE);
                } else {
                    PageEditViewModel pageEditViewModel = this.docState;
                    int page = pageIndex;
                    // The view model, page index, text callback and controller go into a new
                    // SpeakPageLambda, which is passed with the scope to rb.c0_2.w. speakingState
                    // is not changed on this path.
                    rb.c0_2.w(scope, null, null, new SpeakPageLambda(pageEditViewModel, page, textProvider, controller, null, 1), 3);
                }
                return sa.p_2.a;
            }
        }
    }
}

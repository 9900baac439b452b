// Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition 16.0.1 is served, but its
// recogniser runs in Play services' native code, which Robolectric can't load). A plain stand-in:
// it reads no image; its recogniser answers the lines that its host hands it in `seenLines`
// (none unless set), each with its box in the image's pixels.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TextRecognition {
    /** What the stand-in's camera-less recogniser "sees" on every image. */
    public static volatile List<Text.Line> seenLines = Collections.emptyList();

    private TextRecognition() {}

    public static TextRecognizer getClient(TextRecognizerOptions options) {
        return new TextRecognizer() {
            @Override
            public com.google.android.gms.tasks.Task<Text> process(com.google.mlkit.vision.common.InputImage image) {
                List<Text.TextBlock> blocks = new ArrayList<>();
                if (!seenLines.isEmpty()) blocks.add(new Text.TextBlock(new ArrayList<>(seenLines)));
                return Tasks.forResult(new Text(blocks));
            }

            @Override
            public void close() {}
        };
    }
}

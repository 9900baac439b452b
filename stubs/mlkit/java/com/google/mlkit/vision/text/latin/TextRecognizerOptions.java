// Stand-in for ML Kit's Latin-script recogniser options; see com.google.mlkit.vision.text.TextRecognition.
package com.google.mlkit.vision.text.latin;

public final class TextRecognizerOptions {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();

    private TextRecognizerOptions() {}
}

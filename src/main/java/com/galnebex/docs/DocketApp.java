/*
 * Initializes PDFBox's Android resource loader in Application.onCreate, before any activity is
 * created.
 */
package com.galnebex.docs;

import android.app.Application;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

public final class DocketApp extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        PDFBoxResourceLoader.init(this);
    }
}

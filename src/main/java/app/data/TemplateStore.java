package app.data;

import android.content.Context;

import jsonconfig.JsonFactory;

import app.common.ResultUtils;

import app.camera.SortComparator;
import app.document.IconSpec;

import json.Json;
import json.StringFormat;

import db.FilesKt;

import serialization.SerializedType;

import result.Failure;

import collections.CollectionsKt;
import collections.EmptyValue;

import flow.MutableStateFlow;
import flow.ReadOnlyStateFlow;
import flow.StateFlowFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class TemplateStore {

    public TemplateStore(Context context) {
        Context appContext = context.getApplicationContext();
        File dir = new File(appContext.getFilesDir(), "templates");
        dir.mkdirs();
        this.dir = dir;
        this.indexFile = new File(appContext.getFilesDir(), "templates.json");
        this.json = JsonFactory.create(new IconSpec(22));
        // State starts empty and is replaced once the index has been read below.
        MutableStateFlow stateFlow = StateFlowFactory.create(EmptyValue.INSTANCE);
        this.mutableState = stateFlow;
        this.state = new ReadOnlyStateFlow(stateFlow);
        Object loaded;
        try {
            if (!this.indexFile.exists()) {
                loaded = EmptyValue.INSTANCE;
            } else {
                String text = FilesKt.readText(this.indexFile);
                loaded = this.json.decodeFromString(new SerializedType(SelectedFile.Companion.serializer()), text);
            }
        } catch (Throwable throwable) {
            loaded = ResultUtils.createFailure(throwable);
        }
        Object obj = loaded instanceof Failure ? EmptyValue.INSTANCE : loaded;
        Iterable iterable = (List) obj;
        // keep only entries whose file still exists
        List filtered = new ArrayList();
        for (Object element : iterable) {
            SelectedFile selectedFile = (SelectedFile) element;
            if (new File(selectedFile.path).exists()) {
                filtered.add(element);
            }
        }
        // Only memory is filtered here; the index file on disk still lists the missing entries
        // until the next save.
        this.mutableState.updateState(null, filtered);
    }

    /**
     * The list is sorted before it is published, and the written JSON is the sorted state value.
     */
    public final void saveTemplates(ArrayList list) {
        SortComparator sortComparator = new SortComparator(12);
        List sorted = CollectionsKt.sortedWith(list, sortComparator);
        MutableStateFlow stateFlow = this.mutableState;
        stateFlow.updateState(null, sorted);
        try {
            File targetFile = this.indexFile;
            StringFormat format = this.json;
            Object value = stateFlow.getValue();
            String text = format.encodeToString(new SerializedType(SelectedFile.Companion.serializer()), value);
            FilesKt.writeText(targetFile, text);
        } catch (Throwable th) {
            ResultUtils.createFailure(th);
        }
    }

    public final File dir;
    public final File indexFile;
    public final Json json;
    public final MutableStateFlow mutableState;
    public final ReadOnlyStateFlow state;
    public static final DocCacheProvider Companion = new DocCacheProvider();
    public static volatile TemplateStore instance;
}

/*
 * Keeps the saved PDF templates in two places: a JSON index file in app storage and a StateFlow
 * that observers read. The constructor loads the index once, drops entries whose PDF file no
 * longer exists, and publishes what remains. saveTemplates later sorts a list, writes the whole
 * index and only then publishes it. Callers reach the store through get, which hands off to the
 * companion.
 */
package app.data;

import android.content.Context;

import app.camera.SortComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public final class TemplateStore {

    public TemplateStore(Context context) {
        // Holds the application context rather than the passed-in context, so the store never
        // keeps a short-lived one alive.
        Context appContext = context.getApplicationContext();
        this.appContext = appContext;
        File dir = new File(appContext.getFilesDir(), "templates");
        // The result of mkdirs is ignored; it returns false both on failure and when the directory
        // already exists.
        dir.mkdirs();
        this.dir = dir;
        this.indexFile = new File(appContext.getFilesDir(), "templates.json");
        this.json = JsonKt.Json(Json.Default, builder -> {
            // Unknown keys in stored entries are skipped instead of failing the whole decode.
            builder.setIgnoreUnknownKeys(true);
            return Unit.INSTANCE;
        });
        MutableStateFlow stateFlow = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        this.mutableState = stateFlow;
        this.state = FlowKt.asStateFlow(stateFlow);
        Object loaded;
        try {
            if (!this.indexFile.exists()) {
                loaded = CollectionsKt.emptyList();
            } else {
                String text = FilesKt.readText(this.indexFile, Charsets.UTF_8);
                loaded = this.json.decodeFromString(BuiltinSerializersKt.ListSerializer(PdfTemplate.Companion.serializer()), text);
            }
        } catch (Throwable throwable) {
            // A missing, unreadable or malformed index, or any other throwable, yields an empty
            // list instead of failing construction.
            loaded = CollectionsKt.emptyList();
        }
        Iterable iterable = (List) loaded;
        // keep only entries whose file still exists
        List filtered = new ArrayList();
        for (Object element : iterable) {
            PdfTemplate template = (PdfTemplate) element;
            // The filtered list is only published, never written back. The index file keeps stale
            // entries until the next save.
            if (new File(template.getPdfPath()).exists()) {
                filtered.add(element);
            }
        }
        this.mutableState.setValue(filtered);
    }

    public final void saveTemplates(ArrayList list) {
        SortComparator sortComparator = new SortComparator(12);
        List sorted = CollectionsKt.sortedWith(list, sortComparator);
        MutableStateFlow stateFlow = this.mutableState;
        try {
            File targetFile = this.indexFile;
            Json format = this.json;
            List<PdfTemplate> value = (List<PdfTemplate>) sorted;
            String text = format.encodeToString(BuiltinSerializersKt.ListSerializer(PdfTemplate.Companion.serializer()), value);
            DocumentStoreKt.writeWhole(targetFile, text);
            // The state changes only after the write returns. If the write fails, observers keep
            // the old list, which still matches the file on disk.
            stateFlow.setValue(sorted);
        } catch (Throwable th) {
            // A failed write leaves the previous index on disk.
        }
    }

    /** The shared store. */
    public static TemplateStore get(Context context) {
        return Companion.getInstance(context);
    }

    public final Context appContext;
    public final File dir;
    public final File indexFile;
    public final Json json;
    public final MutableStateFlow mutableState;
    public final StateFlow state;
    public static final DocCacheProvider Companion = new DocCacheProvider();
    /**
     * volatile makes a stored instance visible to every thread that reads the field.
     */
    public static volatile TemplateStore instance;
}

package app.data

import android.content.Context

/**
 * The shared store is held in TemplateStore.instance, not in this provider.
 */
class DocCacheProvider {
    // Double-checked locking so only one shared TemplateStore is created.
    fun getInstance(context: Context): TemplateStore = TemplateStore.instance ?: synchronized(DocCacheProvider::class.java) {
        TemplateStore.instance ?: TemplateStore(context).also { TemplateStore.instance = it }
    }
}

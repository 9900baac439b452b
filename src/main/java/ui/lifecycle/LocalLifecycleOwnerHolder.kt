/*
 * Chooses the composition local that supplies a LifecycleOwner: the one Compose UI exposes, found
 * by reflection, or else a local created here.
 */
package ui.lifecycle

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

object LocalLifecycleOwnerHolder {
    // Reuses the composition local exposed by Compose UI unless its accessor is deprecated there
    val defaultLifecycleOwner: ProvidableCompositionLocal<LifecycleOwner> = runCatching {
        val classLoader = LifecycleOwner::class.java.classLoader!!
        val cls = classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
        val method = cls.getMethod("getLocalLifecycleOwner")
        if (method.annotations.any { it is Deprecated }) {
            null
        } else {
            @Suppress("UNCHECKED_CAST")
            method.invoke(null) as? ProvidableCompositionLocal<LifecycleOwner>
        }
    }.getOrNull() ?: staticCompositionLocalOf<LifecycleOwner> {
        // The fallback has no default value, so reading it without a provider throws.
        error("No LifecycleOwner provided")
    }
}

/*
 * Keeps a few user settings in a private SharedPreferences file, with each one mirrored in a
 * StateFlow that is seeded once from storage at construction. Each setter queues the write with
 * apply(), which persists in the background, and then sets the flow, so collectors see the new
 * value without waiting on disk. getInstance hands out one instance per process.
 */
package app.data

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Lightweight user settings backed by SharedPreferences. */
class SettingsStore private constructor(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences("docket_settings", Context.MODE_PRIVATE)

    /**
     * valueOf throws for a stored name that matches no ThemeMode, so a value like "BLUE" falls
     * back to SYSTEM.
     */
    private val _theme = MutableStateFlow(
        runCatching { ThemeMode.valueOf(prefs.getString("theme", "SYSTEM")!!) }
            .getOrDefault(ThemeMode.SYSTEM),
    )
    val theme: StateFlow<ThemeMode> = _theme.asStateFlow()

    fun setTheme(mode: ThemeMode) {
        prefs.edit().putString("theme", mode.name).apply()
        _theme.value = mode
    }

    private val _autoCapture = MutableStateFlow(prefs.getBoolean("auto_capture", true))
    val autoCapture: StateFlow<Boolean> = _autoCapture.asStateFlow()

    fun setAutoCapture(on: Boolean) {
        prefs.edit().putBoolean("auto_capture", on).apply()
        _autoCapture.value = on
    }

    /** Last-used scan filter name. */
    private val _scanFilter = MutableStateFlow(prefs.getString("scan_filter", "DOCUMENT") ?: "DOCUMENT")
    val scanFilter: StateFlow<String> = _scanFilter.asStateFlow()

    fun setScanFilter(filterName: String) {
        prefs.edit().putString("scan_filter", filterName).apply()
        _scanFilter.value = filterName
    }

    private val _onboardingSeen = MutableStateFlow(prefs.getBoolean("onboarding_seen", false))
    /**
     * completeOnboarding and resetOnboarding flip the same key, so this flow can go from true back
     * to false.
     */
    val onboardingDone: StateFlow<Boolean> = _onboardingSeen.asStateFlow()

    fun completeOnboarding() {
        prefs.edit().putBoolean("onboarding_seen", true).apply()
        _onboardingSeen.value = true
    }

    /** "Show welcome again": the root shows onboarding until it is completed once more. */
    fun resetOnboarding() {
        prefs.edit().putBoolean("onboarding_seen", false).apply()
        _onboardingSeen.value = false
    }

    companion object {
        @Volatile private var INSTANCE: SettingsStore? = null
        /**
         * Double-checked locking: the volatile field lets the unlocked read see a published
         * instance, and only the first caller's context is ever used.
         */
        fun getInstance(context: Context): SettingsStore =
            INSTANCE ?: synchronized(this) { INSTANCE ?: SettingsStore(context).also { INSTANCE = it } }
    }
}

enum class ThemeMode {
    SYSTEM, LIGHT, DARK;

    companion object {
        val all: List<ThemeMode> = entries
    }
}

package com.galnebex.docs

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.content.IntentCompat
import app.data.SettingsStore
import app.data.ThemeMode
import app.document2.HandleIncomingUri

/** The app's one activity: the library root in the app theme, handed the file of a VIEW or SEND intent. */
class MainActivity : ComponentActivity() {
    /** The document another app handed over, until the root has taken it in. */
    val openedUri = mutableStateOf<Uri?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launchCount++
        // A recreated activity has already handed its intent's file to the root.
        if (savedInstanceState == null) openedUri.value = incomingUri(intent)
        val settings = SettingsStore.getInstance(this)
        setContent {
            val mode by settings.theme.collectAsState()
            val dark = when (mode) {
                ThemeMode.SYSTEM -> isSystemInDarkTheme()
                ThemeMode.LIGHT -> false
                ThemeMode.DARK -> true
            }
            AppTheme(dark) {
                HandleIncomingUri(openedUri.value) { openedUri.value = null }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        incomingUri(intent)?.let { openedUri.value = it }
    }

    companion object {
        /** How many times the activity was created in this process. */
        var launchCount = 0

        /** The file in a VIEW intent's data or a SEND intent's stream; null for any other intent. */
        fun incomingUri(intent: Intent?): Uri? = when (intent?.action) {
            Intent.ACTION_VIEW -> intent.data
            Intent.ACTION_SEND -> IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Uri::class.java)
            else -> null
        }
    }
}

/** Material3 in the brand colours, light or [dark]. */
@Composable
fun AppTheme(dark: Boolean, content: @Composable () -> Unit) {
    val brand = Color(0xFF2E7CF6)
    val accent = Color(0xFF00C2A8)
    MaterialTheme(
        colorScheme = if (dark) darkColorScheme(primary = brand, secondary = accent) else lightColorScheme(primary = brand, secondary = accent),
    ) {
        Surface(Modifier.fillMaxSize(), content = content)
    }
}

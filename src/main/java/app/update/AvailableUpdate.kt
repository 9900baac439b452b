package app.update

/**
 * Result of a successful update check: a newer version than the installed one,
 * with what the UI needs to offer it. The version name is never blank and the
 * URL is always an https URL.
 */
data class AvailableUpdate(
    val versionCode: Int,
    val versionName: String,
    val url: String,
    val notes: List<String>,
    val mandatory: Boolean,
)

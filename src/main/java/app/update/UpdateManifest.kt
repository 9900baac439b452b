package app.update

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The document served by the update feed. Every field has a default, so keys
 * missing from the feed still decode.
 */
@Serializable
data class UpdateManifest(
    @SerialName("package")
    val packageName: String = "",
    val versionCode: Int = 0,
    val versionName: String = "",
    val apkUrl: String = "",
    val sha256: String = "",
    val notes: List<String> = emptyList(),
    val mandatory: Boolean = false,
)

/** Decodes the feed; keys this version doesn't know are ignored. */
internal val UpdateJson = Json { ignoreUnknownKeys = true }

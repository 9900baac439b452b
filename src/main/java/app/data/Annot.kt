@file:UseSerializers(Rect4Serializer::class, PtSerializer::class)

package app.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.serializer
import java.util.UUID

/**
 * When id or createdAt is omitted, each construction gets a fresh random id and the current clock
 * time.
 */
@Serializable
data class Annot(
    val id: String = UUID.randomUUID().toString(),
    val page: Int,
    val kind: AnnotationType,
    val color: Int = 0xFFFFD54F.toInt(),
    val width: Float = 0.004f,
    val rect: Rect2? = null,
    val points: List<Vec2> = emptyList(),
    val text: String? = null,
    val imageBase64: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
) {
    /** What the annotation lists show for it: its text, or else its kind ("Highlight"). */
    val label: String
        get() = text?.takeIf { it.isNotBlank() } ?: kind.name.lowercase().replaceFirstChar { it.uppercase() }

    /**
     * Slots 2 and 6 must line up with the kind and points elements in AnnotSerializer's
     * descriptor. PUBLICATION mode may run an initializer more than once under contention, but
     * every reader sees the same stored instance.
     */
    companion object {
        // Lazily created serializers by element index; only kind and points need one.
        val serializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { serializer<AnnotationType>() },
            null,
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(PtSerializer) },
            null,
            null,
            null,
        )
    }
}

/** The kinds of annotation that PdfAnnotator draws into a page. */
enum class AnnotationType { HIGHLIGHT, UNDERLINE, STRIKETHROUGH, RECTANGLE, FREEHAND, SIGNATURE, STAMP, TEXT }

/** A point in page-relative coordinates (0..1), the Java class Point. */
typealias Vec2 = Point

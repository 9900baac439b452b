/*
 * Handles submitted note text by appending a TEXT annotation on the given page, then persisting
 * the annotations and clearing textState.
 */
package app.pdf

import androidx.compose.runtime.MutableState
import app.data.Annot
import app.data.AnnotationType
import app.data.Rect2

internal class NoteTextHandler(
    private val document: DocViewModel,
    private val index: Int,
    private val sizePacked: Long,
    private val textState: MutableState<Any?>,
) : (String) -> Unit {

    override fun invoke(text: String) {
        // sizePacked carries two float bit patterns, high and low 32 bits; each is used twice, so
        // the rect's first and third values match, as do its second and fourth.
        document.annotations.add(
            Annot(
                page = index,
                kind = AnnotationType.TEXT,
                color = 0xFFFFC857.toInt(),
                rect = Rect2(Float.fromBits((sizePacked shr 32).toInt()), Float.fromBits((sizePacked and 0xffffffffL).toInt()), Float.fromBits((sizePacked shr 32).toInt()), Float.fromBits((sizePacked and 0xffffffffL).toInt())),
                text = text,
            )
        )
        // Saving after the add means the stored list includes the new note.
        document.saveAnnotations()
        textState.value = null
    }
}

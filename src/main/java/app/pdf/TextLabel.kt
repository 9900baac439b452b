/*
 * Shows a label for kind: kinds 0 and 1 both render the text as plain Text, and any other kind
 * renders it as a SectionHeader.
 */
package app.pdf

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.document2.SectionHeader

// [kind] selects which of the shared label contents is shown.
internal class TextLabel(private val text: String, private val kind: Int) : @Composable (Any) -> Unit {
    @Composable
    override fun invoke(scope: Any) {
        when (this.kind) {
            0 -> {
                Text(this.text)
            }

            1 -> {
                Text(this.text)
            }

            else -> {
                SectionHeader(this.text)
            }
        }
    }
}

/*
 * Stores a value in target under the form field's name: mode 1 writes a Boolean as "true" or
 * "false", and any other mode casts the value to String.
 */
package app.pdf

class FormFieldWriter(
    private val target: MutableMap<String, String>,
    private val keySource: app.pdf3.FormField,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(v: Any?) {
        when (mode) {
            0 -> target.put(keySource.name, v as String)
            1 -> target.put(keySource.name, if (v as Boolean) "true" else "false")
            else -> target.put(keySource.name, v as String)
        }
    }
}

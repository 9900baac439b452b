/*
 * Holds a text string together with an optional ThemeMode value called link.
 */
package app.pdf3

import app.data.ThemeMode

internal class LabeledText(val text: String, val link: ThemeMode?)

/*
 * Pairs the imageVector value with an Int of configuration flags.
 */
package ui.vectorcache

import r3.f_2

internal data class ImageVectorEntry(
    val imageVector: f_2,
    val configFlags: Int
)

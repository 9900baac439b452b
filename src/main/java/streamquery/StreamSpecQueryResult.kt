/*
 * Holds stream specs and the highest supported frame rate as a value.
 */
package streamquery

data class StreamSpecQueryResult(
    val streamSpecs: Map<*, *>,
    val maxSupportedFrameRate: Int
) {
    /**
     * Takes the same two values with the frame rate first.
     */
    constructor(maxSupportedFrameRate: Int, streamSpecs: Map<*, *>) : this(streamSpecs, maxSupportedFrameRate)
}

package relocation

import d8.x8
import s2.b_2

class RequesterImpl {
    val requesters = b_2(arrayOfNulls<RequesterNode>(16))

    suspend fun bringIntoView(rect: k3.c_2?) {
        // Snapshot of the registered nodes taken before the first suspension
        val content = requesters.b
        // Size is read once, so the loop covers only the nodes counted before it starts.
        val size = requesters.A
        for (i in 0 until size) {
            x8.a(content[i] as RequesterNode) { rect }
        }
    }
}

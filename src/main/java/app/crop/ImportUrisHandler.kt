/*
 * Receives a list of picked uris. When the list is not empty, it hands the list to a new
 * ImportUrisJob launched through c0_2.w in scope, together with the callback, target, options,
 * context and all five captured states.
 */
package app.crop

import android.content.Context
import q2.v0_2
import rb.a0_2
import rb.c0_2

class ImportUrisHandler(
    val scope: a0_2,
    val callback: gb.c_2,
    val target: c3.t_2,
    val options: o9.a_2,
    val firstState: v0_2,
    val context: Context,
    val secondState: v0_2,
    val thirdState: v0_2,
    val fourthState: v0_2,
    val fifthState: v0_2,
) : gb.c_2 {
    override fun invoke(value: Any?): Any? {
        val uris = value as List<*>
        // An empty list starts nothing; value must be a List or the cast throws, and Unit is
        // returned either way.
        if (!uris.isEmpty()) {
            // Starts the import of the picked uris in [scope]
            c0_2.w(
                scope,
                null,
                null,
                ImportUrisJob(
                    uris, callback, target, options, firstState, context, secondState, thirdState, fourthState,
                    scope, fifthState, null,
                ),
                3,
            )
        }
        return Unit
    }
}

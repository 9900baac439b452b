/*
 * Dispatches one four-argument function object to one of three bodies, chosen by kind. With kind 1
 * it runs content with a scope receiver, with kind 0 it renders the thumbnail for a page index,
 * and any other kind resolves a typeface. The first two bodies read p3 as a composer and p4 as Int
 * flags. They merge in a bit from the composer's check of p1 or p2, then either call the content
 * or call composer.V(). The typeface body reads intrinsics.C and may put a new node at the front
 * of the list held in intrinsics.H.
 */
package app.pdf

import android.graphics.Typeface

class ComposeLambdaAdapter(val kind: Int, val target: Any?) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        if (kind == 1) {
            // Composable content that takes the item scope as its receiver
            val content = target as y2.d_2
            val scope = p1 as s1.b_2
            p2 as Int
            val composer = p3 as q2.r_2
            var changed = p4 as Int
            // The bits 0x6 are filled only when neither is set yet. For example, changed 0 with
            // composer.f(scope) true becomes 4; 4 and 0x83 is 0, not 0x82, so S gets true as its
            // second argument.
            if ((changed and 0x6) == 0) changed = changed or if (composer.f(scope)) 0x4 else 0x2
            if (composer.S(changed and 0x1, (changed and 0x83) != 0x82)) {
                content.b(scope, composer, changed and 0xE)
            } else {
                composer.V()
            }
            return Unit
        }
        return if (kind == 0) {
            // Lazy list item content for one page
            val viewModel = target as PageEditViewModel
            p1 as s1.b_2
            val index = p2 as Int
            val composer = p3 as q2.r_2
            var changed = p4 as Int
            // The same steps apply to the bits 0x30. For example, changed 0 with composer.d(index)
            // false becomes 0x10; 0x10 and 0x91 is 0x10, not 0x90.
            if ((changed and 0x30) == 0) changed = changed or if (composer.d(index)) 0x20 else 0x10
            if (composer.S(changed and 0x1, (changed and 0x91) != 0x90)) {
                // Only the 0x70 bits are kept, and 0x8 is always added before the flags are passed
                // on.
                FormComposables.renderPageThumbnail(viewModel, index, composer, (changed and 0x70) or 0x8)
            } else {
                composer.V()
            }
            Unit
        } else {
            // Resolves a typeface; results that can still change are tracked in a linked list
            val intrinsics = target as x4.c_2
            val fontFamily = p1 as t4.q_2?
            val fontWeight = p2 as t4.k_2
            val fontStyle = p3 as t4.i_2
            val fontSynthesis = p4 as t4.j_2
            // fontStyle and fontSynthesis are passed as their field a, not as whole objects.
            val result = (intrinsics.C as t4.e_2).b(fontFamily, fontWeight, fontStyle.a, fontSynthesis.a)
            // Whichever path is taken, field b is returned cast to Typeface.
            if (result !is t4.s_2) {
                val head = u4.l_2(result, intrinsics.H)
                intrinsics.H = head
                head.b as Typeface
            } else {
                result.b as Typeface
            }
        }
    }
}

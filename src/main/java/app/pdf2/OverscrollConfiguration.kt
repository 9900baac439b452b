/*
 * Holds a fixed glow colour and draw padding and gives value equality over both fields, comparing
 * the colour through s_2.c and the padding with ==.
 */
package app.pdf2

import l3.a0_2
import l3.s_2
import q1.a1_2
import q1.b_2

class OverscrollConfiguration {
    val glowColor: Long = a0_2.d(4284900966L)
    val drawPadding: a1_2 = b_2.b(0.0f, 0.0f, 3)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return if (other == null || OverscrollConfiguration::class.java != other.javaClass) {
            false
        } else {
            val config = other as OverscrollConfiguration
            s_2.c(this.glowColor, config.glowColor) && this.drawPadding == config.drawPadding
        }
    }

    override fun hashCode(): Int {
        // The colour hash times 31 plus the padding hash covers the same two fields that equals
        // compares.
        return this.drawPadding.hashCode() + (this.glowColor.hashCode() * 31)
    }

    override fun toString(): String {
        // The colour text is written through t_2.u along with the padding label.
        val sb = StringBuilder("OverscrollConfiguration(glowColor=")
        t_2.u(this.glowColor, sb, ", drawPadding=")
        sb.append(this.drawPadding)
        sb.append(')')
        return sb.toString()
    }
}

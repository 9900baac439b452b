package viewmodel.extras

/**
 * Extra values handed to view model initializers, kept in insertion order.
 */
public abstract class CreationExtras internal constructor() {
    internal val extras: LinkedHashMap<Any?, Any?> = LinkedHashMap()

    /**
     * Equal when both maps hold the same entries; map equality ignores insertion order.
     */
    final override fun equals(other: Any?): Boolean {
        if (other !is CreationExtras) return false
        val otherExtras = other.extras
        return extras == otherExtras
    }

    final override fun hashCode(): Int {
        return extras.hashCode()
    }

    final override fun toString(): String {
        return "CreationExtras(extras=$extras)"
    }
}

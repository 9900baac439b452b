package viewmodel.extras

/**
 * [CreationExtras] that starts out with a copy of the values of [initialExtras].
 *
 * @param initialExtras initial extras to populate this [CreationExtras]
 */
public class MutableCreationExtras(
    initialExtras: CreationExtras
) : CreationExtras() {
    init {
        // Entries are copied once here, so later changes to initialExtras are not seen.
        extras.putAll(initialExtras.extras)
    }
}

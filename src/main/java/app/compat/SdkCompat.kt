package app.compat

import android.os.Build
import java.util.Locale

internal object SdkCompat {
    /**
     * True on API 33 and above, and on an API 32 preview build whose codename
     * compares at least as high as "Tiramisu".
     */
    @JvmStatic
    fun isAtLeastTiramisu(): Boolean {
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 33) return true
        if (sdk < 32) return false
        val codename = Build.VERSION.CODENAME
        if ("REL" == codename) return false
        // Only the codename "BAKLAVA" gets a known index; every other preview codename stays
        // unindexed.
        val buildIndex: Int? = if (codename.uppercase(Locale.ROOT) == "BAKLAVA") 0 else null
        val minIndex: Int? = if ("Tiramisu".uppercase(Locale.ROOT) == "BAKLAVA") 0 else null
        if (buildIndex != null && minIndex != null) return buildIndex >= minIndex
        if (buildIndex == null && minIndex == null) {
            // With neither codename indexed, uppercased codenames compare alphabetically, so
            // "TIRAMISU" or any later letter passes.
            return codename.uppercase(Locale.ROOT) >= "Tiramisu".uppercase(Locale.ROOT)
        }
        // A known codename ranks above an unknown one.
        return buildIndex != null
    }

    init {
        // Looked up on API 30 and above only.
        if (Build.VERSION.SDK_INT >= 30) i4.b_2.d(30)
        if (Build.VERSION.SDK_INT >= 30) i4.b_2.d(31)
        if (Build.VERSION.SDK_INT >= 30) i4.b_2.d(33)
        if (Build.VERSION.SDK_INT >= 30) i4.b_2.d(1_000_000)
    }

}

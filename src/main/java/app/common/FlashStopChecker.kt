package app.common

import android.hardware.camera2.CaptureRequest
import androidx.camera.camera2.compat.quirk.StillCaptureFlashStopRepeatingQuirk
import app.camera.config.CaptureConfigInfo
import app.service.ServiceRegistry

/**
 * Utility to check whether the still capture flash stop repeating quirk applies.
 */
object FlashStopChecker {
    /**
     * Checks if the flash stop repeating quirk applies, where:
     * - The quirk is present
     * - AND a capture config has option value 2
     * - AND a capture config uses AE flash (AE_MODE_ON_AUTO_FLASH or AE_MODE_ON_ALWAYS_FLASH)
     *
     * @param captureConfigs List of capture config info objects to check
     * @return True if the quirk applies, false otherwise
     */
    fun hasFlashStopConflict(captureConfigs: List<CaptureConfigInfo>): Boolean {
        // Only the quirk's presence matters; the returned instance is unused. Without the quirk
        // every input, including an empty list, gives false.
        ServiceRegistry.get(StillCaptureFlashStopRepeatingQuirk::class.java)
            ?: return false // No quirk = no conflict

        // Check if any config has option value 2
        val usesFlashMode = captureConfigs.any { config ->
            config.optionValue?.value == 2
        }

        // Check if any config uses AE mode with flash (AE_MODE_ON_AUTO_FLASH or AE_MODE_ON_ALWAYS_FLASH)
        val usesAeModeFlash = captureConfigs.any { config ->
            val aeMode = config.options[CaptureRequest.CONTROL_AE_MODE]
            // A config with no AE mode option fails both comparisons and does not count.
            aeMode == CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH ||
                    aeMode == CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH
        }

        // The two conditions may be met by different configs; no single config has to satisfy
        // both.
        return usesFlashMode && usesAeModeFlash
    }
}

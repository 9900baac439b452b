/*
 * Animates an elevation in Dp toward the value that matches the current interaction: pressed,
 * hovered, focused, or the default for anything else. `updateTarget` records the new interaction
 * and animates when the target differs. `animateToTarget` snaps straight to the value for the
 * recorded interaction with no animation. Both update `lastInteraction` in a `finally`, so it
 * stays correct even if the coroutine is cancelled mid-animation.
 */
package app.ui

import b5.Dp
import app.document.Animatable
import app.document.VectorConverters
import app.camera.state.FocusedState
import app.camera.state.HoveredState
import app.camera.state.InteractionState
import app.camera.state.PressedState
import o2.ElevationAnimations

class AnimatedValueHolder(
    @JvmField var defaultElevation: Float,
    @JvmField var pressedElevation: Float,
    @JvmField var hoveredElevation: Float,
    @JvmField var focusedElevation: Float
) {
    /**
     * The interaction the animation last moved toward. It is passed to the animation as the
     * previous state.
     */
    @JvmField var lastInteraction: InteractionState? = null
    /**
     * Set by `updateTarget` and read by `animateToTarget`, so `animateToTarget` only reflects the
     * most recent `updateTarget` call.
     */
    @JvmField var currentInteraction: InteractionState? = null
    @JvmField val animatable = Animatable(Dp(defaultElevation), VectorConverters.Dp)

    suspend fun updateTarget(state: InteractionState?) {
        val targetValue = when (state) {
            is PressedState -> pressedElevation
            is HoveredState -> hoveredElevation
            is FocusedState -> focusedElevation
            else -> defaultElevation
        }

        currentInteraction = state

        try {
            // Skips starting a new animation when the animatable is already heading to this value,
            // so repeated identical updates do nothing.
            if (animatable.targetValue != Dp(targetValue)) {
                ElevationAnimations.animateElevation(animatable, Dp(targetValue), lastInteraction, state)
            }
        } finally {
            lastInteraction = state
        }
    }

    suspend fun animateToTarget() {
        val targetValue = when (currentInteraction) {
            is PressedState -> pressedElevation
            is HoveredState -> hoveredElevation
            is FocusedState -> focusedElevation
            else -> defaultElevation
        }

        // Returns early without touching `lastInteraction` when the target already matches.
        if (animatable.targetValue == Dp(targetValue)) {
            return
        }
        try {
            animatable.snapTo(Dp(targetValue))
        } finally {
            lastInteraction = currentInteraction
        }
    }
}

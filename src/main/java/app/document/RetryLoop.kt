package app.document

import androidx.compose.runtime.withFrameNanos

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.retryLoop(clock: AnimationClock) {
	// The duration scale is read once, so changes to it while the loop runs are not picked up.
	val scale = AnimationDefaults.durationScale(coroutineContext)
	// Tick the clock once per frame while the scope is active
	while (isActive) {
		withFrameNanos(FrameTick(clock, scale))
	}
}

suspend fun retryAmount(indicator: m2.g_2, amount: Float, spec: AnimationCurve) {
	(indicator.c as AnimatedValue).animateTo(amount, spec)
}

/*
 * Stops an ExecutorService when kind is 0 and a HandlerThread for any other kind, waiting about
 * one second at most in either case. The target must match the kind, or the cast throws
 * ClassCastException.
 */
package app.inject;

import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class ShutdownRunnable implements Runnable {
	public final int kind;
	public final Object target;

	public ShutdownRunnable(final int variant, final Object delegate) {
		this.kind = variant;
		this.target = delegate;
	}

	@Override
	public void run() {
		try {
			switch (this.kind) {
			case 0: {
				final ExecutorService svc = (ExecutorService)this.target;
				svc.shutdownNow();
				svc.awaitTermination(1L, TimeUnit.SECONDS);
				break;
			}
			default: {
				final HandlerThread worker = (HandlerThread)this.target;
				worker.quit();
				worker.join(1000L);
			}
			}
			return;
		} catch (final InterruptedException e) {
			// The caught InterruptedException is rethrown unchecked through rethrow, since run
			// cannot declare it.
			throw rethrow(e);
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}
}

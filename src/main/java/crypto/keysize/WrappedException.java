package crypto.keysize;

/** An exception that wraps another exception. */
public final class WrappedException extends CauseException {
	/**
	 * The cause is stored by CauseException, not through Throwable's own field.
	 */
	public WrappedException(String message, Exception cause) {
		super(message, cause);
	}

}

/*
 * A checked exception that keeps its cause in its own field and returns that field from getCause,
 * because only the message goes to the superclass.
 */
package crypto.keysize;

public class CauseException extends Exception {
	public final Exception cause;
	
	public CauseException(String message, Exception cause) {
		super(message);
		this.cause = cause;
	}
	
	@Override
	public final Throwable getCause() {
		return cause;
	}

}

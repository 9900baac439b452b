/*
 * An exception that carries an integer errorCode. Both constructors check the message with s_2.c
 * against a must-not-be-empty text, and the cause-taking constructor always sets the code to 13.
 */
package app.errors;

import q7.s_2;

public final class ErrorCodeException extends Exception {
    public final int errorCode;

    public ErrorCodeException(String message, int errorCode) {
        super(message);
        s_2.c(this.getMessage(), "Provided message must not be empty.");
        this.errorCode = errorCode;
    }

    public ErrorCodeException(String message, Exception cause) {
        super(message, cause);
        s_2.c(this.getMessage(), "Provided message must not be empty.");
        this.errorCode = 13;
    }
}

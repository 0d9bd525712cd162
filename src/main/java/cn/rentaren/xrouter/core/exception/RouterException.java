/*
 * Unchecked routing error carrying only a message, so callers need not declare it.
 */
package cn.rentaren.xrouter.core.exception;

public class RouterException extends RuntimeException {

    public RouterException(String detailMessage) {
        super(detailMessage);
    }
}

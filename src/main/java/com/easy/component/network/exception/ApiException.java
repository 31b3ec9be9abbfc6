package com.easy.component.network.exception;

/**
 * A failed request, wrapping what went wrong.
 */
public class ApiException extends Exception {

    public ApiException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}

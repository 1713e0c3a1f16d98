/*
 * Unchecked exception that Spring MVC answers with HTTP 400, through @ResponseStatus, when it
 * escapes a handler.
 */
package br.ufsc.bridge.pec.backend.security.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(HttpStatus.BAD_REQUEST)
public class HttpBadRequest extends RuntimeException {

    public HttpBadRequest(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause, which the printing tests inspect.
     */
    public HttpBadRequest(String message, Throwable cause) {
        super(message, cause);
    }
}

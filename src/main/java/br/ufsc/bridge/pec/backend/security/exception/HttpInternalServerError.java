/*
 * Unchecked exception that Spring MVC answers with HTTP 500, through @ResponseStatus; it takes
 * only a message.
 */
package br.ufsc.bridge.pec.backend.security.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
public class HttpInternalServerError extends RuntimeException {

    public HttpInternalServerError(String message) {
        super(message);
    }
}

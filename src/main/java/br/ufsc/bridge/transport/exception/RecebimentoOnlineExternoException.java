package br.ufsc.bridge.transport.exception;

import org.springframework.http.HttpStatus;

/**
 * A record refused by the online reception, with the HTTP status the caller gets.
 */
public class RecebimentoOnlineExternoException extends Exception {

    private final HttpStatus status;

    public RecebimentoOnlineExternoException(HttpStatus status, String message) {
        super(message);
        this.status = status;
    }

    public HttpStatus getStatus() {
        return status;
    }
}

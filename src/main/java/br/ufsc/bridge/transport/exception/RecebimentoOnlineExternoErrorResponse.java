/*
 * Immutable error body holding only a message, built from text or from a refused-reception
 * exception.
 */
package br.ufsc.bridge.transport.exception;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * JSON body of a refused online reception: {"message": "..."}.
 */
@Getter
@AllArgsConstructor
public class RecebimentoOnlineExternoErrorResponse {

    private final String message;

    public static RecebimentoOnlineExternoErrorResponse error(String message) {
        return new RecebimentoOnlineExternoErrorResponse(message);
    }

    public static RecebimentoOnlineExternoErrorResponse fromException(RecebimentoOnlineExternoException exception) {
        // Copies only the message; the exception's HTTP status is not part of the body.
        return error(exception.getMessage());
    }
}

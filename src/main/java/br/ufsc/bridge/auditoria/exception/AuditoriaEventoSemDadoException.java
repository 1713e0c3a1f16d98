package br.ufsc.bridge.auditoria.exception;

/**
 * No audit event matches the report's filter.
 */
public class AuditoriaEventoSemDadoException extends Exception {

    public AuditoriaEventoSemDadoException(String message) {
        super(message);
    }
}

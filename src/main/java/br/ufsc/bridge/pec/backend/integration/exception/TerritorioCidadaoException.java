/*
 * Unchecked exception whose message starts with the citizen id, for example "Cidadão 7: ...".
 */
package br.ufsc.bridge.pec.backend.integration.exception;

public class TerritorioCidadaoException extends RuntimeException {

    public TerritorioCidadaoException(Long cidadaoId, String message) {
        super("Cidadão " + cidadaoId + ": " + message);
    }
}

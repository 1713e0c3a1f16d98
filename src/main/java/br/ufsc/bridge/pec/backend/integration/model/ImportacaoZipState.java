package br.ufsc.bridge.pec.backend.integration.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * State of a zip import: running, done with its counts, or failed with a message.
 */
@Getter
@AllArgsConstructor
public class ImportacaoZipState {

    private final String nomeArquivo;
    private final Status status;
    private final int fichasImportadas;
    private final int fichasRejeitadas;
    private final String mensagem;

    public enum Status {
        EM_ANDAMENTO,
        CONCLUIDA,
        FALHOU
    }
}

/*
 * Origins of received records with Long ids, and a lookup from id back to constant.
 */
package br.ufsc.bridge.pec.model.transmissao;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Where received records came from.
 */
@Getter
@AllArgsConstructor
public enum TipoOrigemDadoTransporteEnum {
    IMPORTACAO_ZIP(1L),
    RECEBIMENTO_ONLINE_EXTERNO(2L);

    private final Long id;

    /**
     * An unknown id gives null.
     */
    public static TipoOrigemDadoTransporteEnum getTipoOrigemRecebidoById(Long id) {
        // Scans both constants in order. Long.equals is false for null, so a null id also gives
        // null; for example, 2L gives RECEBIMENTO_ONLINE_EXTERNO.
        return Arrays.stream(values()).filter(tipo -> tipo.id.equals(id)).findFirst().orElse(null);
    }
}

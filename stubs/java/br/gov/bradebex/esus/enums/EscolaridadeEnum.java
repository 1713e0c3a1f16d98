// Replaces the older backend's education levels: the record's answer code of each level.
package br.gov.bradebex.esus.enums;

import java.util.Arrays;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public enum EscolaridadeEnum {
    CRECHE(1L, 51L),
    PRE_ESCOLA(2L, 52L),
    ENSINO_FUNDAMENTAL(3L, 54L),
    ENSINO_MEDIO(4L, 60L),
    SUPERIOR(5L, 63L),
    NENHUM(6L, 105L);

    private final Long escolaridadeId;
    private final Long perguntaDetalheId;

    /**
     * Null for an education level with no answer code.
     */
    public static Long getPerguntaDetalheIdByEscolaridadeId(Long escolaridadeId) {
        return Arrays.stream(values()).filter(e -> e.escolaridadeId.equals(escolaridadeId))
                .map(e -> e.perguntaDetalheId).findFirst().orElse(null);
    }
}

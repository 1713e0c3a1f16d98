// Replaces the older backend's education levels: the record's answer code of each level.
package br.gov.bradebex.esus.enums;

import java.util.Arrays;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public enum EscolaridadeEnum {
    CRECHE(1L, 101L),
    PRE_ESCOLA(2L, 102L),
    ENSINO_FUNDAMENTAL(3L, 103L),
    ENSINO_MEDIO(4L, 104L),
    SUPERIOR(5L, 105L),
    NENHUM(6L, 106L);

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

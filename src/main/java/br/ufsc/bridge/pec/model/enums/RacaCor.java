/*
 * Race and colour constants, each with a Long id; Cidadao stores the constant name.
 */
package br.ufsc.bridge.pec.model.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum RacaCor {
    BRANCA(1L),
    PRETA(2L),
    PARDA(3L),
    AMARELA(4L),
    INDIGENA(5L),
    SEM_INFORMACAO(6L);

    private final Long id;
}

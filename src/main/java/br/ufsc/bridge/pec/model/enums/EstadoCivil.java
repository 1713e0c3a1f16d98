/*
 * Marital statuses, each with a Long id read through getId; Cidadao stores the name instead.
 */
package br.ufsc.bridge.pec.model.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum EstadoCivil {
    SOLTEIRO(1L),
    CASADO(2L),
    SEPARADO(3L),
    DIVORCIADO(4L),
    VIUVO(5L),
    UNIAO_ESTAVEL(6L);

    private final Long id;
}

/*
 * Blood types with Long ids from 1 to 8 in declaration order; Cidadao stores the constant name.
 */
package br.ufsc.bridge.pec.model.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum TipoSanguineoEnum {
    A_POSITIVO(1L),
    A_NEGATIVO(2L),
    B_POSITIVO(3L),
    B_NEGATIVO(4L),
    AB_POSITIVO(5L),
    AB_NEGATIVO(6L),
    O_POSITIVO(7L),
    O_NEGATIVO(8L);

    private final Long id;
}

/*
 * Sex constants with Long ids; Cidadao persists the name.
 */
package br.ufsc.bridge.pec.model.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum Sexo {
    MASCULINO(1L),
    FEMININO(2L),
    INDETERMINADO(3L),
    IGNORADO(4L);

    private final Long id;
}

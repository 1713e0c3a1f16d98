/*
 * Nationality constants with Long ids; Cidadao persists the constant name, not the id.
 */
package br.ufsc.bridge.pec.model.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum Nacionalidade {
    BRASILEIRA(1L),
    NATURALIZADO(2L),
    ESTRANGEIRO(3L);

    private final Long id;
}

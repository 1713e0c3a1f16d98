package br.ufsc.bridge.pec.model.saudeindigena;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The social role of an indigenous citizen in the village.
 */
@Getter
@AllArgsConstructor
public enum FuncaoSocial {
    CACIQUE(1L),
    PAJE(2L),
    LIDERANCA(3L),
    PARTEIRA(4L),
    OUTRA(5L);

    private final Long id;
}

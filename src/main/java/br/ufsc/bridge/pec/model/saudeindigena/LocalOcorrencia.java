/*
 * Birth-place options with Long ids; CidadaoAldeado persists the constant name.
 */
package br.ufsc.bridge.pec.model.saudeindigena;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Where a birth took place.
 */
@Getter
@AllArgsConstructor
public enum LocalOcorrencia {
    HOSPITAL(1L),
    OUTRO_ESTABELECIMENTO_SAUDE(2L),
    DOMICILIO(3L),
    ALDEIA(4L),
    OUTROS(5L);

    private final Long id;
}

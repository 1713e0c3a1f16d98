/*
 * Sexual orientations with Long ids read through getId; Cidadao's column stores the constant name.
 */
package br.ufsc.bridge.pec.model.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum OrientacaoSexualDbEnum {
    HETEROSSEXUAL(1L),
    GAY(2L),
    LESBICA(3L),
    BISSEXUAL(4L),
    ASSEXUAL(5L),
    PANSEXUAL(6L),
    OUTRO(7L);

    private final Long id;
}

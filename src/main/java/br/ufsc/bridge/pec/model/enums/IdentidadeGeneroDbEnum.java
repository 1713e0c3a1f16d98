/*
 * Gender identities, each with a Long id read through getId; Cidadao's column stores the constant
 * name.
 */
package br.ufsc.bridge.pec.model.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum IdentidadeGeneroDbEnum {
    HOMEM_CIS(1L),
    MULHER_CIS(2L),
    HOMEM_TRANS(3L),
    MULHER_TRANS(4L),
    TRAVESTI(5L),
    NAO_BINARIO(6L),
    OUTRO(7L);

    private final Long id;
}

// Replaces the older backend's answer codes of the individual record (only the exit reasons used here).
package br.gov.bradebex.esus.cds.common.api.enums.cadastroindividual;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum PerguntaDetalheDbEnum {
    SAIDA_CIDADAO_OBITO(1L),
    SAIDA_CIDADAO_MUDANCA_TERRITORIO(2L);

    private final Long id;
}

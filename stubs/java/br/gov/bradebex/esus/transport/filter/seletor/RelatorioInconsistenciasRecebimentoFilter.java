// Replaces the older backend's filter of the reception inconsistency report.
package br.gov.bradebex.esus.transport.filter.seletor;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RelatorioInconsistenciasRecebimentoFilter {

    private ControleRecebimentoLotePageSeletor seletor;
    private Long recebimentoLoteId;
}

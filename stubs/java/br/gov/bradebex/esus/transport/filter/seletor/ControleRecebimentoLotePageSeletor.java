// Replaces the older backend's selector of received batches: origins, period and installer name.
package br.gov.bradebex.esus.transport.filter.seletor;

import br.gov.braretro.common.PeriodRowItem;
import br.ufsc.bridge.pec.model.transmissao.TipoOrigemDadoTransporteEnum;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ControleRecebimentoLotePageSeletor {

    private List<TipoOrigemDadoTransporteEnum> tipoOrigemList;
    private PeriodRowItem periodo;
    private String nomeInstalador;
}

/*
 * Socio-economic answers set once through the Lombok builder and read through getters: two yes/no
 * food answers and a list of benefit ids.
 */
package br.ufsc.bridge.pec.backend.integration.model.transmissible;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class InformacoesSocioEconomicasThriftDto {
    private Boolean alimentosAcabaramAntesTerDinheiroComprarMais;
    private Boolean comeuAlgunsAlimentosQueTinhaDinheiroAcabou;
    private List<Long> beneficiosSociais;
}

/*
 * Health-conditions section of the individual record: yes/no flags, free-text descriptions, and
 * three lists of Long condition codes.
 */
package br.ufsc.bridge.pec.backend.integration.model.transmissible;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class CondicoesDeSaudeThriftDto {
    private Boolean statusEhGestante;
    private String maternidadeDeReferencia;
    private Long situacaoPeso;
    private Boolean statusEstaAcamado;
    private Boolean statusEstaDomiciliado;
    private Boolean statusEhFumante;
    private Boolean statusEhDependenteAlcool;
    private Boolean statusEhDependenteOutrasDrogas;
    private Boolean statusUsaOutrasPraticasIntegrativasOuComplementares;
    private Boolean statusDiagnosticoMental;
    private Boolean statusTemHipertensaoArterial;
    private Boolean statusTemDiabetes;
    private Boolean statusTemTeveCancer;
    private Boolean statusTeveAvcDerrame;
    private Boolean statusTeveInfarto;
    private Boolean statusTemHanseniase;
    private Boolean statusTemTuberculose;
    private Boolean statusTeveDoencaCardiaca;
    /**
     * doencaCardiaca, doencaRins and doencaRespiratoria hold Long codes and sit next to their
     * status flags; a list the builder leaves unset is null, not empty.
     */
    private List<Long> doencaCardiaca;
    private Boolean statusTemTeveDoencasRins;
    private List<Long> doencaRins;
    private Boolean statusTemDoencaRespiratoria;
    private List<Long> doencaRespiratoria;
    private Boolean statusTeveInternadoEm12Meses;
    /**
     * Free-text fields stay null when the builder leaves them unset.
     */
    private String descricaoCausaInternacaoEm12Meses;
    private Boolean statusUsaPlantaMedicinais;
    private String descricaoPlantasMedicinaisUsadas;
    private String descricaoOutraCondicao1;
    private String descricaoOutraCondicao2;
    private String descricaoOutraCondicao3;
    private Boolean statusTratamentoPsiquicoOuProblemaMentalV2000;
}

/*
 * Lombok-built view of an individual record shaped like its Thrift struct: flags, uuids tying it
 * to its originating record and to the citizen, and one nested DTO per section of the record.
 */
package br.ufsc.bridge.pec.backend.integration.model.transmissible;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class CadastroIndividualThriftDto {
    /**
     * The flags are Boolean wrappers, so any the builder leaves unset are null rather than false.
     */
    private Boolean fichaAtualizada;
    private Boolean statusTermoRecusaCadastroIndividualAtencaoBasica;
    private Integer tpCdsOrigem;
    private String uuid;
    private String uuidFichaOriginadora;
    private String uuidCidadao;
    private Boolean statusCadastroIndividualInativo;
    private Boolean statusGeradoAutomaticamente;
    private SaidaCidadaoCadastroThriftDto saidaCidadaoCadastro;
    private UnicaLotacaoHeaderThriftDto unicaLotacaoHeader;
    private CondicoesDeSaudeThriftDto condicoesDeSaude;
    private HeaderCdsCadastroThriftDto dadosGeraisV2000;
    private EmSituacaoDeRuaThriftDto emSituacaoDeRua;
    private IdentificacaoUsuarioCidadaoThriftDto identificacaoUsuarioCidadao;
    private InformacoesSociodemograficasThriftDto informacoesSocioDemograficas;
    private InformacoesSocioEconomicasThriftDto informacoesSocioEconomicas;
    private CidadaoAldeadoThriftDto cidadaoAldeado;
}

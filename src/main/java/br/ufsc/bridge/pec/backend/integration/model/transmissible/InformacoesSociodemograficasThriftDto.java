/*
 * A citizen's sociodemographic answers, set once through the Lombok builder and read through
 * getters. Single-choice answers are Long codes, and multi-choice answers such as
 * deficienciasCidadao and responsavelPorCrianca are lists. The Boolean status fields hold yes/no
 * answers or whether the citizen chose to answer a question.
 */
package br.ufsc.bridge.pec.backend.integration.model.transmissible;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class InformacoesSociodemograficasThriftDto {
    private Long coPovoComunidadeTradicional;
    private List<Long> deficienciasCidadao;
    private Long grauInstrucaoCidadao;
    /**
     * Pairs with identidadeGeneroCidadao just below, as statusDesejaInformarOrientacaoSexual pairs
     * with orientacaoSexualCidadao.
     */
    private Boolean statusDesejaInformarIdentidadeGenero;
    private Long identidadeGeneroCidadao;
    private Boolean statusDesejaInformarOrientacaoSexual;
    private Long orientacaoSexualCidadao;
    private Boolean statusFrequentaEscola;
    private List<Long> responsavelPorCrianca;
    private Long situacaoMercadoTrabalhoCidadao;
    private Boolean statusPossuiPlanoSaudePrivado;
    private Boolean statusFrequentaBenzedeira;
    private Boolean statusParticipaGrupoComunitario;
    private Boolean statusMembroPovoComunidadeTradicional;
    private Boolean statusTemAlgumaDeficiencia;
    /**
     * Kept as a String, unlike the Long codes around it, so the occupation code is sent as
     * written.
     */
    private String ocupacaoCodigoCbo2002;
    private Long relacaoParentescoCidadao;
    private Boolean statusAtendimentoSocioeducativo;
    /**
     * Integer here, while the other coded answers are Long.
     */
    private Integer tipoAtendimentoSocioeducativo;
    private Integer tempoAtendimentoSocioeducativo;
    private String povoComunidadeTradicionalV420;
    private Long responsavelPorCriancaV2000;
    private Long motivoSaidaCidadaoV2000;
}

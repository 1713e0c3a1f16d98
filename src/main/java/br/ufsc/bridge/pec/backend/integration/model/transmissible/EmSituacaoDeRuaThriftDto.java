/*
 * Street-situation section of the individual record. It holds flags, a time span and a meal count
 * as Long codes, two free-text fields, and two lists of Long codes.
 */
package br.ufsc.bridge.pec.backend.integration.model.transmissible;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class EmSituacaoDeRuaThriftDto {
    private Boolean statusSituacaoRua;
    private Boolean statusRecebeBeneficio;
    private Boolean statusPossuiReferenciaFamiliar;
    private Boolean statusAcompanhadoPorOutraInstituicao;
    private Boolean statusTemAcessoHigienePessoalSituacaoRua;
    private Boolean statusVisitaFamiliarFrequentemente;
    private Long tempoSituacaoRua;
    private Long quantidadeAlimentacoesAoDiaSituacaoRua;
    private String outraInstituicaoQueAcompanha;
    private String grauParentescoFamiliarFrequentado;
    /**
     * Lists the builder leaves unset are null, not empty.
     */
    private List<Long> origemAlimentoSituacaoRua;
    private List<Long> higienePessoalSituacaoRua;
}

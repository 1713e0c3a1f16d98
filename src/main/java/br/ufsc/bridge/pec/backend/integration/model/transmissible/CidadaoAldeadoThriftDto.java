/*
 * Indigenous-citizen section of the individual record. Its dates are held as Long numbers rather
 * than date types, and its codes are Integer or Long values.
 */
package br.ufsc.bridge.pec.backend.integration.model.transmissible;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class CidadaoAldeadoThriftDto {
    private Boolean stCidadaoAldeado;
    private String nomeTradicional;
    private String responsavelLegal;
    private Integer localOcorrenciaNascimento;
    private Long aldeiaNascimento;
    private Long dataReconhecimento;
    private Integer funcaoSocial;
    private String unidadeDaFunai;
    private Integer livro;
    private Integer folha;
    private String numCadastroUnico;
    private Long dataEmissao;
    private String numeroDneUf;
    private Long dataAusencia;
    private Long dataRetorno;
}

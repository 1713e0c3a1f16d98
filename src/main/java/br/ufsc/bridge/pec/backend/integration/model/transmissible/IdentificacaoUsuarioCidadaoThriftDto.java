/*
 * Identification section of the individual record: names, parents, contact details, documents,
 * birth and nationality data, and the citizen's place in the family and in the microarea.
 */
package br.ufsc.bridge.pec.backend.integration.model.transmissible;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class IdentificacaoUsuarioCidadaoThriftDto {
    private String nomeCidadao;
    private String nomeSocial;
    private String codigoIbgeMunicipioNascimento;
    private Long dataNascimentoCidadao;
    private Long dataNascimentoResponsavelV2000;
    private Boolean desconheceNomeMae;
    private Boolean desconheceNomePai;
    private String nomeMaeCidadao;
    private String nomePaiCidadao;
    private String emailCidadao;
    private Long nacionalidadeCidadao;
    private String cpfCidadao;
    private String cnsCidadao;
    /**
     * The family head's CPF and CNS are the same kinds of identifier that
     * CidadaoNucleoFamiliarService matches against cpfCnsResponsavel.
     */
    private String cpfResponsavelFamiliar;
    private String cnsResponsavelFamiliar;
    private String telefoneCelular;
    private String numeroNisPisPasep;
    private Long paisNascimento;
    private Long racaCorCidadao;
    private Long sexoCidadao;
    private Boolean statusEhResponsavel;
    private Long etnia;
    private Long dtNaturalizacao;
    private String portariaNaturalizacao;
    private Long dtEntradaBrasil;
    /**
     * microArea is a String here, while the header DTO holds its microarea as a Long.
     */
    private String microArea;
    private Boolean stForaArea;
    private Long estadoCivil;
    private Long tipoSanguineo;
    private Boolean stNaoPossuiCpf;
    private Long justificativaNaoPossuiCpf;
    private String numeroDnv;
}

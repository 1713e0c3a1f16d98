/*
 * Maps a citizen identification record between the generated Thrift struct and its DTO in both
 * directions, using two static convert overloads that Java picks by argument type. Reading goes
 * through the Thrift fields by their _Fields constants and passes each value into the DTO builder.
 * Writing creates an empty Thrift struct and sets each field from the DTO getters, using the same
 * constants. Both directions cover the same 32 fields, so a record converted one way and back
 * keeps exactly those fields. No state is shared between calls, and a field added to either type
 * must be added to both methods to survive a round trip.
 */
package br.ufsc.bridge.esus.integration.transmissible.converter;

import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.IdentificacaoUsuarioCidadaoThrift;
import br.ufsc.bridge.esus.thrift.ThriftUtils;
import br.ufsc.bridge.pec.backend.integration.model.transmissible.IdentificacaoUsuarioCidadaoThriftDto;

/**
 * Holds only static methods. A call such as convert(null) with a bare null literal does not
 * compile, because both overloads accept it and neither is more specific.
 */
public class IdentificacaoUsuarioCidadaoEsusConverter {

    /**
     * Each field is read through ThriftUtils as the type of its DTO builder slot (String,
     * Long or Boolean). A slot type that does not match the Thrift field's type compiles but throws
     * ClassCastException when this method runs.
     */
    public static IdentificacaoUsuarioCidadaoThriftDto convert(IdentificacaoUsuarioCidadaoThrift thrift) {
        // Each builder call takes one Thrift field, and the DTO exists only once build() runs at
        // the end. If any read throws, the caller never receives a partly filled DTO.
        return IdentificacaoUsuarioCidadaoThriftDto.builder()
                .nomeCidadao(ThriftUtils.getThiftFieldValue(thrift, IdentificacaoUsuarioCidadaoThrift._Fields.NOME_CIDADAO))
                .nomeSocial(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.NOME_SOCIAL))
                .codigoIbgeMunicipioNascimento(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.CODIGO_IBGE_MUNICIPIO_NASCIMENTO))
                .dataNascimentoCidadao(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.DATA_NASCIMENTO_CIDADAO))
                .dataNascimentoResponsavelV2000(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.DATA_NASCIMENTO_RESPONSAVEL_V2000))
                .desconheceNomeMae(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.DESCONHECE_NOME_MAE))
                .desconheceNomePai(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.DESCONHECE_NOME_PAI))
                .nomeMaeCidadao(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.NOME_MAE_CIDADAO))
                .nomePaiCidadao(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.NOME_PAI_CIDADAO))
                .emailCidadao(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.EMAIL_CIDADAO))
                .nacionalidadeCidadao(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.NACIONALIDADE_CIDADAO))
                .cpfCidadao(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.CPF_CIDADAO))
                .cnsCidadao(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.CNS_CIDADAO))
                .cpfResponsavelFamiliar(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.CPF_RESPONSAVEL_FAMILIAR))
                .cnsResponsavelFamiliar(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.CNS_RESPONSAVEL_FAMILIAR))
                .telefoneCelular(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.TELEFONE_CELULAR))
                .numeroNisPisPasep(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.NUMERO_NIS_PIS_PASEP))
                .paisNascimento(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.PAIS_NASCIMENTO))
                .racaCorCidadao(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.RACA_COR_CIDADAO))
                .sexoCidadao(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.SEXO_CIDADAO))
                .statusEhResponsavel(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.STATUS_EH_RESPONSAVEL))
                .etnia(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.ETNIA))
                .dtNaturalizacao(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.DT_NATURALIZACAO))
                .portariaNaturalizacao(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.PORTARIA_NATURALIZACAO))
                .dtEntradaBrasil(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.DT_ENTRADA_BRASIL))
                .microArea(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.MICRO_AREA))
                .stForaArea(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.ST_FORA_AREA))
                .estadoCivil(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.ESTADO_CIVIL))
                .tipoSanguineo(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.TIPO_SANGUINEO))
                .stNaoPossuiCpf(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.ST_NAO_POSSUI_CPF))
                .justificativaNaoPossuiCpf(ThriftUtils.getThiftFieldValue(thrift , IdentificacaoUsuarioCidadaoThrift._Fields.JUSTIFICATIVA_NAO_POSSUI_CPF))
                .numeroDnv(ThriftUtils.getThiftFieldValue(thrift, IdentificacaoUsuarioCidadaoThrift._Fields.DNV))
                .build();
    }

    /**
     * Builds a new Thrift struct from the DTO, the reverse of the method above. A null esusDto
     * throws NullPointerException at the first getter, before any struct is returned.
     */
    public static IdentificacaoUsuarioCidadaoThrift convert(IdentificacaoUsuarioCidadaoThriftDto esusDto) {
        // Starts from an empty struct, so any Thrift field not set below stays unset in the
        // result.
        IdentificacaoUsuarioCidadaoThrift thrift = new IdentificacaoUsuarioCidadaoThrift();
        // Generated Thrift setFieldValue unsets the field when the value is null and otherwise
        // casts the value to the field's type. A null getter therefore leaves the field absent,
        // and a getter whose type does not match the field throws ClassCastException here.
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.NOME_CIDADAO, esusDto.getNomeCidadao());
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.NOME_SOCIAL, esusDto.getNomeSocial());
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.CODIGO_IBGE_MUNICIPIO_NASCIMENTO, esusDto.getCodigoIbgeMunicipioNascimento());
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.DATA_NASCIMENTO_CIDADAO, esusDto.getDataNascimentoCidadao());
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.DATA_NASCIMENTO_RESPONSAVEL_V2000, esusDto.getDataNascimentoResponsavelV2000());
        // For the Boolean flags, the generated setter unboxes a non-null value and marks the field
        // as set. A null value takes the unset branch, so it never reaches unboxing.
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.DESCONHECE_NOME_MAE, esusDto.getDesconheceNomeMae());
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.DESCONHECE_NOME_PAI, esusDto.getDesconheceNomePai());
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.NOME_MAE_CIDADAO, esusDto.getNomeMaeCidadao());
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.NOME_PAI_CIDADAO, esusDto.getNomePaiCidadao());
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.EMAIL_CIDADAO, esusDto.getEmailCidadao());
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.NACIONALIDADE_CIDADAO, esusDto.getNacionalidadeCidadao());
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.CPF_CIDADAO, esusDto.getCpfCidadao());
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.CNS_CIDADAO, esusDto.getCnsCidadao());
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.CPF_RESPONSAVEL_FAMILIAR, esusDto.getCpfResponsavelFamiliar());
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.CNS_RESPONSAVEL_FAMILIAR, esusDto.getCnsResponsavelFamiliar());
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.TELEFONE_CELULAR, esusDto.getTelefoneCelular());
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.NUMERO_NIS_PIS_PASEP, esusDto.getNumeroNisPisPasep());
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.PAIS_NASCIMENTO, esusDto.getPaisNascimento());
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.RACA_COR_CIDADAO, esusDto.getRacaCorCidadao());
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.SEXO_CIDADAO, esusDto.getSexoCidadao());
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.STATUS_EH_RESPONSAVEL, esusDto.getStatusEhResponsavel());
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.ETNIA, esusDto.getEtnia());
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.DT_NATURALIZACAO, esusDto.getDtNaturalizacao());
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.PORTARIA_NATURALIZACAO, esusDto.getPortariaNaturalizacao());
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.DT_ENTRADA_BRASIL, esusDto.getDtEntradaBrasil());
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.MICRO_AREA, esusDto.getMicroArea());
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.ST_FORA_AREA, esusDto.getStForaArea());
        // The no-CPF flag and its justification are copied independently. Nothing here requires
        // one to be present when the other is.
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.ST_NAO_POSSUI_CPF, esusDto.getStNaoPossuiCpf());
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.JUSTIFICATIVA_NAO_POSSUI_CPF, esusDto.getJustificativaNaoPossuiCpf());
        // DNV is the only field whose DTO property name, numeroDnv, differs from its Thrift
        // constant name. The reading method maps the same pair.
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.DNV, esusDto.getNumeroDnv());
        // These two are set after DNV here but read before it in the other method. Each call
        // writes only its own field, so the order of the calls does not change the result.
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.ESTADO_CIVIL, esusDto.getEstadoCivil());
        thrift.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.TIPO_SANGUINEO, esusDto.getTipoSanguineo());
        // Only fields whose DTO values were non-null come back marked as set.
        return thrift;
    }
}

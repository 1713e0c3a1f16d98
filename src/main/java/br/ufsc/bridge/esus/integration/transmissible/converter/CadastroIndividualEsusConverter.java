/*
 * Converts an individual registration between the generated Thrift struct and its DTO in both
 * directions. Scalar flags and ids are copied directly. Each nested section goes to its own
 * converter through nullSafeConverter, so a missing section stays null and never reaches a
 * converter. The two convert overloads must map the same fields, or data is lost on a round trip,
 * and both pair the struct's header transport with the DTO's unicaLotacaoHeader.
 */
package br.ufsc.bridge.esus.integration.transmissible.converter;

import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.CadastroIndividualThrift;
import br.ufsc.bridge.pec.backend.integration.model.transmissible.CadastroIndividualThriftDto;

import java.util.Optional;
import java.util.function.Function;

public class CadastroIndividualEsusConverter {

    /**
     * Reads the struct through its typed getters, so no casts happen in this direction, and the
     * builder boxes the boolean flags.
     */
    public static CadastroIndividualThriftDto convert(CadastroIndividualThrift thrift) {
        return CadastroIndividualThriftDto.builder()
                .fichaAtualizada(thrift.isFichaAtualizada())
                .statusTermoRecusaCadastroIndividualAtencaoBasica(thrift.isStatusTermoRecusaCadastroIndividualAtencaoBasica())
                .tpCdsOrigem(thrift.getTpCdsOrigem())
                .uuid(thrift.getUuid())
                .uuidFichaOriginadora(thrift.getUuidFichaOriginadora())
                .uuidCidadao(thrift.getUuidCidadao())
                .statusCadastroIndividualInativo(thrift.isStatusCadastroIndividualInativo())
                .statusGeradoAutomaticamente(thrift.isStatusGeradoAutomaticamente())

                .saidaCidadaoCadastro(nullSafeConverter(thrift.getSaidaCidadaoCadastro(), SaidaCidadaoCadastroEsusConverter::convert))
                .unicaLotacaoHeader(nullSafeConverter(thrift.getHeaderTransport(), UnicaLotacaoHeaderEsusConverter::convert))
                .condicoesDeSaude(nullSafeConverter(thrift.getCondicoesDeSaude(), CondicoesDeSaudeEsusConverter::convert))
                .dadosGeraisV2000(nullSafeConverter(thrift.getDadosGeraisV2000(), HeaderCdsCadastroEsusConverter::convert))
                .emSituacaoDeRua(nullSafeConverter(thrift.getEmSituacaoDeRua(), EmSituacaoDeRuaEsusConverter::convert))
                .identificacaoUsuarioCidadao(nullSafeConverter(thrift.getIdentificacaoUsuarioCidadao(), IdentificacaoUsuarioCidadaoEsusConverter::convert))
                .informacoesSocioDemograficas(nullSafeConverter(thrift.getInformacoesSocioDemograficas(), InformacoesSociodemograficasEsusConverter::convert))
                .informacoesSocioEconomicas(nullSafeConverter(thrift.getInformacoesSocioEconomicas(), InformacoesSocioEconomicasEsusConverter::convert))
                .cidadaoAldeado(nullSafeConverter(thrift.getCidadaoAldeado(), CidadaoAldeadoEsusConverter::convert))
                .build();
    }

    /**
     * Writes each value through setFieldValue keyed by _Fields. In Thrift-generated structs a null
     * value unsets the field, so a null DTO value or an absent section leaves that field unset. A
     * non-null value is cast to the field's type, so each DTO getter must return the matching
     * boxed type or a ClassCastException is thrown.
     */
    public static CadastroIndividualThrift convert(CadastroIndividualThriftDto esusDto) {
        CadastroIndividualThrift thrift = new CadastroIndividualThrift();

        thrift.setFieldValue(CadastroIndividualThrift._Fields.FICHA_ATUALIZADA, esusDto.getFichaAtualizada());
        thrift.setFieldValue(CadastroIndividualThrift._Fields.STATUS_TERMO_RECUSA_CADASTRO_INDIVIDUAL_ATENCAO_BASICA, esusDto.getStatusTermoRecusaCadastroIndividualAtencaoBasica());
        thrift.setFieldValue(CadastroIndividualThrift._Fields.TP_CDS_ORIGEM, esusDto.getTpCdsOrigem());
        thrift.setFieldValue(CadastroIndividualThrift._Fields.UUID, esusDto.getUuid());
        thrift.setFieldValue(CadastroIndividualThrift._Fields.UUID_FICHA_ORIGINADORA, esusDto.getUuidFichaOriginadora());
        thrift.setFieldValue(CadastroIndividualThrift._Fields.UUID_CIDADAO, esusDto.getUuidCidadao());
        thrift.setFieldValue(CadastroIndividualThrift._Fields.STATUS_CADASTRO_INDIVIDUAL_INATIVO, esusDto.getStatusCadastroIndividualInativo());
        thrift.setFieldValue(CadastroIndividualThrift._Fields.STATUS_GERADO_AUTOMATICAMENTE, esusDto.getStatusGeradoAutomaticamente());

        // Nested sections are written in a different order than they are read, which is harmless
        // because each call targets its own key.
        thrift.setFieldValue(CadastroIndividualThrift._Fields.CONDICOES_DE_SAUDE, nullSafeConverter(esusDto.getCondicoesDeSaude(), CondicoesDeSaudeEsusConverter::convert));
        thrift.setFieldValue(CadastroIndividualThrift._Fields.DADOS_GERAIS_V2000, nullSafeConverter(esusDto.getDadosGeraisV2000(), HeaderCdsCadastroEsusConverter::convert));
        thrift.setFieldValue(CadastroIndividualThrift._Fields.EM_SITUACAO_DE_RUA, nullSafeConverter(esusDto.getEmSituacaoDeRua(), EmSituacaoDeRuaEsusConverter::convert));
        thrift.setFieldValue(CadastroIndividualThrift._Fields.SAIDA_CIDADAO_CADASTRO, nullSafeConverter(esusDto.getSaidaCidadaoCadastro(), SaidaCidadaoCadastroEsusConverter::convert));
        // The DTO's unicaLotacaoHeader becomes the struct's header transport, mirroring the read
        // side.
        thrift.setFieldValue(CadastroIndividualThrift._Fields.HEADER_TRANSPORT, nullSafeConverter(esusDto.getUnicaLotacaoHeader(), UnicaLotacaoHeaderEsusConverter::convert));
        thrift.setFieldValue(CadastroIndividualThrift._Fields.IDENTIFICACAO_USUARIO_CIDADAO, nullSafeConverter(esusDto.getIdentificacaoUsuarioCidadao(), IdentificacaoUsuarioCidadaoEsusConverter::convert));
        thrift.setFieldValue(CadastroIndividualThrift._Fields.INFORMACOES_SOCIO_DEMOGRAFICAS, nullSafeConverter(esusDto.getInformacoesSocioDemograficas(), InformacoesSociodemograficasEsusConverter::convert));
        thrift.setFieldValue(CadastroIndividualThrift._Fields.INFORMACOES_SOCIO_ECONOMICAS, nullSafeConverter(esusDto.getInformacoesSocioEconomicas(), InformacoesSocioEconomicasEsusConverter::convert));
        thrift.setFieldValue(CadastroIndividualThrift._Fields.CIDADAO_ALDEADO, nullSafeConverter(esusDto.getCidadaoAldeado(), CidadaoAldeadoEsusConverter::convert));

        return thrift;
    }

    /**
     * Returns null without calling the converter when input is null, and Optional.map also turns a
     * null result from the converter into null. For example, a null getCidadaoAldeado() yields a
     * null cidadaoAldeado, while a present one is passed to CidadaoAldeadoEsusConverter.convert.
     */
    private static <T, R> R nullSafeConverter(final T input, final Function<T, R> converter) {
        return Optional.ofNullable(input)
                .map(converter)
                .orElse(null);
    }
}

/*
 * Copies the CidadaoAldeado section between the generated Thrift struct and its DTO, field by
 * field in both directions. Reading goes through ThriftUtils by _Fields key and writing through
 * the struct's setFieldValue. Both overloads list the same fifteen fields in the same order, and a
 * field added to one must be added to the other or it is dropped on a round trip.
 * CadastroIndividualEsusConverter calls these only for a section that is present.
 */
package br.ufsc.bridge.esus.integration.transmissible.converter;

import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.CidadaoAldeadoThrift;
import br.ufsc.bridge.esus.thrift.ThriftUtils;
import br.ufsc.bridge.pec.backend.integration.model.transmissible.CidadaoAldeadoThriftDto;

/**
 * Holds only static conversion methods and no state, so it is used without an instance.
 */
public class CidadaoAldeadoEsusConverter {

    /**
     * Values are read generically by _Fields key as the DTO types. Each type must match the Thrift
     * field type: Boolean, String, Integer or Long. If a field's type changes in the struct, its
     * DTO type must change too, or the mismatch throws ClassCastException.
     */
    public static CidadaoAldeadoThriftDto convert(CidadaoAldeadoThrift thrift) {
        return CidadaoAldeadoThriftDto.builder()
                .stCidadaoAldeado(ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.ST_CIDADAO_ALDEADO))
                .nomeTradicional(ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.NOME_TRADICIONAL))
                .responsavelLegal(ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.RESPONSAVEL_LEGAL))
                .localOcorrenciaNascimento(ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.LOCAL_OCORRENCIA_NASCIMENTO))
                .aldeiaNascimento(ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.ALDEIA_NASCIMENTO))
                .dataReconhecimento(ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.DATA_RECONHECIMENTO))
                .funcaoSocial(ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.FUNCAO_SOCIAL))
                .unidadeDaFunai(ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.UNIDADE_DA_FUNAI))
                .livro(ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.LIVRO))
                .folha(ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.FOLHA))
                .numCadastroUnico(ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.NUM_CADASTRO_UNICO))
                .dataEmissao(ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.DATA_EMISSAO))
                .numeroDneUf(ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.NUMERO_DNE_UF))
                .dataAusencia(ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.DATA_AUSENCIA))
                .dataRetorno(ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.DATA_RETORNO))
                .build();
    }

    /**
     * Fills a new struct key by key. In Thrift-generated code a null value unsets the field, and a
     * non-null value is cast to the field's type, so a DTO type that differs from the struct's
     * throws ClassCastException here as well as on the read side.
     */
    public static CidadaoAldeadoThrift convert(CidadaoAldeadoThriftDto esusDto) {
        CidadaoAldeadoThrift thrift = new CidadaoAldeadoThrift();

        thrift.setFieldValue(CidadaoAldeadoThrift._Fields.ST_CIDADAO_ALDEADO, esusDto.getStCidadaoAldeado());
        thrift.setFieldValue(CidadaoAldeadoThrift._Fields.NOME_TRADICIONAL, esusDto.getNomeTradicional());
        thrift.setFieldValue(CidadaoAldeadoThrift._Fields.RESPONSAVEL_LEGAL, esusDto.getResponsavelLegal());
        thrift.setFieldValue(CidadaoAldeadoThrift._Fields.LOCAL_OCORRENCIA_NASCIMENTO, esusDto.getLocalOcorrenciaNascimento());
        thrift.setFieldValue(CidadaoAldeadoThrift._Fields.ALDEIA_NASCIMENTO, esusDto.getAldeiaNascimento());
        // Date fields are passed on as the DTO holds them, so the DTO must already use the
        // struct's representation, because nothing in this class converts them.
        thrift.setFieldValue(CidadaoAldeadoThrift._Fields.DATA_RECONHECIMENTO, esusDto.getDataReconhecimento());
        thrift.setFieldValue(CidadaoAldeadoThrift._Fields.FUNCAO_SOCIAL, esusDto.getFuncaoSocial());
        thrift.setFieldValue(CidadaoAldeadoThrift._Fields.UNIDADE_DA_FUNAI, esusDto.getUnidadeDaFunai());
        thrift.setFieldValue(CidadaoAldeadoThrift._Fields.LIVRO, esusDto.getLivro());
        thrift.setFieldValue(CidadaoAldeadoThrift._Fields.FOLHA, esusDto.getFolha());
        thrift.setFieldValue(CidadaoAldeadoThrift._Fields.NUM_CADASTRO_UNICO, esusDto.getNumCadastroUnico());
        thrift.setFieldValue(CidadaoAldeadoThrift._Fields.DATA_EMISSAO, esusDto.getDataEmissao());
        thrift.setFieldValue(CidadaoAldeadoThrift._Fields.NUMERO_DNE_UF, esusDto.getNumeroDneUf());
        thrift.setFieldValue(CidadaoAldeadoThrift._Fields.DATA_AUSENCIA, esusDto.getDataAusencia());
        thrift.setFieldValue(CidadaoAldeadoThrift._Fields.DATA_RETORNO, esusDto.getDataRetorno());

        return thrift;
    }
}

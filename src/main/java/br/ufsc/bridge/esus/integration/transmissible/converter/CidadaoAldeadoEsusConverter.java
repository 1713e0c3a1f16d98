package br.ufsc.bridge.esus.integration.transmissible.converter;

import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.CidadaoAldeadoThrift;
import br.ufsc.bridge.esus.thrift.ThriftUtils;
import br.ufsc.bridge.pec.backend.integration.model.transmissible.CidadaoAldeadoThriftDto;

/**
 * Field-by-field two-way mapping between CidadaoAldeadoThrift and CidadaoAldeadoThriftDto. Both
 * methods list the same fifteen fields, so a round trip keeps all of them. Any field added to the
 * Thrift struct needs an entry in each method.
 */
public class CidadaoAldeadoEsusConverter {

    /**
     * Values are read generically by _Fields key and then cast. Each cast must match the Thrift
     * field type: Boolean, String, Integer or Long. If a field's type changes in the struct, its
     * cast and DTO type must change too, or the mismatch throws ClassCastException.
     */
    public static CidadaoAldeadoThriftDto convert(CidadaoAldeadoThrift thrift) {
        return CidadaoAldeadoThriftDto.builder()
                .stCidadaoAldeado((Boolean) ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.ST_CIDADAO_ALDEADO))
                .nomeTradicional((String) ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.NOME_TRADICIONAL))
                .responsavelLegal((String) ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.RESPONSAVEL_LEGAL))
                .localOcorrenciaNascimento((Integer) ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.LOCAL_OCORRENCIA_NASCIMENTO))
                .aldeiaNascimento((Long) ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.ALDEIA_NASCIMENTO))
                .dataReconhecimento((Long) ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.DATA_RECONHECIMENTO))
                .funcaoSocial((Integer) ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.FUNCAO_SOCIAL))
                .unidadeDaFunai((String) ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.UNIDADE_DA_FUNAI))
                .livro((Integer) ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.LIVRO))
                .folha((Integer) ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.FOLHA))
                .numCadastroUnico((String) ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.NUM_CADASTRO_UNICO))
                .dataEmissao((Long) ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.DATA_EMISSAO))
                .numeroDneUf((String) ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.NUMERO_DNE_UF))
                .dataAusencia((Long) ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.DATA_AUSENCIA))
                .dataRetorno((Long) ThriftUtils.getThiftFieldValue(thrift, CidadaoAldeadoThrift._Fields.DATA_RETORNO))
                .build();
    }

    /**
     * The DTO's boxed values go straight into setFieldValue. A null unsets that Thrift field, so
     * absent DTO data does not become a default such as false or 0.
     */
    public static CidadaoAldeadoThrift convert(CidadaoAldeadoThriftDto esusDto) {
        CidadaoAldeadoThrift thrift = new CidadaoAldeadoThrift();

        thrift.setFieldValue(CidadaoAldeadoThrift._Fields.ST_CIDADAO_ALDEADO, esusDto.getStCidadaoAldeado());
        thrift.setFieldValue(CidadaoAldeadoThrift._Fields.NOME_TRADICIONAL, esusDto.getNomeTradicional());
        thrift.setFieldValue(CidadaoAldeadoThrift._Fields.RESPONSAVEL_LEGAL, esusDto.getResponsavelLegal());
        thrift.setFieldValue(CidadaoAldeadoThrift._Fields.LOCAL_OCORRENCIA_NASCIMENTO, esusDto.getLocalOcorrenciaNascimento());
        thrift.setFieldValue(CidadaoAldeadoThrift._Fields.ALDEIA_NASCIMENTO, esusDto.getAldeiaNascimento());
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

/*
 * Converts the common header of a CDS registration between its Thrift struct and DTO, copying six
 * keys each way. One overload reads them through ThriftUtils into a builder, and the other writes
 * them into a new struct with setFieldValue.
 */
package br.ufsc.bridge.esus.integration.transmissible.converter;

import br.gov.bradebex.esus.cds.transport.generated.thrift.common.HeaderCdsCadastroThrift;
import br.ufsc.bridge.esus.thrift.ThriftUtils;
import br.ufsc.bridge.pec.backend.integration.model.transmissible.HeaderCdsCadastroThriftDto;

/**
 * A stateless static converter whose two overloads are resolved by the argument's static type.
 */
public class HeaderCdsCadastroEsusConverter {

    /**
     * dataAtendimento and microarea are read as Long, and the other four fields as String. These
     * types must match the struct's declared types, or a ClassCastException is thrown here.
     */
    public static HeaderCdsCadastroThriftDto convert(HeaderCdsCadastroThrift thrift) {

        return HeaderCdsCadastroThriftDto.builder()
                .cnesUnidadeSaude(ThriftUtils.getThiftFieldValue(thrift, HeaderCdsCadastroThrift._Fields.CNES_UNIDADE_SAUDE))
                .cnsProfissional(ThriftUtils.getThiftFieldValue(thrift, HeaderCdsCadastroThrift._Fields.CNS_PROFISSIONAL))
                .codigoIbgeMunicipio(ThriftUtils.getThiftFieldValue(thrift, HeaderCdsCadastroThrift._Fields.CODIGO_IBGE_MUNICIPIO))
                .dataAtendimento(ThriftUtils.getThiftFieldValue(thrift, HeaderCdsCadastroThrift._Fields.DATA_ATENDIMENTO))
                .ineEquipe(ThriftUtils.getThiftFieldValue(thrift, HeaderCdsCadastroThrift._Fields.INE_EQUIPE))
                .microarea(ThriftUtils.getThiftFieldValue(thrift, HeaderCdsCadastroThrift._Fields.MICROAREA))
                .build();
    }

    /**
     * A null esusDto throws NullPointerException at its first getter. Otherwise each of the six
     * keys is set from the DTO. In Thrift-generated setFieldValue, a null getter result leaves
     * that key unset, and a value of the wrong type throws ClassCastException.
     */
    public static HeaderCdsCadastroThrift convert(HeaderCdsCadastroThriftDto esusDto) {

        HeaderCdsCadastroThrift thrift = new HeaderCdsCadastroThrift();

        thrift.setFieldValue(HeaderCdsCadastroThrift._Fields.CNES_UNIDADE_SAUDE, esusDto.getCnesUnidadeSaude());
        thrift.setFieldValue(HeaderCdsCadastroThrift._Fields.CNS_PROFISSIONAL, esusDto.getCnsProfissional());
        thrift.setFieldValue(HeaderCdsCadastroThrift._Fields.CODIGO_IBGE_MUNICIPIO, esusDto.getCodigoIbgeMunicipio());
        // dataAtendimento, like microarea, must reach setFieldValue as a Long, the type the reader
        // above expects. A DTO value of another type fails here.
        thrift.setFieldValue(HeaderCdsCadastroThrift._Fields.DATA_ATENDIMENTO, esusDto.getDataAtendimento());
        thrift.setFieldValue(HeaderCdsCadastroThrift._Fields.INE_EQUIPE, esusDto.getIneEquipe());
        thrift.setFieldValue(HeaderCdsCadastroThrift._Fields.MICROAREA, esusDto.getMicroarea());
        return thrift;
    }

}

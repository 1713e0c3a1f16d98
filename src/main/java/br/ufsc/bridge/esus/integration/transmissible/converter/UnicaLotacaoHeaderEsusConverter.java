/*
 * Copies the six header fields between the generated Thrift struct and its DTO, reading through
 * ThriftUtils in one static convert overload and writing with setFieldValue in the other.
 */
package br.ufsc.bridge.esus.integration.transmissible.converter;

import br.gov.bradebex.esus.cds.transport.generated.thrift.common.UnicaLotacaoHeaderThrift;
import br.gov.bradebex.esus.cds.transport.generated.thrift.common.UnicaLotacaoHeaderThrift._Fields;
import br.ufsc.bridge.esus.thrift.ThriftUtils;
import br.ufsc.bridge.pec.backend.integration.model.transmissible.UnicaLotacaoHeaderThriftDto;

public class UnicaLotacaoHeaderEsusConverter {

	/**
	 * Each DTO builder setter must take the field's generated Java type; a mismatch still compiles
	 * but throws ClassCastException when this runs.
	 */
	public static UnicaLotacaoHeaderThriftDto convert(UnicaLotacaoHeaderThrift thrift) {
		return UnicaLotacaoHeaderThriftDto.builder()
				.cboCodigo_2002(ThriftUtils.getThiftFieldValue(thrift, _Fields.CBO_CODIGO_2002))
				.codigoIbgeMunicipio(ThriftUtils.getThiftFieldValue(thrift, _Fields.CODIGO_IBGE_MUNICIPIO))
				.cnes(ThriftUtils.getThiftFieldValue(thrift, _Fields.CNES))
				.ine(ThriftUtils.getThiftFieldValue(thrift, _Fields.INE))
				.dataAtendimento(ThriftUtils.getThiftFieldValue(thrift, _Fields.DATA_ATENDIMENTO))
				.profissionalCNS(ThriftUtils.getThiftFieldValue(thrift, _Fields.PROFISSIONAL_CNS))
				.build();
	}

	/**
	 * Writes the same six fields into a new struct. A null getter result leaves that field unset,
	 * and a null esusDto throws NullPointerException at the first getter.
	 */
	public static UnicaLotacaoHeaderThrift convert(UnicaLotacaoHeaderThriftDto esusDto) {
		UnicaLotacaoHeaderThrift thrift = new UnicaLotacaoHeaderThrift();

		thrift.setFieldValue(_Fields.CBO_CODIGO_2002, esusDto.getCboCodigo_2002());
		thrift.setFieldValue(_Fields.CODIGO_IBGE_MUNICIPIO, esusDto.getCodigoIbgeMunicipio());
		thrift.setFieldValue(_Fields.CNES, esusDto.getCnes());
		thrift.setFieldValue(_Fields.INE, esusDto.getIne());
		thrift.setFieldValue(_Fields.DATA_ATENDIMENTO, esusDto.getDataAtendimento());
		thrift.setFieldValue(_Fields.PROFISSIONAL_CNS, esusDto.getProfissionalCNS());

		return thrift;
	}

}

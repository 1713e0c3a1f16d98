/*
 * Copies motivoSaidaCidadao, dataObito and numeroDO between the generated Thrift struct and its
 * DTO, with one stateless static convert overload per direction.
 */
package br.ufsc.bridge.esus.integration.transmissible.converter;

import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.SaidaCidadaoCadastroThrift;
import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.SaidaCidadaoCadastroThrift._Fields;
import br.ufsc.bridge.esus.thrift.ThriftUtils;
import br.ufsc.bridge.pec.backend.integration.model.transmissible.SaidaCidadaoCadastroThriftDto;

public class SaidaCidadaoCadastroEsusConverter {

	/**
	 * Each DTO type must match the generated field type (motivoSaidaCidadao and dataObito as Long,
	 * numeroDO as String), or ClassCastException is thrown.
	 */
	public static SaidaCidadaoCadastroThriftDto convert(SaidaCidadaoCadastroThrift thrift) {
		return SaidaCidadaoCadastroThriftDto.builder()
				.motivoSaidaCidadao(ThriftUtils.getThiftFieldValue(thrift, _Fields.MOTIVO_SAIDA_CIDADAO))
				.dataObito(ThriftUtils.getThiftFieldValue(thrift, _Fields.DATA_OBITO))
				.numeroDO(ThriftUtils.getThiftFieldValue(thrift, _Fields.NUMERO_DO)).build();
	}

	/**
	 * Writes the three DTO values into a new struct. A null value leaves its field unset, since
	 * generated setFieldValue unsets on null, and a null esusDto throws NullPointerException at
	 * the first getter.
	 */
	public static SaidaCidadaoCadastroThrift convert(SaidaCidadaoCadastroThriftDto esusDto) {
		SaidaCidadaoCadastroThrift thrift = new SaidaCidadaoCadastroThrift();

		thrift.setFieldValue(_Fields.MOTIVO_SAIDA_CIDADAO, esusDto.getMotivoSaidaCidadao());
		thrift.setFieldValue(_Fields.DATA_OBITO, esusDto.getDataObito());
		thrift.setFieldValue(_Fields.NUMERO_DO, esusDto.getNumeroDO());

		// The struct carries only those of the three fields that the DTO held as non-null.
		return thrift;
	}

}

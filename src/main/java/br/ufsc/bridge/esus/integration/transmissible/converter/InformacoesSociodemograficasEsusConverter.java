/*
 * Converts one Thrift struct and its DTO into each other, field by field, through two static
 * convert overloads chosen by argument type. One reads every _Fields entry through ThriftUtils
 * into the DTO builder. The other starts a new struct and writes each DTO getter back with the
 * struct's setFieldValue. Neither method keeps state, so calls can come in any order. The two
 * field lists mirror each other, so a field added to the struct or the DTO must be added in both
 * methods or it is lost on one side of a round trip.
 */
package br.ufsc.bridge.esus.integration.transmissible.converter;

import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.InformacoesSocioDemograficasThrift;
import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.InformacoesSocioDemograficasThrift._Fields;
import br.ufsc.bridge.esus.thrift.ThriftUtils;
import br.ufsc.bridge.pec.backend.integration.model.transmissible.InformacoesSociodemograficasThriftDto;

/**
 * Has only static methods and no fields; each conversion returns a new object and keeps no
 * reference to it.
 */
public class InformacoesSociodemograficasEsusConverter {

	/**
	 * Reads every field of the Thrift struct into the DTO builder. Each DTO type must match the Java
	 * type Thrift generates for that field (i64 as Long, i32 as Integer, list as List). A mismatch
	 * throws ClassCastException at runtime, not at compile time.
	 */
	public static InformacoesSociodemograficasThriftDto convert(InformacoesSocioDemograficasThrift thrift) {
		// The list reads are unchecked, so element types are not verified here and a wrong element
		// only fails when it is read.
		return InformacoesSociodemograficasThriftDto.builder()
				.coPovoComunidadeTradicional(ThriftUtils.getThiftFieldValue(thrift,
						_Fields.CO_POVO_COMUNIDADE_TRADICIONAL))
				.deficienciasCidadao(
						ThriftUtils.getThiftFieldValue(thrift, _Fields.DEFICIENCIAS_CIDADAO))
				.grauInstrucaoCidadao(
						ThriftUtils.getThiftFieldValue(thrift, _Fields.GRAU_INSTRUCAO_CIDADAO))
				.statusDesejaInformarIdentidadeGenero(ThriftUtils.getThiftFieldValue(thrift,
						_Fields.STATUS_DESEJA_INFORMAR_IDENTIDADE_GENERO))
				.identidadeGeneroCidadao(ThriftUtils.getThiftFieldValue(thrift, _Fields.IDENTIDADE_GENERO_CIDADAO))
				.statusDesejaInformarOrientacaoSexual(ThriftUtils.getThiftFieldValue(thrift,
						_Fields.STATUS_DESEJA_INFORMAR_ORIENTACAO_SEXUAL))
				.orientacaoSexualCidadao(
						ThriftUtils.getThiftFieldValue(thrift, _Fields.ORIENTACAO_SEXUAL_CIDADAO))
				.statusFrequentaEscola(ThriftUtils.getThiftFieldValue(thrift, _Fields.STATUS_FREQUENTA_ESCOLA))
				.responsavelPorCrianca(
						ThriftUtils.getThiftFieldValue(thrift, _Fields.RESPONSAVEL_POR_CRIANCA))
				.situacaoMercadoTrabalhoCidadao(
						ThriftUtils.getThiftFieldValue(thrift, _Fields.SITUACAO_MERCADO_TRABALHO_CIDADAO))
				.statusPossuiPlanoSaudePrivado(ThriftUtils.getThiftFieldValue(thrift,
						_Fields.STATUS_POSSUI_PLANO_SAUDE_PRIVADO))
				.statusFrequentaBenzedeira(
						ThriftUtils.getThiftFieldValue(thrift, _Fields.STATUS_FREQUENTA_BENZEDEIRA))
				.statusParticipaGrupoComunitario(ThriftUtils.getThiftFieldValue(thrift,
						_Fields.STATUS_PARTICIPA_GRUPO_COMUNITARIO))
				.statusMembroPovoComunidadeTradicional(ThriftUtils.getThiftFieldValue(thrift,
						_Fields.STATUS_MEMBRO_POVO_COMUNIDADE_TRADICIONAL))
				.statusTemAlgumaDeficiencia(
						ThriftUtils.getThiftFieldValue(thrift, _Fields.STATUS_TEM_ALGUMA_DEFICIENCIA))
				.ocupacaoCodigoCbo2002(ThriftUtils.getThiftFieldValue(thrift, _Fields.OCUPACAO_CODIGO_CBO2002))
				.relacaoParentescoCidadao(
						ThriftUtils.getThiftFieldValue(thrift, _Fields.RELACAO_PARENTESCO_CIDADAO))
				.statusAtendimentoSocioeducativo(ThriftUtils.getThiftFieldValue(thrift,
						_Fields.STATUS_ATENDIMENTO_SOCIOEDUCATIVO))
				.tipoAtendimentoSocioeducativo(
						ThriftUtils.getThiftFieldValue(thrift, _Fields.TIPO_ATENDIMENTO_SOCIOEDUCATIVO))
				.tempoAtendimentoSocioeducativo(
						ThriftUtils.getThiftFieldValue(thrift, _Fields.TEMPO_ATENDIMENTO_SOCIOEDUCATIVO))
				.povoComunidadeTradicionalV420(
						ThriftUtils.getThiftFieldValue(thrift, _Fields.POVO_COMUNIDADE_TRADICIONAL_V420))
				.responsavelPorCriancaV2000(
						ThriftUtils.getThiftFieldValue(thrift, _Fields.RESPONSAVEL_POR_CRIANCA_V2000))
				.motivoSaidaCidadaoV2000(
						ThriftUtils.getThiftFieldValue(thrift, _Fields.MOTIVO_SAIDA_CIDADAO_V2000))
				.build();
	}

	/**
	 * Writes the DTO's 23 values into a new struct. A null esusDto throws NullPointerException at
	 * the first getter. A null getter result leaves that field unset, because generated Thrift
	 * setFieldValue unsets a field when handed null.
	 */
	public static InformacoesSocioDemograficasThrift convert(InformacoesSociodemograficasThriftDto esusDto) {
		// A new struct per call means no values carry over from earlier conversions.
		InformacoesSocioDemograficasThrift thrift = new InformacoesSocioDemograficasThrift();
		
		// setFieldValue casts each value to the field's generated Java type, so a DTO getter of
		// another type still compiles but throws ClassCastException here; for example, an Integer
		// handed to an i64 field fails at this point.
		thrift.setFieldValue(_Fields.CO_POVO_COMUNIDADE_TRADICIONAL, esusDto.getCoPovoComunidadeTradicional());
		thrift.setFieldValue(_Fields.DEFICIENCIAS_CIDADAO, esusDto.getDeficienciasCidadao());
		thrift.setFieldValue(_Fields.GRAU_INSTRUCAO_CIDADAO, esusDto.getGrauInstrucaoCidadao());
		thrift.setFieldValue(_Fields.STATUS_DESEJA_INFORMAR_IDENTIDADE_GENERO, esusDto.getStatusDesejaInformarIdentidadeGenero());
		thrift.setFieldValue(_Fields.IDENTIDADE_GENERO_CIDADAO, esusDto.getIdentidadeGeneroCidadao());
		thrift.setFieldValue(_Fields.STATUS_DESEJA_INFORMAR_ORIENTACAO_SEXUAL, esusDto.getStatusDesejaInformarOrientacaoSexual());
		thrift.setFieldValue(_Fields.ORIENTACAO_SEXUAL_CIDADAO, esusDto.getOrientacaoSexualCidadao());
		thrift.setFieldValue(_Fields.STATUS_FREQUENTA_ESCOLA, esusDto.getStatusFrequentaEscola());
		thrift.setFieldValue(_Fields.RESPONSAVEL_POR_CRIANCA, esusDto.getResponsavelPorCrianca());
		thrift.setFieldValue(_Fields.SITUACAO_MERCADO_TRABALHO_CIDADAO, esusDto.getSituacaoMercadoTrabalhoCidadao());
		thrift.setFieldValue(_Fields.STATUS_POSSUI_PLANO_SAUDE_PRIVADO, esusDto.getStatusPossuiPlanoSaudePrivado());
		thrift.setFieldValue(_Fields.STATUS_FREQUENTA_BENZEDEIRA, esusDto.getStatusFrequentaBenzedeira());
		thrift.setFieldValue(_Fields.STATUS_PARTICIPA_GRUPO_COMUNITARIO, esusDto.getStatusParticipaGrupoComunitario());
		thrift.setFieldValue(_Fields.STATUS_MEMBRO_POVO_COMUNIDADE_TRADICIONAL, esusDto.getStatusMembroPovoComunidadeTradicional());
		thrift.setFieldValue(_Fields.STATUS_TEM_ALGUMA_DEFICIENCIA, esusDto.getStatusTemAlgumaDeficiencia());
		thrift.setFieldValue(_Fields.OCUPACAO_CODIGO_CBO2002, esusDto.getOcupacaoCodigoCbo2002());
		thrift.setFieldValue(_Fields.RELACAO_PARENTESCO_CIDADAO, esusDto.getRelacaoParentescoCidadao());
		thrift.setFieldValue(_Fields.STATUS_ATENDIMENTO_SOCIOEDUCATIVO, esusDto.getStatusAtendimentoSocioeducativo());
		thrift.setFieldValue(_Fields.TIPO_ATENDIMENTO_SOCIOEDUCATIVO, esusDto.getTipoAtendimentoSocioeducativo());
		thrift.setFieldValue(_Fields.TEMPO_ATENDIMENTO_SOCIOEDUCATIVO, esusDto.getTempoAtendimentoSocioeducativo());
		// POVO_COMUNIDADE_TRADICIONAL_V420 and CO_POVO_COMUNIDADE_TRADICIONAL are copied
		// independently, as are the two RESPONSAVEL_POR_CRIANCA fields. Nothing here keeps either
		// pair consistent, so each field the struct should carry must be set on the DTO itself.
		thrift.setFieldValue(_Fields.POVO_COMUNIDADE_TRADICIONAL_V420, esusDto.getPovoComunidadeTradicionalV420());
		thrift.setFieldValue(_Fields.RESPONSAVEL_POR_CRIANCA_V2000, esusDto.getResponsavelPorCriancaV2000());
		thrift.setFieldValue(_Fields.MOTIVO_SAIDA_CIDADAO_V2000, esusDto.getMotivoSaidaCidadaoV2000());
		
		// Nothing checks that any field is set: a DTO whose getters all return null yields a
		// struct with all 23 fields unset.
		return thrift;
	}
}

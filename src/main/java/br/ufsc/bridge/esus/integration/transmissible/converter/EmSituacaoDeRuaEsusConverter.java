/*
 * Converts a street-situation record between its Thrift struct and DTO. One overload reads twelve
 * _Fields keys through ThriftUtils into a builder, and the other writes the same twelve keys into
 * a new struct with setFieldValue. No state is shared between calls, and each call builds a new
 * object.
 */
package br.ufsc.bridge.esus.integration.transmissible.converter;

import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.EmSituacaoDeRuaThrift;
import br.ufsc.bridge.esus.thrift.ThriftUtils;
import br.ufsc.bridge.pec.backend.integration.model.transmissible.EmSituacaoDeRuaThriftDto;

/**
 * A static-only converter. The overloads are picked by argument type, so a plain null argument is
 * ambiguous at compile time.
 */
public class EmSituacaoDeRuaEsusConverter {

    /**
     * Each DTO type must match the type the struct declares for that field, or a ClassCastException is
     * thrown at runtime. The two List<Long> reads are unchecked, so an element of the wrong type
     * fails only when it is read.
     */
    public static EmSituacaoDeRuaThriftDto convert(EmSituacaoDeRuaThrift thrift) {

        // Keys are read here in a different order from the one the writer below uses. The order
        // has no effect, because each key names a separate field.
        return EmSituacaoDeRuaThriftDto.builder()
                .statusSituacaoRua(ThriftUtils.getThiftFieldValue(thrift, EmSituacaoDeRuaThrift._Fields.STATUS_SITUACAO_RUA))
                .statusRecebeBeneficio(ThriftUtils.getThiftFieldValue(thrift, EmSituacaoDeRuaThrift._Fields.STATUS_RECEBE_BENEFICIO))
                .statusPossuiReferenciaFamiliar(ThriftUtils.getThiftFieldValue(thrift, EmSituacaoDeRuaThrift._Fields.STATUS_POSSUI_REFERENCIA_FAMILIAR))
                .statusAcompanhadoPorOutraInstituicao(ThriftUtils.getThiftFieldValue(thrift, EmSituacaoDeRuaThrift._Fields.STATUS_ACOMPANHADO_POR_OUTRA_INSTITUICAO))
                .statusTemAcessoHigienePessoalSituacaoRua(ThriftUtils.getThiftFieldValue(thrift, EmSituacaoDeRuaThrift._Fields.STATUS_TEM_ACESSO_HIGIENE_PESSOAL_SITUACAO_RUA))
                .statusVisitaFamiliarFrequentemente(ThriftUtils.getThiftFieldValue(thrift, EmSituacaoDeRuaThrift._Fields.STATUS_VISITA_FAMILIAR_FREQUENTEMENTE))
                .tempoSituacaoRua(ThriftUtils.getThiftFieldValue(thrift, EmSituacaoDeRuaThrift._Fields.TEMPO_SITUACAO_RUA))
                .quantidadeAlimentacoesAoDiaSituacaoRua(ThriftUtils.getThiftFieldValue(thrift, EmSituacaoDeRuaThrift._Fields.QUANTIDADE_ALIMENTACOES_AO_DIA_SITUACAO_RUA))
                .outraInstituicaoQueAcompanha(ThriftUtils.getThiftFieldValue(thrift, EmSituacaoDeRuaThrift._Fields.OUTRA_INSTITUICAO_QUE_ACOMPANHA))
                .grauParentescoFamiliarFrequentado(ThriftUtils.getThiftFieldValue(thrift, EmSituacaoDeRuaThrift._Fields.GRAU_PARENTESCO_FAMILIAR_FREQUENTADO))
                .origemAlimentoSituacaoRua(ThriftUtils.getThiftFieldValue(thrift, EmSituacaoDeRuaThrift._Fields.ORIGEM_ALIMENTO_SITUACAO_RUA))
                .higienePessoalSituacaoRua(ThriftUtils.getThiftFieldValue(thrift, EmSituacaoDeRuaThrift._Fields.HIGIENE_PESSOAL_SITUACAO_RUA))
                .build();
    }

    /**
     * A null esusDto throws NullPointerException at the first getter. Thrift-generated
     * setFieldValue casts each value to its key's declared type, so the DTO's types must match as
     * in the read direction. A null value unsets the key instead of storing it.
     */
    public static EmSituacaoDeRuaThrift convert(EmSituacaoDeRuaThriftDto esusDto) {

        EmSituacaoDeRuaThrift thrift = new EmSituacaoDeRuaThrift();

        // The writes pair each status with the value it qualifies, for example TEMPO_SITUACAO_RUA
        // right after STATUS_SITUACAO_RUA. This grouping only aids reading, since no call depends
        // on another.
        thrift.setFieldValue(EmSituacaoDeRuaThrift._Fields.STATUS_SITUACAO_RUA, esusDto.getStatusSituacaoRua());
        thrift.setFieldValue(EmSituacaoDeRuaThrift._Fields.TEMPO_SITUACAO_RUA, esusDto.getTempoSituacaoRua());
        thrift.setFieldValue(EmSituacaoDeRuaThrift._Fields.STATUS_RECEBE_BENEFICIO, esusDto.getStatusRecebeBeneficio());
        thrift.setFieldValue(EmSituacaoDeRuaThrift._Fields.STATUS_POSSUI_REFERENCIA_FAMILIAR, esusDto.getStatusPossuiReferenciaFamiliar());
        // A list value is checked only as a List by the setFieldValue cast, so elements of another
        // type pass through here unnoticed.
        thrift.setFieldValue(EmSituacaoDeRuaThrift._Fields.QUANTIDADE_ALIMENTACOES_AO_DIA_SITUACAO_RUA, esusDto.getQuantidadeAlimentacoesAoDiaSituacaoRua());
        thrift.setFieldValue(EmSituacaoDeRuaThrift._Fields.ORIGEM_ALIMENTO_SITUACAO_RUA, esusDto.getOrigemAlimentoSituacaoRua());
        thrift.setFieldValue(EmSituacaoDeRuaThrift._Fields.STATUS_ACOMPANHADO_POR_OUTRA_INSTITUICAO, esusDto.getStatusAcompanhadoPorOutraInstituicao());
        thrift.setFieldValue(EmSituacaoDeRuaThrift._Fields.OUTRA_INSTITUICAO_QUE_ACOMPANHA, esusDto.getOutraInstituicaoQueAcompanha());
        thrift.setFieldValue(EmSituacaoDeRuaThrift._Fields.STATUS_TEM_ACESSO_HIGIENE_PESSOAL_SITUACAO_RUA, esusDto.getStatusTemAcessoHigienePessoalSituacaoRua());
        thrift.setFieldValue(EmSituacaoDeRuaThrift._Fields.HIGIENE_PESSOAL_SITUACAO_RUA, esusDto.getHigienePessoalSituacaoRua());
        thrift.setFieldValue(EmSituacaoDeRuaThrift._Fields.STATUS_VISITA_FAMILIAR_FREQUENTEMENTE, esusDto.getStatusVisitaFamiliarFrequentemente());
        thrift.setFieldValue(EmSituacaoDeRuaThrift._Fields.GRAU_PARENTESCO_FAMILIAR_FREQUENTADO, esusDto.getGrauParentescoFamiliarFrequentado());
        // Returns the struct with each key either set or, where the DTO held null, unset.
        return thrift;
    }

}

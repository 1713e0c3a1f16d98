/*
 * Converts a health-condition record between the Thrift transport struct and its DTO, in both
 * directions, one field at a time by _Fields key. The struct-to-DTO overload reads each field
 * through ThriftUtils into a builder. The DTO-to-struct overload creates a new struct and writes
 * each DTO getter into it with setFieldValue. Both overloads cover the same thirty-one keys, so a
 * field added on one side needs a matching line on the other to keep both directions in step. No
 * state is kept between calls.
 */
package br.ufsc.bridge.esus.integration.transmissible.converter;

import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.CondicoesDeSaudeThrift;
import br.ufsc.bridge.esus.thrift.ThriftUtils;
import br.ufsc.bridge.pec.backend.integration.model.transmissible.CondicoesDeSaudeThriftDto;

/**
 * Holds only static methods and no fields. The two convert overloads are chosen by the static type
 * of the argument, so a bare null literal does not compile, because neither overload is more
 * specific than the other.
 */
public class CondicoesDeSaudeEsusConverter {

    /**
     * Reads each field from the struct through ThriftUtils, using its _Fields key. Every DTO type must
     * match the type the struct declares for that field. A mismatch is not caught at compile time
     * and only shows up at runtime as a ClassCastException.
     */
    public static CondicoesDeSaudeThriftDto convert(CondicoesDeSaudeThrift thrift) {

        // The List<Long> reads for doencaCardiaca, doencaRins and doencaRespiratoria are
        // unchecked. Only the list itself is checked, so an element of another type fails later,
        // where it is read as a Long.
        return CondicoesDeSaudeThriftDto.builder()
                .statusEhGestante(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_EH_GESTANTE))
                .maternidadeDeReferencia(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.MATERNIDADE_DE_REFERENCIA))
                .situacaoPeso(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.SITUACAO_PESO))
                .statusEstaAcamado(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_ESTA_ACAMADO))
                .statusEstaDomiciliado(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_ESTA_DOMICILIADO))
                .statusEhFumante(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_EH_FUMANTE))
                .statusEhDependenteAlcool(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_EH_DEPENDENTE_ALCOOL))
                .statusEhDependenteOutrasDrogas(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_EH_DEPENDENTE_OUTRAS_DROGAS))
                .statusUsaOutrasPraticasIntegrativasOuComplementares(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_USA_OUTRAS_PRATICAS_INTEGRATIVAS_OU_COMPLEMENTARES))
                .statusDiagnosticoMental(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_DIAGNOSTICO_MENTAL))
                .statusTemHipertensaoArterial(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_TEM_HIPERTENSAO_ARTERIAL))
                .statusTemDiabetes(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_TEM_DIABETES))
                .statusTemTeveCancer(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_TEM_TEVE_CANCER))
                .statusTeveAvcDerrame(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_TEVE_AVC_DERRAME))
                .statusTeveInfarto(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_TEVE_INFARTO))
                .statusTemHanseniase(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_TEM_HANSENIASE))
                .statusTemTuberculose(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_TEM_TUBERCULOSE))
                .statusTeveDoencaCardiaca(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_TEVE_DOENCA_CARDIACA))
                .doencaCardiaca(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.DOENCA_CARDIACA))
                .statusTemTeveDoencasRins(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_TEM_TEVE_DOENCAS_RINS))
                .doencaRins(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.DOENCA_RINS))
                .statusTemDoencaRespiratoria(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_TEM_DOENCA_RESPIRATORIA))
                .doencaRespiratoria(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.DOENCA_RESPIRATORIA))
                .statusTeveInternadoEm12Meses(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_TEVE_INTERNADO_EM12_MESES))
                .descricaoCausaInternacaoEm12Meses(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.DESCRICAO_CAUSA_INTERNACAO_EM12_MESES))
                .statusUsaPlantaMedicinais(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_USA_PLANTA_MEDICINAIS))
                .descricaoPlantasMedicinaisUsadas(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.DESCRICAO_PLANTAS_MEDICINAIS_USADAS))
                .descricaoOutraCondicao1(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.DESCRICAO_OUTRA_CONDICAO1))
                .descricaoOutraCondicao2(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.DESCRICAO_OUTRA_CONDICAO2))
                .descricaoOutraCondicao3(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.DESCRICAO_OUTRA_CONDICAO3))
                .statusTratamentoPsiquicoOuProblemaMentalV2000(ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_TRATAMENTO_PSIQUICO_OU_PROBLEMA_MENTAL_V2000))
                .build();
    }

    /**
     * Builds a struct from the DTO by writing every key that the other overload reads. A null
     * esusDto fails with NullPointerException at the first getter, before any field is written.
     * Thrift-generated setFieldValue casts each value to the field's declared type, so a getter
     * returning another type throws ClassCastException. The DTO's types must therefore follow the
     * struct here just as in the read direction.
     */
    public static CondicoesDeSaudeThrift convert(CondicoesDeSaudeThriftDto esusDto) {

        // A fresh struct is created on each call, and nothing is cached or reused across
        // conversions.
        CondicoesDeSaudeThrift thrift = new CondicoesDeSaudeThrift();

        // In Thrift-generated setFieldValue, a null value unsets the field instead of storing
        // null. A DTO property left null therefore leaves its key unset in the struct, and this
        // holds for every line below.
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.STATUS_EH_GESTANTE, esusDto.getStatusEhGestante());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.MATERNIDADE_DE_REFERENCIA, esusDto.getMaternidadeDeReferencia());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.SITUACAO_PESO, esusDto.getSituacaoPeso());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.STATUS_ESTA_ACAMADO, esusDto.getStatusEstaAcamado());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.STATUS_ESTA_DOMICILIADO, esusDto.getStatusEstaDomiciliado());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.STATUS_EH_FUMANTE, esusDto.getStatusEhFumante());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.STATUS_EH_DEPENDENTE_ALCOOL, esusDto.getStatusEhDependenteAlcool());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.STATUS_EH_DEPENDENTE_OUTRAS_DROGAS, esusDto.getStatusEhDependenteOutrasDrogas());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.STATUS_USA_OUTRAS_PRATICAS_INTEGRATIVAS_OU_COMPLEMENTARES, esusDto.getStatusUsaOutrasPraticasIntegrativasOuComplementares());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.STATUS_DIAGNOSTICO_MENTAL, esusDto.getStatusDiagnosticoMental());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.STATUS_TEM_HIPERTENSAO_ARTERIAL, esusDto.getStatusTemHipertensaoArterial());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.STATUS_TEM_DIABETES, esusDto.getStatusTemDiabetes());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.STATUS_TEM_TEVE_CANCER, esusDto.getStatusTemTeveCancer());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.STATUS_TEVE_AVC_DERRAME, esusDto.getStatusTeveAvcDerrame());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.STATUS_TEVE_INFARTO, esusDto.getStatusTeveInfarto());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.STATUS_TEM_HANSENIASE, esusDto.getStatusTemHanseniase());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.STATUS_TEM_TUBERCULOSE, esusDto.getStatusTemTuberculose());
        // The status flag and the list that follows are copied independently. Whatever pairing the
        // DTO holds, for example a false flag next to a non-empty list, reaches the struct
        // unchanged.
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.STATUS_TEVE_DOENCA_CARDIACA, esusDto.getStatusTeveDoencaCardiaca());
        // The cast in setFieldValue checks only that the value is a List, not its elements. A list
        // holding non-Long values passes here and fails later, wherever an element is used as a
        // Long.
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.DOENCA_CARDIACA, esusDto.getDoencaCardiaca());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.STATUS_TEM_TEVE_DOENCAS_RINS, esusDto.getStatusTemTeveDoencasRins());
        // Same rule as DOENCA_CARDIACA: only the List itself is checked here, and its elements are
        // not.
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.DOENCA_RINS, esusDto.getDoencaRins());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.STATUS_TEM_DOENCA_RESPIRATORIA, esusDto.getStatusTemDoencaRespiratoria());
        // The third list key follows the same rule. A null list unsets the key rather than
        // becoming an empty list.
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.DOENCA_RESPIRATORIA, esusDto.getDoencaRespiratoria());
        // The hospitalization flag and the cause description on the next line are set separately.
        // A description is written even when the flag is unset, and the reverse holds too.
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.STATUS_TEVE_INTERNADO_EM12_MESES, esusDto.getStatusTeveInternadoEm12Meses());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.DESCRICAO_CAUSA_INTERNACAO_EM12_MESES, esusDto.getDescricaoCausaInternacaoEm12Meses());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.STATUS_USA_PLANTA_MEDICINAIS, esusDto.getStatusUsaPlantaMedicinais());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.DESCRICAO_PLANTAS_MEDICINAIS_USADAS, esusDto.getDescricaoPlantasMedicinaisUsadas());
        // The three free-text condition slots map one-to-one to their own keys, and none is
        // merged, trimmed or checked for empty text here.
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.DESCRICAO_OUTRA_CONDICAO1, esusDto.getDescricaoOutraCondicao1());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.DESCRICAO_OUTRA_CONDICAO2, esusDto.getDescricaoOutraCondicao2());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.DESCRICAO_OUTRA_CONDICAO3, esusDto.getDescricaoOutraCondicao3());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.STATUS_TRATAMENTO_PSIQUICO_OU_PROBLEMA_MENTAL_V2000, esusDto.getStatusTratamentoPsiquicoOuProblemaMentalV2000());
        // Returns the struct even when every DTO property was null, in which case every key above
        // is unset.
        return thrift;
    }
}

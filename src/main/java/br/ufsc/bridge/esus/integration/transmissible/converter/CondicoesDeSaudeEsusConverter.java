package br.ufsc.bridge.esus.integration.transmissible.converter;

import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.CondicoesDeSaudeThrift;
import br.ufsc.bridge.esus.thrift.ThriftUtils;
import br.ufsc.bridge.pec.backend.integration.model.transmissible.CondicoesDeSaudeThriftDto;

import java.util.List;

/**
 * Converts between the generated CondicoesDeSaudeThrift struct and its DTO, one field at a time in
 * each direction. A field added to the struct must be added to both methods. Otherwise it is
 * silently dropped on one side of the round trip.
 */
public class CondicoesDeSaudeEsusConverter {

    /**
     * Reads each field from the struct through ThriftUtils, using its _Fields key. Every cast must
     * match the type the struct declares for that field. A mismatch is not caught at compile time
     * and only shows up at runtime as a ClassCastException.
     */
    public static CondicoesDeSaudeThriftDto convert(CondicoesDeSaudeThrift thrift) {

        // The List<Long> casts for doencaCardiaca, doencaRins and doencaRespiratoria are
        // unchecked. Only the list itself is cast, so an element of another type fails later,
        // where it is read as a Long.
        return CondicoesDeSaudeThriftDto.builder()
                .statusEhGestante((Boolean) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_EH_GESTANTE))
                .maternidadeDeReferencia((String) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.MATERNIDADE_DE_REFERENCIA))
                .situacaoPeso((Long) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.SITUACAO_PESO))
                .statusEstaAcamado((Boolean) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_ESTA_ACAMADO))
                .statusEstaDomiciliado((Boolean) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_ESTA_DOMICILIADO))
                .statusEhFumante((Boolean) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_EH_FUMANTE))
                .statusEhDependenteAlcool((Boolean) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_EH_DEPENDENTE_ALCOOL))
                .statusEhDependenteOutrasDrogas((Boolean) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_EH_DEPENDENTE_OUTRAS_DROGAS))
                .statusUsaOutrasPraticasIntegrativasOuComplementares((Boolean) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_USA_OUTRAS_PRATICAS_INTEGRATIVAS_OU_COMPLEMENTARES))
                .statusDiagnosticoMental((Boolean) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_DIAGNOSTICO_MENTAL))
                .statusTemHipertensaoArterial((Boolean) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_TEM_HIPERTENSAO_ARTERIAL))
                .statusTemDiabetes((Boolean) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_TEM_DIABETES))
                .statusTemTeveCancer((Boolean) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_TEM_TEVE_CANCER))
                .statusTeveAvcDerrame((Boolean) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_TEVE_AVC_DERRAME))
                .statusTeveInfarto((Boolean) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_TEVE_INFARTO))
                .statusTemHanseniase((Boolean) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_TEM_HANSENIASE))
                .statusTemTuberculose((Boolean) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_TEM_TUBERCULOSE))
                .statusTeveDoencaCardiaca((Boolean) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_TEVE_DOENCA_CARDIACA))
                .doencaCardiaca((List<Long>) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.DOENCA_CARDIACA))
                .statusTemTeveDoencasRins((Boolean) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_TEM_TEVE_DOENCAS_RINS))
                .doencaRins((List<Long>) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.DOENCA_RINS))
                .statusTemDoencaRespiratoria((Boolean) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_TEM_DOENCA_RESPIRATORIA))
                .doencaRespiratoria((List<Long>) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.DOENCA_RESPIRATORIA))
                .statusTeveInternadoEm12Meses((Boolean) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_TEVE_INTERNADO_EM12_MESES))
                .descricaoCausaInternacaoEm12Meses((String) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.DESCRICAO_CAUSA_INTERNACAO_EM12_MESES))
                .statusUsaPlantaMedicinais((Boolean) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_USA_PLANTA_MEDICINAIS))
                .descricaoPlantasMedicinaisUsadas((String) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.DESCRICAO_PLANTAS_MEDICINAIS_USADAS))
                .descricaoOutraCondicao1((String) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.DESCRICAO_OUTRA_CONDICAO1))
                .descricaoOutraCondicao2((String) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.DESCRICAO_OUTRA_CONDICAO2))
                .descricaoOutraCondicao3((String) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.DESCRICAO_OUTRA_CONDICAO3))
                .statusTratamentoPsiquicoOuProblemaMentalV2000((Boolean) ThriftUtils.getThiftFieldValue(thrift, CondicoesDeSaudeThrift._Fields.STATUS_TRATAMENTO_PSIQUICO_OU_PROBLEMA_MENTAL_V2000))
                .build();
    }

    /**
     * Inverse of the method above. A null esusDto throws NullPointerException at the first getter.
     * Both overloads take a single reference argument, so a bare convert(null) is ambiguous and
     * does not compile. Callers must pass a typed variable or add a cast.
     */
    public static CondicoesDeSaudeThrift convert(CondicoesDeSaudeThriftDto esusDto) {

        // Starts from a new struct, so any field not set below stays unset.
        CondicoesDeSaudeThrift thrift = new CondicoesDeSaudeThrift();

        // In a generated Thrift struct, setFieldValue with a null value unsets the field instead
        // of storing one. A null in the DTO therefore stays absent in the struct rather than
        // turning into false, zero or an empty string.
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
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.STATUS_TEVE_DOENCA_CARDIACA, esusDto.getStatusTeveDoencaCardiaca());
        // The setter's cast to List<Long> is unchecked, so the list's elements are not verified at
        // this point.
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.DOENCA_CARDIACA, esusDto.getDoencaCardiaca());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.STATUS_TEM_TEVE_DOENCAS_RINS, esusDto.getStatusTemTeveDoencasRins());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.DOENCA_RINS, esusDto.getDoencaRins());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.STATUS_TEM_DOENCA_RESPIRATORIA, esusDto.getStatusTemDoencaRespiratoria());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.DOENCA_RESPIRATORIA, esusDto.getDoencaRespiratoria());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.STATUS_TEVE_INTERNADO_EM12_MESES, esusDto.getStatusTeveInternadoEm12Meses());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.DESCRICAO_CAUSA_INTERNACAO_EM12_MESES, esusDto.getDescricaoCausaInternacaoEm12Meses());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.STATUS_USA_PLANTA_MEDICINAIS, esusDto.getStatusUsaPlantaMedicinais());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.DESCRICAO_PLANTAS_MEDICINAIS_USADAS, esusDto.getDescricaoPlantasMedicinaisUsadas());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.DESCRICAO_OUTRA_CONDICAO1, esusDto.getDescricaoOutraCondicao1());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.DESCRICAO_OUTRA_CONDICAO2, esusDto.getDescricaoOutraCondicao2());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.DESCRICAO_OUTRA_CONDICAO3, esusDto.getDescricaoOutraCondicao3());
        thrift.setFieldValue(CondicoesDeSaudeThrift._Fields.STATUS_TRATAMENTO_PSIQUICO_OU_PROBLEMA_MENTAL_V2000, esusDto.getStatusTratamentoPsiquicoOuProblemaMentalV2000());
        return thrift;
    }
}

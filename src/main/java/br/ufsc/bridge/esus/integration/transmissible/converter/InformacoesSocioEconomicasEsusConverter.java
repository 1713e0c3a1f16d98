/*
 * Converts the socioeconomic part of the record between its Thrift struct and DTO in both
 * directions, using overloaded static convert methods that share no state. The same three fields
 * go each way: the two food-related fields and the social benefits list.
 */
package br.ufsc.bridge.esus.integration.transmissible.converter;

import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.InformacoesSocioEconomicasThrift;
import br.ufsc.bridge.esus.thrift.ThriftUtils;
import br.ufsc.bridge.pec.backend.integration.model.transmissible.InformacoesSocioEconomicasThriftDto;

public class InformacoesSocioEconomicasEsusConverter {

    /**
     * The List<Long> read is unchecked, so element types are not verified here. A wrong element
     * type fails only when an element is read later.
     */
    public static InformacoesSocioEconomicasThriftDto convert(InformacoesSocioEconomicasThrift thrift) {
        return  InformacoesSocioEconomicasThriftDto.builder()
                .alimentosAcabaramAntesTerDinheiroComprarMais(ThriftUtils.getThiftFieldValue(thrift , InformacoesSocioEconomicasThrift._Fields.ALIMENTOS_ACABARAM_ANTES_TER_DINHEIRO_COMPRAR_MAIS))
                .comeuAlgunsAlimentosQueTinhaDinheiroAcabou(ThriftUtils.getThiftFieldValue(thrift , InformacoesSocioEconomicasThrift._Fields.COMEU_ALGUNS_ALIMENTOS_QUE_TINHA_DINHEIRO_ACABOU))
                .beneficiosSociais(ThriftUtils.getThiftFieldValue(thrift , InformacoesSocioEconomicasThrift._Fields.BENEFICIOS_SOCIAIS))
                .build();
    }
    
    /**
     * Returns a new struct. A null esusDto throws NullPointerException at the first getter.
     */
    public static InformacoesSocioEconomicasThrift convert(InformacoesSocioEconomicasThriftDto esusDto) {
        InformacoesSocioEconomicasThrift thrift = new InformacoesSocioEconomicasThrift();
        thrift.setFieldValue(InformacoesSocioEconomicasThrift._Fields.ALIMENTOS_ACABARAM_ANTES_TER_DINHEIRO_COMPRAR_MAIS, esusDto.getAlimentosAcabaramAntesTerDinheiroComprarMais());
        thrift.setFieldValue(InformacoesSocioEconomicasThrift._Fields.COMEU_ALGUNS_ALIMENTOS_QUE_TINHA_DINHEIRO_ACABOU, esusDto.getComeuAlgunsAlimentosQueTinhaDinheiroAcabou());
        // The benefits list passes through an unchecked cast in setFieldValue, so its element
        // types are not checked here. A null list leaves the field unset.
        thrift.setFieldValue(InformacoesSocioEconomicasThrift._Fields.BENEFICIOS_SOCIAIS, esusDto.getBeneficiosSociais());
        return thrift;
    }
    
}

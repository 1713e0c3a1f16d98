/*
 * Checks that CadastroIndividualEsusConverter carries every field of a CadastroIndividualThrift
 * into a CadastroIndividualThriftDto and back again. preencher fills each field of the Thrift
 * struct by reflection over its generated metadata, and it recurses into nested structs. Because
 * of that, comparing the struct after a thrift-to-dto-to-thrift trip covers every field without
 * naming any. The second test unsets two nested blocks and checks that they come through as null
 * in the DTO and unset again in the struct.
 */
package br.ufsc.bridge.esus.integration.transmissible.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.CadastroIndividualThrift;
import br.ufsc.bridge.pec.backend.integration.model.transmissible.CadastroIndividualThriftDto;

import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TType;
import org.junit.jupiter.api.Test;

class CadastroIndividualEsusConverterTest {

    @Test
    void todosOsCamposVoltamIguais() throws Exception {
        CadastroIndividualThrift thrift = preencher(new CadastroIndividualThrift());

        // convert is overloaded: the inner call gives the DTO and the outer one turns it back into
        // a struct; Thrift's generated equals compares both which fields are set and their values.
        assertEquals(thrift, CadastroIndividualEsusConverter.convert(CadastroIndividualEsusConverter.convert(thrift)));
    }

    @Test
    void blocoAusenteFicaAusente() throws Exception {
        CadastroIndividualThrift thrift = preencher(new CadastroIndividualThrift());
        thrift.unsetCondicoesDeSaude();
        thrift.unsetCidadaoAldeado();

        CadastroIndividualThriftDto dto = CadastroIndividualEsusConverter.convert(thrift);
        assertNull(dto.getCondicoesDeSaude());
        assertNull(dto.getCidadaoAldeado());

        CadastroIndividualThrift volta = CadastroIndividualEsusConverter.convert(dto);
        assertFalse(volta.isSetCondicoesDeSaude());
        assertFalse(volta.isSetCidadaoAldeado());
        assertEquals(thrift, volta);
    }

    /** Sets every field, each with a value drawn from its name, so a swapped or lost field shows. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static <T extends TBase> T preencher(T struct) throws ReflectiveOperationException {
        // The metadata map is the one the generated class registers statically, keyed by its
        // field-id enum, so every declared field is visited, including fields added later.
        Map<? extends TFieldIdEnum, FieldMetaData> campos = FieldMetaData.getStructMetaDataMap(struct.getClass());
        for (Map.Entry<? extends TFieldIdEnum, FieldMetaData> campo : campos.entrySet()) {
            String nome = campo.getValue().fieldName;
            Object valor = switch (campo.getValue().valueMetaData.type) {
                // A name with an even length gives true and an odd one false: a 6-letter name
                // gives true and a 7-letter name false.
                case TType.BOOL -> nome.length() % 2 == 0;
                case TType.I32 -> nome.hashCode();
                case TType.I64 -> (long) nome.hashCode();
                case TType.STRING -> nome;
                // Each list gets two longs, the name's hash and 1.
                case TType.LIST -> List.of((long) nome.hashCode(), 1L);
                // A nested struct is created through its no-argument constructor and filled by the
                // same method, so nested fields are covered too.
                case TType.STRUCT -> preencher(((StructMetaData) campo.getValue().valueMetaData).structClass
                        .getDeclaredConstructor().newInstance());
                // Any other Thrift type, such as a double, map or set, stops the test with the
                // field's name, so a field of a new type has to be handled here.
                default -> throw new IllegalArgumentException(nome);
            };
            struct.setFieldValue(campo.getKey(), valor);
        }
        return struct;
    }
}

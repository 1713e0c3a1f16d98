/*
 * Input for a citizen's territory update, built with Lombok's builder.
 */
package br.ufsc.bridge.pec.backend.integration.model.territorio;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class CidadaoTerritorioInput {

    private Long cidadaoId;
    private CidadaoHeaderInput headerInput;
    private String imovelMicroarea;
    /**
     * responsavel is primitive, so it is false when the builder leaves it unset, while mudouSe and
     * obitoInput stay null.
     */
    private boolean responsavel;
    private String cpfResponsavel;
    private String cnsResponsavel;
    private Boolean mudouSe;
    private RegistroObitoOldPecDto obitoInput;
}

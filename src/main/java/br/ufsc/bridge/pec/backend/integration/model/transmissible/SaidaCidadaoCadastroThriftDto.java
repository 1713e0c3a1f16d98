/*
 * The reason a citizen's registration ended, set through the builder, with dataObito held as a
 * Long and numeroDO as text.
 */
package br.ufsc.bridge.pec.backend.integration.model.transmissible;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class SaidaCidadaoCadastroThriftDto {
    private Long motivoSaidaCidadao;
    private Long dataObito;
    private String numeroDO;
}

// Replaces the older backend's audit event data handed to its event service.
package br.gov.bradebex.esus.cds.common.api.auditoriaeventos;

import br.ufsc.bridge.pec.model.auditoria.AuditoriaEventosTipoEnum;
import br.ufsc.bridge.pec.model.auditoria.AuditoriaEventosTipoRegistroAfetadoEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AuditoriaEventosDTO {
    private AuditoriaEventosTipoEnum tipo;
    private String detalhes;
    private AuditoriaEventosTipoRegistroAfetadoEnum tipoRegistroAfetado;
    private String codigoRegistroAfetado;
    private Long codigoUsuario;
}

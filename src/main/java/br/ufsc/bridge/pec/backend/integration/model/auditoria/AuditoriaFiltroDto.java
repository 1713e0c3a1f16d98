/*
 * Filter for an audit report: the user, a date range and two generating-component labels, set
 * through the Lombok builder.
 */
package br.ufsc.bridge.pec.backend.integration.model.auditoria;

import java.time.LocalDate;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class AuditoriaFiltroDto {
    private Long usuarioId;
    private LocalDate dataInicio;
    private LocalDate dataFim;
    private String componenteGerador;
    private String componenteGeradorImpressao;
}

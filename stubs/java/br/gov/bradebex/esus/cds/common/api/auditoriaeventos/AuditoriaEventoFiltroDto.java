// Replaces the older backend's audit report filter: the period of the events.
package br.gov.bradebex.esus.cds.common.api.auditoriaeventos;

import br.ufsc.bridge.pec.backend.integration.model.auditoria.AuditoriaFiltroDto;

import java.time.LocalDate;

import lombok.Getter;

@Getter
public class AuditoriaEventoFiltroDto {

    private final LocalDate dataInicio;
    private final LocalDate dataFim;

    public AuditoriaEventoFiltroDto(AuditoriaFiltroDto filtro) {
        this.dataInicio = filtro.getDataInicio();
        this.dataFim = filtro.getDataFim();
    }
}

package br.ufsc.bridge.pec.backend.integration;

import br.ufsc.bridge.pec.backend.integration.model.auditoria.AuditoriaFiltroDto;

public interface AuditoriaIntegrationEsusService {

    /**
     * Starts, in the background, the audit report of the filter's user and period.
     */
    void process(AuditoriaFiltroDto filter);

    void marcaTodasRevisoesPendentesComoNaoProcessado();
}

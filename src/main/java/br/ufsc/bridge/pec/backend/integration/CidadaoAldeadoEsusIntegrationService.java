package br.ufsc.bridge.pec.backend.integration;

import br.ufsc.bridge.pec.model.saudeindigena.CidadaoAldeado;

public interface CidadaoAldeadoEsusIntegrationService {

    /**
     * Null when the citizen has no indigenous-citizen record.
     */
    CidadaoAldeado getByCidadaoId(Long cidadaoId);
}

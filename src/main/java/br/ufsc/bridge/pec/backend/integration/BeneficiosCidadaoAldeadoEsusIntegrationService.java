/*
 * Contract for reading the set of benefits linked to one indigenous-citizen record.
 */
package br.ufsc.bridge.pec.backend.integration;

import br.ufsc.bridge.pec.model.saudeindigena.Beneficio;

import java.util.Set;

public interface BeneficiosCidadaoAldeadoEsusIntegrationService {

    Set<Beneficio> getBeneficioSetByCidadaoAldeadoId(Long cidadaoAldeadoId);
}

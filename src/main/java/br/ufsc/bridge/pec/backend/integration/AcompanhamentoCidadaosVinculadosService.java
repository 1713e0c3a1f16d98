/*
 * Contract for marking records for reprocessing, keyed either by a set of family-nucleus rows or
 * by a set of families.
 */
package br.ufsc.bridge.pec.backend.integration;

import br.ufsc.bridge.pec.model.territorio.CidadaoNucleoFamiliar;
import br.ufsc.bridge.pec.model.territorio.Familia;

import java.util.Set;

public interface AcompanhamentoCidadaosVinculadosService {

    void marcarParaReprocessamentoByNucleosFamiliares(Set<CidadaoNucleoFamiliar> nucleosFamiliares);

    void marcarParaReprocessamentoByFamilias(Set<Familia> familias);
}

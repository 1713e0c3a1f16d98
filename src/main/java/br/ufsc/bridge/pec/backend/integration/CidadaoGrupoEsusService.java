/*
 * Contract for listing every citizen-group row that has the given master citizen id.
 */
package br.ufsc.bridge.pec.backend.integration;

import br.ufsc.bridge.pec.model.cidadao.CidadaoGrupo;

import java.util.List;

public interface CidadaoGrupoEsusService {

    List<CidadaoGrupo> getTodosCidadaoGrupoByCidadaoMasterId(Long cidadaoMasterId);
}

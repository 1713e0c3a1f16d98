/*
 * Querydsl implementation of the group lookup: one select over citizen-group rows filtered by
 * master citizen id.
 */
package br.ufsc.bridge.pec.backend.integration;

import static br.ufsc.bridge.pec.model.cidadao.q4.QCidadaoGrupo.cidadaoGrupo;

import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.cidadao.CidadaoGrupo;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class CidadaoGrupoEsusServiceImpl implements CidadaoGrupoEsusService {

    private final DAO dao;

    @Override
    public List<CidadaoGrupo> getTodosCidadaoGrupoByCidadaoMasterId(Long cidadaoMasterId) {
        // There is no order by, so the list comes in whatever order the database returns; an id
        // with no match gives an empty list.
        return dao.queryFactory()
                .selectFrom(cidadaoGrupo)
                .where(cidadaoGrupo.cidadaoMasterId.eq(cidadaoMasterId))
                .fetch();
    }
}

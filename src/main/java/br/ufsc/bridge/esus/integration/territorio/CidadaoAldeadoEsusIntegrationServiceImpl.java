/*
 * Finds the indigenous-citizen record whose linked citizen has the given id, using one Querydsl
 * select over the citizen's id.
 */
package br.ufsc.bridge.esus.integration.territorio;

import br.ufsc.bridge.pec.backend.integration.CidadaoAldeadoEsusIntegrationService;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.saudeindigena.CidadaoAldeado;
import br.ufsc.bridge.pec.model.saudeindigena.q4.QCidadaoAldeado;

import org.springframework.stereotype.Service;

@Service
public class CidadaoAldeadoEsusIntegrationServiceImpl implements CidadaoAldeadoEsusIntegrationService {

    private final DAO dao;

    public CidadaoAldeadoEsusIntegrationServiceImpl(final DAO dao) {
        this.dao = dao;
    }

    @Override
    public CidadaoAldeado getByCidadaoId(Long cidadaoId) {
        QCidadaoAldeado cidadaoAldeado = QCidadaoAldeado.cidadaoAldeado;
        // fetchOne returns null when no row matches and throws Querydsl's NonUniqueResultException
        // when more than one record points to the same citizen.
        return dao.queryFactory().selectFrom(cidadaoAldeado).where(cidadaoAldeado.cidadao.id.eq(cidadaoId)).fetchOne();
    }
}

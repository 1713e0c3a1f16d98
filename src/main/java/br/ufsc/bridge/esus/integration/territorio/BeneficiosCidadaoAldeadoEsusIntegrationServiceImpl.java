/*
 * Fetches the benefits linked to one indigenous-citizen record with a single Querydsl query that
 * joins from the record to its benefits collection and returns the rows as a set.
 */
package br.ufsc.bridge.esus.integration.territorio;

import br.ufsc.bridge.pec.backend.integration.BeneficiosCidadaoAldeadoEsusIntegrationService;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.saudeindigena.Beneficio;
import br.ufsc.bridge.pec.model.saudeindigena.q4.QBeneficio;
import br.ufsc.bridge.pec.model.saudeindigena.q4.QCidadaoAldeado;

import java.util.HashSet;
import java.util.Set;

import org.springframework.stereotype.Service;

@Service
public class BeneficiosCidadaoAldeadoEsusIntegrationServiceImpl implements BeneficiosCidadaoAldeadoEsusIntegrationService {

    private final DAO dao;

    public BeneficiosCidadaoAldeadoEsusIntegrationServiceImpl(final DAO dao) {
        this.dao = dao;
    }

    @Override
    public Set<Beneficio> getBeneficioSetByCidadaoAldeadoId(Long cidadaoAldeadoId) {
        QCidadaoAldeado cidadaoAldeado = QCidadaoAldeado.cidadaoAldeado;
        QBeneficio beneficio = QBeneficio.beneficio;
        // The join walks the beneficios association, and the where keeps only the given record id.
        // An id with no match yields an empty set. The HashSet collapses rows that are equal under
        // the entity's equals.
        return new HashSet<>(dao.queryFactory().select(beneficio).from(cidadaoAldeado)
                .join(cidadaoAldeado.beneficios, beneficio)
                .where(cidadaoAldeado.id.eq(cidadaoAldeadoId)).fetch());
    }
}

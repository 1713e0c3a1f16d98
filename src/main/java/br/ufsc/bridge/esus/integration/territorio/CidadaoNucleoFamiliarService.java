/*
 * Two public lookups share one query. It filters family-nucleus rows by a set of head identifiers
 * and by the responsavel flag: one lookup returns the rows not flagged as head, and the other
 * returns the head rows themselves.
 */
package br.ufsc.bridge.esus.integration.territorio;

import static br.ufsc.bridge.pec.model.territorio.q4.QCidadaoNucleoFamiliar.cidadaoNucleoFamiliar;

import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.territorio.CidadaoNucleoFamiliar;

import java.util.HashSet;
import java.util.Set;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;

/**
 * Family-nucleus rows found by the CPF or CNS of the nucleus' head.
 */
@Service
@AllArgsConstructor
public class CidadaoNucleoFamiliarService {

    private final DAO dao;

    public Set<CidadaoNucleoFamiliar> getDependentesByCnsCpfResponsavel(Set<String> cpfCnsResponsaveis) {
        return getByCpfCnsResponsavel(cpfCnsResponsaveis, false);
    }

    public Set<CidadaoNucleoFamiliar> getCidadaoNucleoFamiliarResponsavelByCpfCns(Set<String> cpfCnsResponsaveis) {
        return getByCpfCnsResponsavel(cpfCnsResponsaveis, true);
    }

    /**
     * Both conditions are joined with AND. Example: input {"123"} with responsavel=false returns
     * every non-head row whose cpfCnsResponsavel is "123". The HashSet collapses rows that are
     * equal under the entity's equals.
     */
    private Set<CidadaoNucleoFamiliar> getByCpfCnsResponsavel(Set<String> cpfCnsResponsaveis, boolean responsavel) {
        return new HashSet<>(dao.queryFactory()
                .selectFrom(cidadaoNucleoFamiliar)
                .where(cidadaoNucleoFamiliar.cpfCnsResponsavel.in(cpfCnsResponsaveis),
                        cidadaoNucleoFamiliar.responsavel.eq(responsavel))
                .fetch());
    }
}

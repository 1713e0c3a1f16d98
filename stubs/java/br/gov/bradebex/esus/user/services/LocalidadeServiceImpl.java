// Replaces the older backend's place service: the IBGE code of a stored place.
package br.gov.bradebex.esus.user.services;

import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.endereco.Localidade;

import org.springframework.stereotype.Service;

@Service
public class LocalidadeServiceImpl {

    private final DAO dao;

    public LocalidadeServiceImpl(final DAO dao) {
        this.dao = dao;
    }

    public String getCodigoIbgeByLocalidadeId(Long localidadeId) {
        return dao.safeFind(Localidade.class, localidadeId).getCodigoIbge();
    }
}

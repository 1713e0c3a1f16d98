// Replaces the older backend's citizen service: lookups of the stored citizens.
package br.gov.bradebex.esus;

import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.cidadao.Cidadao;

import org.springframework.stereotype.Service;

@Service
public class CidadaoService {

    private final DAO dao;

    public CidadaoService(final DAO dao) {
        this.dao = dao;
    }

    /**
     * An unknown id throws jakarta.persistence.EntityNotFoundException.
     */
    public Cidadao getCidadaoById(Long cidadaoId) {
        return dao.safeFind(Cidadao.class, cidadaoId);
    }

    public CidadaoInfoDto getCidadaoInfoDto(Long cidadaoId) {
        Cidadao cidadao = getCidadaoById(cidadaoId);
        return new CidadaoInfoDto(cidadao.getNome(), cidadao.getCpf(), cidadao.getCns(), cidadao.getDataNascimento());
    }
}

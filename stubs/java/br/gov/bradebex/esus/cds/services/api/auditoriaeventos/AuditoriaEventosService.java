// Replaces the older backend's audit event service: stores one event with its time.
package br.gov.bradebex.esus.cds.services.api.auditoriaeventos;

import br.gov.bradebex.esus.cds.common.api.auditoriaeventos.AuditoriaEventosDTO;
import br.gov.bradebex.esus.cds.services.impl.auditoriaeventos.AuditoriaEvento;
import br.ufsc.bridge.pec.data.DAO;

import java.time.LocalDateTime;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AuditoriaEventosService {

    private final DAO dao;

    public AuditoriaEventosService(final DAO dao) {
        this.dao = dao;
    }

    @Transactional
    public void createEvent(AuditoriaEventosDTO dto) {
        AuditoriaEvento evento = new AuditoriaEvento();
        evento.setDataHora(LocalDateTime.now());
        evento.setTipo(dto.getTipo());
        evento.setTipoRegistroAfetado(dto.getTipoRegistroAfetado());
        evento.setCodigoRegistroAfetado(dto.getCodigoRegistroAfetado());
        evento.setCodigoUsuario(dto.getCodigoUsuario());
        evento.setDetalhes(dto.getDetalhes());
        dao.persist(evento);
    }
}

// Replaces the older backend's audit event extractor service: resets the pending revisions.
package br.gov.bradebex.esus.cds.services.impl.auditoriaeventos.extractor;

import br.gov.bradebex.esus.cds.services.impl.auditoriaeventos.extractor.AuditoriaEventoRevisao.Status;
import br.gov.bradebex.esus.cds.services.impl.auditoriaeventos.extractor.q4.QAuditoriaEventoRevisao;
import br.ufsc.bridge.pec.data.DAO;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AuditoriaEventosProcessamentoService {

    private final DAO dao;

    public AuditoriaEventosProcessamentoService(final DAO dao) {
        this.dao = dao;
    }

    @Transactional
    public void marcaTodasRevisoesPendentesComoNaoProcessado() {
        QAuditoriaEventoRevisao revisao = QAuditoriaEventoRevisao.auditoriaEventoRevisao;
        dao.queryFactory().update(revisao)
                .set(revisao.status, Status.NAO_PROCESSADO)
                .where(revisao.status.eq(Status.PENDENTE))
                .execute();
    }
}

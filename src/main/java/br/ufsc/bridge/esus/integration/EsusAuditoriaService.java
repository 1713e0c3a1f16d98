/*
 * Connects audit requests to the e-SUS audit services in three ways: asynchronous report
 * generation, a bulk reset of pending revisions, and synchronous PDF rendering. For the
 * asynchronous path, process registers a user-based key in the injected AuditoriaProcessoState
 * before starting the job. The job reports back through that state's onFinish, so the state tracks
 * which generations are in progress.
 */
package br.ufsc.bridge.esus.integration;

import br.gov.bradebex.esus.async.JobAlreadyStartedException;
import br.gov.bradebex.esus.cds.common.api.auditoriaeventos.AuditoriaEventoFiltroDto;
import br.gov.bradebex.esus.cds.services.api.auditoriaeventos.AuditoriaEventosReportAsyncKey;
import br.gov.bradebex.esus.cds.services.api.auditoriaeventos.AuditoriaEventosReportAsyncService;
import br.gov.bradebex.esus.cds.services.impl.auditoriaeventos.AuditoriaEventosReport;
import br.gov.bradebex.esus.cds.services.impl.auditoriaeventos.extractor.AuditoriaEventosProcessamentoService;
import br.ufsc.bridge.auditoria.exception.AuditoriaEventoPdfNaoSuportadoException;
import br.ufsc.bridge.auditoria.exception.AuditoriaEventoSemDadoException;
import br.ufsc.bridge.esus.integration.auditoria.AuditoriaProcessoState;
import br.ufsc.bridge.pec.backend.integration.AuditoriaIntegrationEsusService;
import br.ufsc.bridge.pec.backend.integration.model.auditoria.AuditoriaFiltroDto;
import br.ufsc.bridge.pec.backend.security.exception.HttpBadRequest;
import br.ufsc.bridge.report.exception.JasperReportException;

import javax.inject.Inject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

@Primary
@Service
public class EsusAuditoriaService implements AuditoriaIntegrationEsusService {

    /**
     * Spring injects a lazy proxy here, so the real async service bean is looked up only on the
     * first call to process.
     */
    @Autowired
    @Lazy
    private AuditoriaEventosReportAsyncService auditoriaEventosReportAsyncService;

    /**
     * Also lazy; the processing service is resolved only when
     * marcaTodasRevisoesPendentesComoNaoProcessado is first called.
     */
    @Autowired
    @Lazy
    private AuditoriaEventosProcessamentoService auditoriaEventosProcessamentoService;

    @Inject
    private AuditoriaProcessoState state;

    @Inject
    private AuditoriaEventosReport auditoriaEventosReport;

    @Override
    public void process(final AuditoriaFiltroDto filter) {
        // The key carries only the requesting user's id, so every request from the same user maps
        // to the same key.
        final var key = new AuditoriaEventosReportAsyncKey(filter.getUsuarioId());
        // Subscribing must happen before generateReport, because the job may finish and call
        // onFinish at any time after it starts.
        state.subscribe(key);
        try {
            auditoriaEventosReportAsyncService.generateReport(key, new AuditoriaEventoFiltroDto(filter),
                    filter.getComponenteGeradorImpressao(), state::onFinish);
        } catch (JobAlreadyStartedException e) {
            // The job never started, so the subscription made above is closed through the same
            // callback the job would have used; otherwise the key would stay registered.
            state.onFinish(key);
            throw new HttpBadRequest("Já existe uma geração em andamento, tente novamente mais tarde.");
        }
    }

    @Override
    public void marcaTodasRevisoesPendentesComoNaoProcessado() {
        auditoriaEventosProcessamentoService.marcaTodasRevisoesPendentesComoNaoProcessado();
    }

    /**
     * Synchronous counterpart of process: the filter is converted the same way, but the rendered
     * bytes are returned directly and the checked report exceptions reach the caller unchanged.
     */
    public byte[] imprimirAuditoria(final AuditoriaFiltroDto auditoriaFiltroDto)
            throws JasperReportException, AuditoriaEventoSemDadoException, AuditoriaEventoPdfNaoSuportadoException {
        final var auditoriaEventoFiltroDto = new AuditoriaEventoFiltroDto(auditoriaFiltroDto);
        return auditoriaEventosReport.generateReport(auditoriaEventoFiltroDto,
                auditoriaFiltroDto.getComponenteGerador());
    }
}

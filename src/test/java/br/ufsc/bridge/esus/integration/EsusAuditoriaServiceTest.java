/*
 * Integration tests of the audit service, run against the full Spring Boot application without
 * class-level @Transactional. Events are written through SalvarImovelAuditor and then read back as
 * a CSV, as files written by asynchronous report generation, and as revision statuses. The report
 * bean is a Mockito spy, so a semaphore can hold one generation open while AuditoriaProcessoState
 * and AsyncJobManager are checked to see that a busy user's new request is refused. Random ids
 * keep one run's data apart from rows left by other runs.
 */
package br.ufsc.bridge.esus.integration;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;

import br.gov.bradebex.esus.async.AsyncJobManager;
import br.gov.bradebex.esus.cds.services.api.auditoriaeventos.AuditoriaEventosReportAsyncKey;
import br.gov.bradebex.esus.cds.services.impl.auditoriaeventos.AuditoriaEventosReport;
import br.gov.bradebex.esus.cds.services.impl.auditoriaeventos.extractor.AuditoriaEventoRevisao;
import br.gov.bradebex.esus.cds.services.impl.auditoriaeventos.extractor.AuditoriaEventoRevisao.Status;
import br.gov.bradebex.esus.cds.services.impl.auditoriaeventos.extractor.q4.QAuditoriaEventoRevisao;
import br.ufsc.bridge.auditoria.exception.AuditoriaEventoSemDadoException;
import br.ufsc.bridge.esus.integration.auditoria.AuditoriaProcessoState;
import br.ufsc.bridge.esus.integration.territorio.auditoria.SalvarImovelAuditor;
import br.ufsc.bridge.esus.integration.territorio.auditoria.data.AuditoriaCadastroImovelDto;
import br.ufsc.bridge.pec.backend.app.EsusIntegrationApplication;
import br.ufsc.bridge.pec.backend.app.config.security.UserPrincipal;
import br.ufsc.bridge.pec.backend.integration.model.auditoria.AuditoriaFiltroDto;
import br.ufsc.bridge.pec.backend.security.exception.HttpBadRequest;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.usuario.Usuario;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.bean.override.mockito.MockitoSpyBean;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = EsusIntegrationApplication.class)
class EsusAuditoriaServiceTest {

    @Autowired
    private EsusAuditoriaService service;
    @Autowired
    private SalvarImovelAuditor auditor;
    @Autowired
    private AuditoriaProcessoState state;
    @Autowired
    private AsyncJobManager asyncJobManager;
    /**
     * A spy over the real report bean: calls go through to the real method unless stubbed, which
     * lets the second test hold the first generateReport call.
     */
    @MockitoSpyBean
    private AuditoriaEventosReport report;
    @Autowired
    private DAO dao;
    @Autowired
    private TransactionTemplate transactionTemplate;
    /**
     * Folder where generated report files are written, read from esus.auditoria.pasta-relatorios.
     */
    @Value("${esus.auditoria.pasta-relatorios}")
    private Path pasta;

    @Test
    void imprimirAuditoria() throws Exception {
        // Two events audited one after the other; their ids are compared by position in the CSV
        // below.
        String primeiro = auditar(), segundo = auditar();
        // A window from yesterday to tomorrow covers both events. The filter names user 9 while
        // the events were audited as user 1, yet they are still expected in the output.
        String csv = new String(service.imprimirAuditoria(filtro(9L, LocalDate.now().minusDays(1), LocalDate.now().plusDays(1))),
                StandardCharsets.UTF_8);
        // The header comes from componenteGerador "Teste", which filtro sets.
        assertTrue(csv.startsWith("Componente gerador: Teste\n"), csv);
        assertTrue(csv.indexOf("\"" + primeiro + "\"") > 0);
        // Each id appears as a quoted field, and the earlier audit must come first in the file.
        assertTrue(csv.indexOf("\"" + primeiro + "\"") < csv.indexOf("\"" + segundo + "\""));

        // No events fall in the 2001 range, so the service throws rather than returning an empty
        // CSV.
        assertThrows(AuditoriaEventoSemDadoException.class,
                () -> service.imprimirAuditoria(filtro(9L, LocalDate.of(2001, 1, 1), LocalDate.of(2001, 1, 31))));
    }

    @Test
    void processGeraArquivoERecusaSegundaGeracao() throws Exception {
        String imovelId = auditar();
        // The lower bound of 2 keeps usuarioId - 1, used later, at 1 or more.
        long usuarioId = ThreadLocalRandom.current().nextLong(2, Long.MAX_VALUE);
        AuditoriaEventosReportAsyncKey key = new AuditoriaEventosReportAsyncKey(usuarioId);
        // Starts with zero permits, so whoever acquires waits until release.
        Semaphore relatorio = new Semaphore(0);
        // The first generateReport call waits for a permit and then runs the real method. The
        // chained doCallRealMethod makes every later call run at once.
        doAnswer(chamada -> {
            relatorio.acquireUninterruptibly();
            return chamada.callRealMethod();
        }).doCallRealMethod().when(report).generateReport(any(), any());
        // The test goes on while generation waits on the semaphore, so the job is still running
        // for the checks below.
        service.process(filtro(usuarioId, LocalDate.now(), LocalDate.now().plusDays(1)));

        // A second report of the same user while the first runs: refused, and the first stays in progress.
        assertThrows(HttpBadRequest.class, () -> service.process(filtro(usuarioId, LocalDate.now(), LocalDate.now())));
        assertTrue(state.isEmAndamento(key));
        // Lets the held generation finish and write its file.
        relatorio.release();

        Path arquivo = null;
        // Polls every 100 ms for up to 100 rounds, about ten seconds. It stops once a file is
        // found and the job is no longer marked as running.
        for (int i = 0; i < 100 && (arquivo == null || state.isEmAndamento(key)); i++) {
            Thread.sleep(100);
            // The folder may not exist before the first report, and Files.list fails on a missing
            // folder. Try-with-resources closes each round's directory stream.
            try (Stream<Path> arquivos = Files.exists(pasta) ? Files.list(pasta) : Stream.empty()) {
                // Report files are named auditoria-<user id>-..., so this prefix selects only this
                // user's file.
                arquivo = arquivos.filter(a -> a.getFileName().toString().startsWith("auditoria-" + usuarioId + "-"))
                        .findFirst().orElse(null);
            }
        }
        // The file must contain the imovel id audited at the start of the test.
        assertTrue(arquivo != null && Files.readString(arquivo).contains(imovelId));
        assertFalse(state.isEmAndamento(key));
        // Once the job is done, the same user can generate again; this second generateReport call
        // runs through doCallRealMethod without blocking.
        assertDoesNotThrow(() -> service.process(filtro(usuarioId, LocalDate.now(), LocalDate.now())));

        // Another report of a user still running: refused, and the key is not kept.
        AuditoriaEventosReportAsyncKey ocupada = new AuditoriaEventosReportAsyncKey(usuarioId - 1);
        // A job started directly on AsyncJobManager under the neighbouring user's key, held open
        // by fim, acts as a generation already running.
        Semaphore fim = new Semaphore(0);
        asyncJobManager.start(ocupada, fim::acquireUninterruptibly);
        try {
            HttpBadRequest e = assertThrows(HttpBadRequest.class,
                    () -> service.process(filtro(usuarioId - 1, LocalDate.now(), LocalDate.now())));
            assertEquals("Já existe uma geração em andamento, tente novamente mais tarde.", e.getMessage());
            assertFalse(state.isEmAndamento(ocupada));
        } finally {
            // Releasing in finally ends the blocked job even when an assertion above fails.
            fim.release();
        }
    }

    @Test
    void marcaTodasRevisoesPendentesComoNaoProcessado() {
        // TransactionTemplate commits these rows before the service runs, in the order PENDENTE,
        // PROCESSADO, PENDENTE, NAO_PROCESSADO.
        List<Long> ids = transactionTemplate.execute(s -> Stream.of(Status.PENDENTE, Status.PROCESSADO, Status.PENDENTE,
                Status.NAO_PROCESSADO).map(status -> {
                    AuditoriaEventoRevisao revisao = new AuditoriaEventoRevisao();
                    revisao.setStatus(status);
                    dao.persist(revisao);
                    return revisao.getId();
                }).toList());

        service.marcaTodasRevisoesPendentesComoNaoProcessado();

        QAuditoriaEventoRevisao revisao = QAuditoriaEventoRevisao.auditoriaEventoRevisao;
        // Ordered by id to match the persisted order: both PENDENTE rows become NAO_PROCESSADO,
        // and the other two rows keep their status.
        assertEquals(List.of(Status.NAO_PROCESSADO, Status.PROCESSADO, Status.NAO_PROCESSADO, Status.NAO_PROCESSADO),
                dao.queryFactory().select(revisao.status).from(revisao).where(revisao.id.in(ids)).orderBy(revisao.id.asc()).fetch());
    }

    /**
     * Audits a new, non-update property registration as user 1 and returns its id as text for
     * searching.
     */
    private String auditar() {
        // A random id, so searching for it is unlikely to match events left by earlier runs.
        long imovelId = ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE);
        // One fcdt uuid and an empty fci uuid list, with stAtualizacao false.
        auditor.audit(AuditoriaCadastroImovelDto.builder().imovelId(imovelId).stAtualizacao(false).fcdtUuid("fcdt")
                .fciUuids(List.of()).build(), new UserPrincipal(new Usuario(1L)));
        return String.valueOf(imovelId);
    }

    /**
     * Builds a filter for one user and date range; both componente fields are "Teste", which the
     * CSV header check depends on.
     */
    private static AuditoriaFiltroDto filtro(Long usuarioId, LocalDate inicio, LocalDate fim) {
        return AuditoriaFiltroDto.builder().usuarioId(usuarioId).dataInicio(inicio).dataFim(fim)
                .componenteGerador("Teste").componenteGeradorImpressao("Teste").build();
    }
}

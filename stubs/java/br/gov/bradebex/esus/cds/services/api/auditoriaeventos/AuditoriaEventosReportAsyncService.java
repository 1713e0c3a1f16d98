// Replaces the older backend's background audit report: writes the report to a file in the reports folder.
package br.gov.bradebex.esus.cds.services.api.auditoriaeventos;

import br.gov.bradebex.esus.async.AsyncJobManager;
import br.gov.bradebex.esus.async.JobAlreadyStartedException;
import br.gov.bradebex.esus.cds.common.api.auditoriaeventos.AuditoriaEventoFiltroDto;
import br.gov.bradebex.esus.cds.services.impl.auditoriaeventos.AuditoriaEventosReport;
import br.ufsc.bridge.auditoria.exception.AuditoriaEventoSemDadoException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class AuditoriaEventosReportAsyncService {

    private final AsyncJobManager asyncJobManager;
    private final AuditoriaEventosReport auditoriaEventosReport;
    private final Path pastaRelatorios;

    public AuditoriaEventosReportAsyncService(final AsyncJobManager asyncJobManager,
                                              final AuditoriaEventosReport auditoriaEventosReport,
                                              @Value("${esus.auditoria.pasta-relatorios}") final String pastaRelatorios) {
        this.asyncJobManager = asyncJobManager;
        this.auditoriaEventosReport = auditoriaEventosReport;
        this.pastaRelatorios = Path.of(pastaRelatorios);
    }

    /**
     * One job per key; onFinish(key) is called when the job ends, failed or not.
     */
    public void generateReport(AuditoriaEventosReportAsyncKey key, AuditoriaEventoFiltroDto filtro, String componente,
                               Consumer<AuditoriaEventosReportAsyncKey> onFinish) throws JobAlreadyStartedException {
        asyncJobManager.start(key, () -> {
            try {
                byte[] relatorio = auditoriaEventosReport.generateReport(filtro, componente);
                Files.createDirectories(pastaRelatorios);
                Files.write(pastaRelatorios.resolve(
                        "auditoria-" + key.usuarioId() + "-" + System.currentTimeMillis() + ".csv"), relatorio);
            } catch (IOException | AuditoriaEventoSemDadoException e) {
                throw new IllegalStateException("Falha ao gerar o relatório de auditoria.", e);
            } finally {
                onFinish.accept(key);
            }
        });
    }
}

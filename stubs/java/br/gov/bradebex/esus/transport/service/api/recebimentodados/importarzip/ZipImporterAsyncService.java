// Replaces the older backend's zip import: stores each record of the zip in the background and records the batch.
package br.gov.bradebex.esus.transport.service.api.recebimentodados.importarzip;

import br.gov.bradebex.esus.async.AsyncJobManager;
import br.gov.bradebex.esus.async.JobAlreadyStartedException;
import br.gov.bradebex.esus.transport.model.RecebimentoLote;
import br.gov.bradebex.esus.transport.model.RecebimentoLoteInconsistencia;
import br.gov.bradebex.esus.transport.service.impl.recebimentodados.onlineexterno.RecebimentoOnlineExternoService;
import br.ufsc.bridge.esus.integration.transmissao.ImportacaoZipStateHolder;
import br.ufsc.bridge.pec.backend.integration.model.ImportacaoZipState;
import br.ufsc.bridge.pec.backend.integration.model.ImportacaoZipState.Status;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.transmissao.TipoOrigemDadoTransporteEnum;
import br.ufsc.bridge.transport.exception.RecebimentoOnlineExternoException;

import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionTemplate;

@Service
public class ZipImporterAsyncService {

    private final AsyncJobManager asyncJobManager;
    private final RecebimentoOnlineExternoService recebimentoService;
    private final ImportacaoZipStateHolder stateHolder;
    private final DAO dao;
    private final TransactionTemplate transactionTemplate;

    public ZipImporterAsyncService(final AsyncJobManager asyncJobManager, final RecebimentoOnlineExternoService recebimentoService,
            final ImportacaoZipStateHolder stateHolder, final DAO dao, final TransactionTemplate transactionTemplate) {
        this.asyncJobManager = asyncJobManager;
        this.recebimentoService = recebimentoService;
        this.stateHolder = stateHolder;
        this.dao = dao;
        this.transactionTemplate = transactionTemplate;
    }

    /**
     * Reads the entries now, since the upload does not outlive the request; one import at a time.
     */
    public void startAndRegisterJob(InputStream inputStream, String fileName) throws IOException, JobAlreadyStartedException {
        Map<String, byte[]> entradas = new LinkedHashMap<>();
        try (ZipInputStream zip = new ZipInputStream(inputStream)) {
            for (ZipEntry entrada = zip.getNextEntry(); entrada != null; entrada = zip.getNextEntry()) {
                if (!entrada.isDirectory()) {
                    entradas.put(entrada.getName(), zip.readAllBytes());
                }
            }
        }
        synchronized (stateHolder) {
            asyncJobManager.start(ZipImporterAsyncService.class, () -> importar(fileName, entradas));
            stateHolder.setState(new ImportacaoZipState(fileName, Status.EM_ANDAMENTO, 0, 0, null));
        }
    }

    private void importar(String fileName, Map<String, byte[]> entradas) {
        RecebimentoLote lote = new RecebimentoLote();
        lote.setDataRecebimento(LocalDateTime.now());
        lote.setTipoOrigem(TipoOrigemDadoTransporteEnum.IMPORTACAO_ZIP);
        lote.setNomeInstalador(fileName);
        List<RecebimentoLoteInconsistencia> inconsistencias = new ArrayList<>();
        try {
            for (Map.Entry<String, byte[]> entrada : entradas.entrySet()) {
                try {
                    recebimentoService.receiveTransport(entrada.getValue(), entrada.getKey(), null);
                } catch (RecebimentoOnlineExternoException e) {
                    RecebimentoLoteInconsistencia inconsistencia = new RecebimentoLoteInconsistencia();
                    inconsistencia.setLote(lote);
                    inconsistencia.setNomeArquivo(entrada.getKey());
                    inconsistencia.setMotivo(e.getMessage());
                    inconsistencias.add(inconsistencia);
                }
            }
            transactionTemplate.executeWithoutResult(status -> {
                dao.persist(lote);
                inconsistencias.forEach(dao::persist);
            });
            stateHolder.setState(new ImportacaoZipState(fileName, Status.CONCLUIDA, entradas.size() - inconsistencias.size(),
                    inconsistencias.size(), null));
        } catch (RuntimeException e) {
            stateHolder.setState(new ImportacaoZipState(fileName, Status.FALHOU, 0, 0, e.getMessage()));
            throw e;
        }
    }
}

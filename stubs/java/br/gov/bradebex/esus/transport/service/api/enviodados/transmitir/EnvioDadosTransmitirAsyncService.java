// Replaces the older backend's upload of the pending records to the national server: here the batch is a zip written to a folder.
package br.gov.bradebex.esus.transport.service.api.enviodados.transmitir;

import br.gov.bradebex.esus.async.AsyncJobManager;
import br.gov.bradebex.esus.async.JobAlreadyStartedException;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.transmissao.DadoTransp;
import br.ufsc.bridge.pec.model.transmissao.q4.QDadoTransp;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionTemplate;

@Service
public class EnvioDadosTransmitirAsyncService {

    private static final Logger log = LoggerFactory.getLogger(EnvioDadosTransmitirAsyncService.class);

    private final AsyncJobManager asyncJobManager;
    private final DAO dao;
    private final TransactionTemplate transactionTemplate;
    private final Path pastaLotes;

    public EnvioDadosTransmitirAsyncService(final AsyncJobManager asyncJobManager, final DAO dao,
            final TransactionTemplate transactionTemplate, @Value("${esus.transmissao.pasta-lotes}") final Path pastaLotes) {
        this.asyncJobManager = asyncJobManager;
        this.dao = dao;
        this.transactionTemplate = transactionTemplate;
        this.pastaLotes = pastaLotes;
    }

    /**
     * In the background, writes every record not yet sent into one batch zip and marks them sent;
     * nothing pending, no file. One batch at a time.
     */
    public void start(boolean automatico) throws JobAlreadyStartedException {
        asyncJobManager.start(EnvioDadosTransmitirAsyncService.class,
                () -> transactionTemplate.executeWithoutResult(status -> gerarLote(automatico)));
    }

    private void gerarLote(boolean automatico) {
        QDadoTransp dadoTransp = QDadoTransp.dadoTransp;
        List<DadoTransp> pendentes = dao.queryFactory().selectFrom(dadoTransp).where(dadoTransp.enviado.isFalse()).fetch();
        if (pendentes.isEmpty()) {
            log.info("Nenhuma ficha pendente de envio.");
            return;
        }
        Path arquivo = pastaLotes.resolve("lote-" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss-SSS")) + ".zip");
        try {
            Files.createDirectories(pastaLotes);
            try (OutputStream saida = Files.newOutputStream(arquivo); ZipOutputStream zip = new ZipOutputStream(saida)) {
                for (DadoTransp dado : pendentes) {
                    zip.putNextEntry(new ZipEntry(dado.getUuidFicha() + ".esus"));
                    zip.write(dado.getDadoSerializado());
                    zip.closeEntry();
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pendentes.forEach(dado -> dado.setEnviado(true));
        log.info("Lote {} gerado com {} fichas (automático: {}).", arquivo, pendentes.size(), automatico);
    }
}

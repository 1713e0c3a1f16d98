/*
 * Spring Boot integration tests for the transmission service. They cover importing a zip of fichas
 * as a background job whose progress can be read while it runs, and the inconsistency report CSV
 * with its filters. They also cover generating send batches from pending records, and rescheduling
 * the daily send time. The tests share the database and the batch folder, so each one uses random
 * UUIDs or file names and looks only for its own rows. The helper aguardar polls a condition for
 * up to about ten seconds, which is how each test waits for asynchronous work.
 */
package br.ufsc.bridge.esus.integration;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import br.gov.bradebex.esus.async.AsyncJobManager;
import br.gov.bradebex.esus.async.JobAlreadyStartedException;
import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.CadastroIndividualThrift;
import br.gov.bradebex.esus.transport.model.q4.QRecebimentoLote;
import br.gov.bradebex.esus.transport.service.api.enviodados.transmitir.EnvioDadosTransmitirAsyncService;
import br.gov.bradebex.esus.transport.service.impl.recebimentodados.onlineexterno.RecebimentoOnlineExternoService;
import br.ufsc.bridge.esus.integration.transmissao.ImportacaoZipStateHolder;
import br.ufsc.bridge.pec.backend.app.EsusIntegrationApplication;
import br.ufsc.bridge.pec.backend.config.Configuracao;
import br.ufsc.bridge.pec.backend.integration.TransmissaoIntegrationEsusService;
import br.ufsc.bridge.pec.backend.integration.model.ImportacaoZipState;
import br.ufsc.bridge.pec.backend.integration.model.ImportacaoZipState.Status;
import br.ufsc.bridge.pec.backend.integration.model.RelatorioInconsistenciaFiltro;
import br.ufsc.bridge.pec.backend.security.exception.HttpBadRequest;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.transmissao.q4.QDadoTransp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.thrift.TSerializer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.mock.web.MockMultipartFile;

@SpringBootTest(classes = EsusIntegrationApplication.class)
@ExtendWith(OutputCaptureExtension.class)
class EsusTransmissaoServiceTest {

    /**
     * Reception-type ids passed to the report filter. A zip import is expected under ZIP and not
     * under ONLINE.
     */
    private static final Long ZIP = 1L;
    private static final Long ONLINE = 2L;

    @Autowired
    private TransmissaoIntegrationEsusService service;
    @Autowired
    private ImportacaoZipStateHolder stateHolder;
    @Autowired
    private RecebimentoOnlineExternoService recebimentoService;
    @Autowired
    private AsyncJobManager jobManager;
    @Autowired
    private Configuracao configuracao;
    @Autowired
    private DAO dao;
    @Value("${esus.transmissao.pasta-lotes}")
    private Path pastaLotes;

    @Test
    void importaZipMostraEstadoERelatorio() throws Exception {
        String uuid1 = UUID.randomUUID().toString();
        String uuid2 = UUID.randomUUID().toString();
        // The random name lets the report line for this import be found among lines left by other
        // imports.
        String nome = "importacao-" + UUID.randomUUID() + ".zip";
        Map<String, byte[]> entradas = new LinkedHashMap<>();
        // LinkedHashMap keeps the entries in insertion order, so the unreadable entry sits between
        // two valid ones. The test then expects 2 imported and 1 rejected, which shows that one
        // bad entry does not stop the rest.
        entradas.put(uuid1 + ".esus", ficha(uuid1));
        entradas.put("ruim.esus", "ruim".getBytes());
        entradas.put(uuid2 + ".esus", ficha(uuid2));
        MockMultipartFile arquivo = new MockMultipartFile("file", nome, null, zip(entradas));

        // Holding the holder's monitor keeps the job from setting its final state, so it is still running.
        synchronized (stateHolder) {
            // Inside the lock the job cannot finish, so its state must still be EM_ANDAMENTO with
            // this file's name. A second import started now must be refused with HttpBadRequest.
            service.importarFichas(arquivo);
            assertThat(service.importacaoArquivo().getStatus()).isEqualTo(Status.EM_ANDAMENTO);
            assertThat(service.importacaoArquivo().getNomeArquivo()).isEqualTo(nome);
            assertThatThrownBy(() -> service.importarFichas(arquivo)).isInstanceOf(HttpBadRequest.class);
        }
        // Waiting only starts after the monitor is released, because until then the job cannot
        // reach a final status.
        aguardar(() -> service.importacaoArquivo().getStatus() != Status.EM_ANDAMENTO);
        ImportacaoZipState estado = service.importacaoArquivo();
        assertThat(estado.getStatus()).isEqualTo(Status.CONCLUIDA);
        assertThat(estado.getFichasImportadas()).isEqualTo(2);
        assertThat(estado.getFichasRejeitadas()).isEqualTo(1);
        QDadoTransp dado = QDadoTransp.dadoTransp;
        // Both valid fichas must be stored as transport records, looked up by their UUIDs.
        assertThat(dao.queryFactory().select(dado.uuidFicha).from(dado).where(dado.uuidFicha.in(uuid1, uuid2)).fetch())
                .containsExactlyInAnyOrder(uuid1, uuid2);

        // The report is limited to today and to zip imports. Exactly one CSV line must name this
        // zip, and that line must carry the rejected entry name and the read-error message.
        String csv = relatorio(LocalDate.now(), LocalDate.now(), new Long[] { ZIP }, null, null);
        assertThat(csv.lines().filter(linha -> linha.contains(nome)).toList()).singleElement().asString()
                .contains("ruim.esus", "Não foi possível ler a ficha ruim.esus.");
    }

    @Test
    void relatorioFiltraLotes() throws Exception {
        String nome = "Filtro-" + UUID.randomUUID() + ".zip";
        // The zip holds only an unreadable entry, so the import creates a lot with one
        // inconsistency that the report can list.
        importar(nome);
        // The lot is found by nomeInstalador equal to the zip name, which shows that the import
        // stores the file name there.
        Long loteId = dao.queryFactory().select(QRecebimentoLote.recebimentoLote.id).from(QRecebimentoLote.recebimentoLote)
                .where(QRecebimentoLote.recebimentoLote.nomeInstalador.eq(nome)).fetchOne();
        LocalDate hoje = LocalDate.now();

        // The responsible-name filter gets "tro-<uuid>.zip" in upper case and still matches. So it
        // matches part of the name and ignores case.
        assertThat(relatorio(hoje, hoje, new Long[] { ONLINE, ZIP }, nome.substring(3).toUpperCase(), null)).contains(nome);
        // A null start or end date leaves that side of the period open.
        assertThat(relatorio(null, hoje, null, null, null)).contains(nome);
        assertThat(relatorio(hoje.minusDays(3), null, null, null, null)).contains(nome);
        // The dates, types and name here would each exclude the lot, yet it appears. So a lot id
        // given in the filter selects that lot whatever the other fields say.
        assertThat(relatorio(hoje.plusDays(1), null, new Long[] { ONLINE }, "outro", loteId)).contains(nome);

        // Each case below misses on one criterion: a period ending yesterday, a start tomorrow,
        // only ONLINE, an empty type array (which filters everything out and does not mean "any
        // type"), another name, or another lot id.
        assertThat(relatorio(hoje.minusDays(9), hoje.minusDays(1), null, null, null)).doesNotContain(nome);
        assertThat(relatorio(hoje.plusDays(1), null, null, null, null)).doesNotContain(nome);
        assertThat(relatorio(null, null, new Long[] { ONLINE }, null, null)).doesNotContain(nome);
        assertThat(relatorio(null, null, new Long[0], null, null)).doesNotContain(nome);
        assertThat(relatorio(null, null, null, "outro-instalador", null)).doesNotContain(nome);
        assertThat(relatorio(null, null, null, null, loteId + 1000)).doesNotContain(nome);
    }

    @Test
    void importacaoSemArquivo() {
        // An upload with zero bytes is refused before any job starts, with this exact message.
        assertThatThrownBy(() -> service.importarFichas(new MockMultipartFile("file", "vazio.zip", null, new byte[0])))
                .isInstanceOf(HttpBadRequest.class).hasMessage("Nenhum arquivo foi enviado.");
    }

    @Test
    void gerarLoteGravaPendentesEMarcaEnviados() throws Exception {
        String uuid1 = UUID.randomUUID().toString();
        String uuid2 = UUID.randomUUID().toString();
        // Fichas taken in through the online reception service stay pending until a batch is
        // generated.
        recebimentoService.receiveTransport(ficha(uuid1), "a.esus", null);
        recebimentoService.receiveTransport(ficha(uuid2), "b.esus", null);

        // gerarLote only starts the job, so the test polls until both records are flagged as sent.
        service.gerarLote();
        QDadoTransp dado = QDadoTransp.dadoTransp;
        aguardar(() -> dao.queryFactory().selectFrom(dado).where(dado.uuidFicha.in(uuid1, uuid2), dado.enviado.isTrue()).fetch().size() == 2);
        // Each zip in the batch folder is opened until one is found holding "<uuid>.esus". That
        // entry must hold the same bytes as the serialized ficha that was received.
        Map<String, byte[]> lote = lotes().stream().map(this::entradas).filter(e -> e.containsKey(uuid1 + ".esus")).findFirst().orElseThrow();
        assertThat(lote.get(uuid1 + ".esus")).isEqualTo(ficha(uuid1));
        assertThat(lote).containsKey(uuid2 + ".esus");

        // While the dummy job holds the sending slot, gerarLote must be refused. Releasing the
        // latch lets the dummy job end.
        CountDownLatch fim = ocuparEnvio();
        assertThatThrownBy(service::gerarLote).isInstanceOf(HttpBadRequest.class);
        fim.countDown();

        // The retry loop below succeeds once the slot is free again. With both fichas already
        // sent, this run is expected to add no zip file.
        int arquivos = lotes().size();
        aguardar(() -> {
            try {
                service.gerarLote();
                return true;
            } catch (HttpBadRequest e) {
                return false;
            }
        });
        // This waits until the run started above has ended, because a new slot can only be taken
        // then. It frees the slot at once, and only after that is the file count compared.
        ocuparEnvio().countDown();
        assertThat(lotes()).hasSize(arquivos);
    }

    @Test
    void alterarHorarioEnvioReagenda(CapturedOutput saida) {
        try {
            // The new time is read from the configuration by alterarHorarioEnvio, which
            // reschedules the job and logs the schedule.
            configuracao.set(Configuracao.horarioEnvio, "03:17");
            service.alterarHorarioEnvio();
            assertThat(saida.getOut()).contains("Envio de dados agendado diariamente às 03:17.");
        } finally {
            // Clearing the setting in finally keeps the custom time from leaking into other tests
            // even if an assertion fails. With no value set, the schedule falls back to 22:00.
            configuracao.set(Configuracao.horarioEnvio, null);
            service.alterarHorarioEnvio();
        }
        assertThat(saida.getOut()).contains("Envio de dados agendado diariamente às 22:00.");
    }

    private void importar(String nome) throws Exception {
        service.importarFichas(new MockMultipartFile("file", nome, null, zip(Map.of("ruim.esus", "ruim".getBytes()))));
        // The import state holds the latest import only, so the check needs both this file's name
        // and CONCLUIDA. A completed import from another test must not satisfy the wait.
        aguardar(() -> nome.equals(service.importacaoArquivo().getNomeArquivo())
                && service.importacaoArquivo().getStatus() == Status.CONCLUIDA);
    }

    private String relatorio(LocalDate inicio, LocalDate fim, Long[] tipos, String nome, Long loteId) {
        RelatorioInconsistenciaFiltro filtro = new RelatorioInconsistenciaFiltro();
        filtro.setDataInicio(inicio);
        filtro.setDataFim(fim);
        filtro.setTipoRecebimento(tipos);
        filtro.setNomeResponsavel(nome);
        filtro.setLoteId(loteId);
        // The report comes back as bytes and is decoded as UTF-8, so the accented Portuguese
        // message compares correctly.
        return new String(service.gerarRelatorioInconsistenciaFichas(filtro), StandardCharsets.UTF_8);
    }

    /** Takes the sending job's slot, once any running sending job has ended, until the latch opens. */
    private CountDownLatch ocuparEnvio() throws InterruptedException {
        CountDownLatch fim = new CountDownLatch(1);
        aguardar(() -> {
            try {
                // start throws JobAlreadyStartedException while a job of the same class runs, so
                // aguardar keeps retrying until a real sending job has finished.
                jobManager.start(EnvioDadosTransmitirAsyncService.class, () -> {
                    try {
                        fim.await();
                    } catch (InterruptedException e) {
                        // Restoring the interrupt flag lets the job runner see the interruption
                        // instead of losing it.
                        Thread.currentThread().interrupt();
                    }
                });
                return true;
            } catch (JobAlreadyStartedException e) {
                return false;
            }
        });
        // The caller must count the latch down. Otherwise the dummy job never ends and blocks
        // every later send.
        return fim;
    }

    private static byte[] ficha(String uuid) throws Exception {
        // Only the UUID is set, which is enough for the reception and import code to key the
        // record. The default TSerializer uses Thrift's binary protocol.
        return new TSerializer().serialize(new CadastroIndividualThrift().setUuid(uuid));
    }

    private static byte[] zip(Map<String, byte[]> entradas) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream writes the zip's central directory. toByteArray is called only after
        // the try block, because earlier bytes would be an incomplete archive.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> entrada : entradas.entrySet()) {
                zip.putNextEntry(new ZipEntry(entrada.getKey()));
                zip.write(entrada.getValue());
            }
        }
        return bytes.toByteArray();
    }

    private List<Path> lotes() throws IOException {
        // Before the first batch the folder may not exist yet, and that counts as no batches.
        if (!Files.isDirectory(pastaLotes)) {
            return List.of();
        }
        // Files.list keeps a directory handle open, so the stream is closed by try-with-resources.
        try (Stream<Path> arquivos = Files.list(pastaLotes)) {
            return arquivos.filter(p -> p.toString().endsWith(".zip")).toList();
        }
    }

    private Map<String, byte[]> entradas(Path lote) {
        Map<String, byte[]> entradas = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(lote))) {
            for (ZipEntry entrada = zip.getNextEntry(); entrada != null; entrada = zip.getNextEntry()) {
                // readAllBytes on a ZipInputStream reads only the current entry, up to its end.
                entradas.put(entrada.getName(), zip.readAllBytes());
            }
        } catch (IOException e) {
            // The exception is wrapped unchecked so this method can be used inside a stream map.
            throw new RuntimeException(e);
        }
        return entradas;
    }

    private static void aguardar(BooleanSupplier condicao) throws InterruptedException {
        // The condition is checked once, then up to 100 more times 100 ms apart, about ten seconds
        // in all. If it is still false after that, the assertion fails the test.
        boolean atendida = condicao.getAsBoolean();
        for (int i = 0; i < 100 && !atendida; i++) {
            Thread.sleep(100);
            atendida = condicao.getAsBoolean();
        }
        assertThat(atendida).isTrue();
    }
}

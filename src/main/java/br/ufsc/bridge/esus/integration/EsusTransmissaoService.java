/*
 * Exposes data-transport operations: uploading a zip of records for import, generating a send
 * batch, reading import progress, producing the inconsistency report and rescheduling the send
 * routine. Both asynchronous starts turn JobAlreadyStartedException into an HttpBadRequest, so a
 * second concurrent run is reported to the client instead of being queued. The report method turns
 * the PEC-side RelatorioInconsistenciaFiltro into an e-SUS page selector wrapped in a
 * RelatorioInconsistenciasRecebimentoFilter. All collaborators arrive through the constructor and
 * are held in final fields.
 */
package br.ufsc.bridge.esus.integration;

import br.gov.braretro.common.PeriodRowItem;
import br.gov.bradebex.esus.EnvioDadosScheduleManager;
import br.gov.bradebex.esus.async.JobAlreadyStartedException;
import br.gov.bradebex.esus.transport.filter.seletor.ControleRecebimentoLotePageSeletor;
import br.gov.bradebex.esus.transport.filter.seletor.RelatorioInconsistenciasRecebimentoFilter;
import br.gov.bradebex.esus.transport.service.api.enviodados.transmitir.EnvioDadosTransmitirAsyncService;
import br.gov.bradebex.esus.transport.service.api.recebimentodados.ControleRecebimentoService;
import br.gov.bradebex.esus.transport.service.api.recebimentodados.importarzip.ZipImporterAsyncService;
import br.ufsc.bridge.esus.integration.transmissao.ImportacaoZipStateHolder;
import br.ufsc.bridge.pec.backend.integration.TransmissaoIntegrationEsusService;
import br.ufsc.bridge.pec.backend.integration.model.ImportacaoZipState;
import br.ufsc.bridge.pec.backend.integration.model.RelatorioInconsistenciaFiltro;
import br.ufsc.bridge.pec.backend.security.exception.HttpBadRequest;
import br.ufsc.bridge.pec.backend.security.exception.HttpInternalServerError;
import br.ufsc.bridge.pec.model.transmissao.TipoOrigemDadoTransporteEnum;

import java.io.IOException;
import java.sql.Date;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Primary
@Service
public class EsusTransmissaoService implements TransmissaoIntegrationEsusService {
	private final ZipImporterAsyncService service;
	/**
	 * Holds the zip import's current state; importacaoArquivo only reads it.
	 */
	private final ImportacaoZipStateHolder importacaoZipStateHolder;
	private final ControleRecebimentoService relatorioInconsistenciaService;
	private final EnvioDadosTransmitirAsyncService transmitirService;
	private final EnvioDadosScheduleManager scheduleManager;

	@Override
	public void importarFichas(final MultipartFile file) {
		// An empty upload is rejected here, before any input stream is opened or a job is
		// registered.
		if (!file.isEmpty()) {
			try {
				// The stream and original file name go to the async importer, which registers the
				// job; only one import may run at a time.
				service.startAndRegisterJob(file.getInputStream(), file.getOriginalFilename());
			} catch (final IOException e) {
				// The IOException's details are not passed on; the client receives a generic
				// message.
				throw new HttpInternalServerError("Erro ao importar arquivo zip.");
			} catch (final JobAlreadyStartedException e) {
				throw new HttpBadRequest("Processo bloqueado (já existe 1 processo em execução): importação de zip");
			}
		} else {
			throw new HttpBadRequest("Nenhum arquivo foi enviado.");
		}
	}

	@Override
	public void gerarLote() {
		try {
			// A running transport job makes start throw, which becomes a 400 instead of a second
			// concurrent run.
			transmitirService.start(false);
		} catch (final JobAlreadyStartedException e) {
			throw new HttpBadRequest("Outro processo de transporte em andamento. Favor aguardar o fim.");
		}
	}

	@Override
	public ImportacaoZipState importacaoArquivo() {
		return importacaoZipStateHolder.getState();
	}

	@Override
	public byte[] gerarRelatorioInconsistenciaFichas(final RelatorioInconsistenciaFiltro filter) {
		final PeriodRowItem periodo = new PeriodRowItem();
		// Each bound is converted separately, so a filter with only one date gives a period with
		// one bound left null.
		periodo.setDataInicio(safeGetDate(filter.getDataInicio()));
		periodo.setDataFim(safeGetDate(filter.getDataFim()));
		final ControleRecebimentoLotePageSeletor seletor = new ControleRecebimentoLotePageSeletor();
		// With no receipt types given, the origin list is left unset instead of set to an empty
		// list. Otherwise each id is mapped in order; an array of two ids yields a two-element
		// enum list.
		if (filter.getTipoRecebimento() != null) {
			final List<TipoOrigemDadoTransporteEnum> tipoOrigem = Arrays.stream(filter.getTipoRecebimento())
					.map(TipoOrigemDadoTransporteEnum::getTipoOrigemRecebidoById)
					.toList();
			seletor.setTipoOrigemList(tipoOrigem);
		}
		seletor.setPeriodo(periodo);
		seletor.setNomeInstalador(filter.getNomeResponsavel());
		final RelatorioInconsistenciasRecebimentoFilter innerFilter = new RelatorioInconsistenciasRecebimentoFilter();
		innerFilter.setSeletor(seletor);
		// The batch id sits on the outer filter, next to the selector, not inside the selector.
		innerFilter.setRecebimentoLoteId(filter.getLoteId());

		try {
			return relatorioInconsistenciaService.loadRelatorioInconsistenciasDTO(innerFilter);
		} catch (final IOException e) {
			// Only the IOException's message is forwarded; the stack trace and cause are not
			// attached.
			throw new HttpInternalServerError(e.getMessage());
		}
	}

	@Override
	public void alterarHorarioEnvio() {
		// Re-reads and applies the send schedule; no argument is passed, so the new time comes
		// from wherever the schedule manager reads it.
		scheduleManager.setEnvioDadosRoutine();
	}

	/**
	 * Null maps to null, so a missing bound stays absent in the period. Otherwise the LocalDate
	 * becomes a java.sql.Date for the same calendar day.
	 */
	private Date safeGetDate(final LocalDate date) {
		return date != null ? Date.valueOf(date) : null;
	}

	/**
	 * Constructor injection; Spring supplies each collaborator, and the fields cannot be
	 * reassigned afterwards.
	 */
	public EsusTransmissaoService(final ZipImporterAsyncService service, final ImportacaoZipStateHolder importacaoZipStateHolder,
			final ControleRecebimentoService relatorioInconsistenciaService, final EnvioDadosTransmitirAsyncService transmitirService,
			final EnvioDadosScheduleManager scheduleManager) {
		this.service = service;
		this.importacaoZipStateHolder = importacaoZipStateHolder;
		this.relatorioInconsistenciaService = relatorioInconsistenciaService;
		this.transmitirService = transmitirService;
		this.scheduleManager = scheduleManager;
	}

}

package br.ufsc.bridge.pec.backend.integration;

import br.ufsc.bridge.pec.backend.integration.model.ImportacaoZipState;
import br.ufsc.bridge.pec.backend.integration.model.RelatorioInconsistenciaFiltro;

import org.springframework.web.multipart.MultipartFile;

/**
 * Transmission of the records: zip import, its state and inconsistency report, the sending batch
 * and its daily time.
 */
public interface TransmissaoIntegrationEsusService {

    void importarFichas(MultipartFile file);

    void gerarLote();

    ImportacaoZipState importacaoArquivo();

    byte[] gerarRelatorioInconsistenciaFichas(RelatorioInconsistenciaFiltro filter);

    void alterarHorarioEnvio();
}

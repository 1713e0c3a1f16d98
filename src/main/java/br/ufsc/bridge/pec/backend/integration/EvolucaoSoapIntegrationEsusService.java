/*
 * Four print operations, for individual and for vaccination attendances, each in a plain form and
 * a form meant for digital signing. Each takes its DTO and returns raw bytes.
 */
package br.ufsc.bridge.pec.backend.integration;

import br.ufsc.bridge.pec.backend.integration.model.ImpressaoAtendimentoIndividualDto;
import br.ufsc.bridge.pec.backend.integration.model.ImpressaoAtendimentoVacinacaoDto;

/**
 * Prints of an attendance, as a document's bytes.
 */
public interface EvolucaoSoapIntegrationEsusService {

    byte[] imprimirAtendimentoIndividual(ImpressaoAtendimentoIndividualDto dto);

    byte[] imprimirAtendimentoVacinacao(ImpressaoAtendimentoVacinacaoDto dto);

    byte[] imprimirAtendimentoIndividualParaAssinaturaDigital(ImpressaoAtendimentoIndividualDto dto);

    byte[] imprimirAtendimentoVacinacaoParaAssinaturaDigital(ImpressaoAtendimentoVacinacaoDto dto);
}

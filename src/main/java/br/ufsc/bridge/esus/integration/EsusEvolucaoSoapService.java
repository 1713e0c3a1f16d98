/*
 * Produces printable attendance records for individual and vaccination attendances, each in a
 * plain and a digital-signature variant. Each public method builds a HistoricoCabecalhoPageSeletor
 * from its DTO and a RetificacaoAtendimentoDto from the inactivation fields. It then passes both
 * to one EvolucaoSoapServiceImpl loader through imprimir, which turns any loader exception into an
 * HttpBadRequest carrying a method-specific message. Individual filters extend the shared fields
 * set by filtroComum with three extra fields; vaccination filters use only the shared ones.
 */
package br.ufsc.bridge.esus.integration;

import br.gov.bradebex.esus.CidadaoService;
import br.gov.bradebex.esus.filter.seletor.atendimento.evolucaosoap.historico.HistoricoCabecalhoPageSeletor;
import br.gov.bradebex.esus.pec.business.impl.model.RetificacaoAtendimentoDto;
import br.gov.bradebex.esus.pec.business.impl.service.EvolucaoSoapServiceImpl;
import br.ufsc.bridge.pec.backend.app.config.security.UserPrincipal;
import br.ufsc.bridge.pec.backend.integration.EvolucaoSoapIntegrationEsusService;
import br.ufsc.bridge.pec.backend.integration.model.ImpressaoAtendimentoIndividualDto;
import br.ufsc.bridge.pec.backend.integration.model.ImpressaoAtendimentoVacinacaoDto;
import br.ufsc.bridge.pec.backend.security.exception.HttpBadRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

@Primary
@Service
public class EsusEvolucaoSoapService implements EvolucaoSoapIntegrationEsusService {

    @Autowired
    private EvolucaoSoapServiceImpl evolucaoSoapService;
    @Autowired
    private CidadaoService cidadaoService;

    @Override
    public byte[] imprimirAtendimentoIndividual(ImpressaoAtendimentoIndividualDto dto) {
        // The retificação DTO carries the inactive flag and inactivation time, so the loader can
        // mark a rectified attendance in the printout.
        return imprimir(filtroIndividual(dto),
                new RetificacaoAtendimentoDto(dto.getIsAtendimentoInativo(), dto.getDataHorarioInativacao()),
                evolucaoSoapService::loadAtendimentoRelatorioDto,
                "Erro ao gerar impressão do atendimento individual");
    }

    @Override
    public byte[] imprimirAtendimentoVacinacao(ImpressaoAtendimentoVacinacaoDto dto) {
        return imprimir(filtroVacinacao(dto),
                new RetificacaoAtendimentoDto(dto.getIsAtendimentoInativo(), dto.getDataHorarioInativacao()),
                evolucaoSoapService::loadVacinacaoRelatorioDto,
                "Erro ao gerar impressão do atendimento de vacinação");
    }

    /**
     * Same filter and retificação as imprimirAtendimentoIndividual; only the loader method
     * differs.
     */
    @Override
    public byte[] imprimirAtendimentoIndividualParaAssinaturaDigital(ImpressaoAtendimentoIndividualDto dto) {
        return imprimir(filtroIndividual(dto),
                new RetificacaoAtendimentoDto(dto.getIsAtendimentoInativo(), dto.getDataHorarioInativacao()),
                evolucaoSoapService::loadAtendimentoRelatorioDtoParaAssinaturaDigital,
                "Erro ao gerar impressão do atendimento individual para assinatura digital");
    }

    @Override
    public byte[] imprimirAtendimentoVacinacaoParaAssinaturaDigital(ImpressaoAtendimentoVacinacaoDto dto) {
        return imprimir(filtroVacinacao(dto),
                new RetificacaoAtendimentoDto(dto.getIsAtendimentoInativo(), dto.getDataHorarioInativacao()),
                evolucaoSoapService::loadVacinacaoRelatorioDtoParaAssinaturaDigital,
                "Erro ao gerar impressão do atendimento de vacinação para assinatura digital");
    }

    /**
     * Every exception the loader throws, checked or runtime, becomes an HttpBadRequest with the
     * cause attached. Work done while building the arguments, such as the citizen lookup in
     * filtroComum, runs before this try block, so its exceptions are not wrapped.
     */
    private byte[] imprimir(HistoricoCabecalhoPageSeletor filter, RetificacaoAtendimentoDto retificacao,
            RelatorioLoader loader, String mensagemErro) {
        try {
            return loader.load(filter, retificacao);
        } catch (Exception e) {
            throw new HttpBadRequest(mensagemErro, e);
        }
    }

    /**
     * Starts from the shared fields, then adds the late-registration flag, attendance location and
     * record creation date, which only the individual DTO provides.
     */
    private HistoricoCabecalhoPageSeletor filtroIndividual(ImpressaoAtendimentoIndividualDto dto) {
        final var filter = filtroComum(dto.getCidadaoId(), dto.getProntuarioId(), dto.getAtendimentoProfissionalId(),
                dto.getUserData(), dto.getHistoricoCabecalhoId());
        filter.setIsRegistroTardio(dto.getIsRegistroTardio());
        filter.setLocalAtendimento(dto.getLocalAtendimento());
        filter.setDataCriacaoRegistro(dto.getDataCriacaoRegistro());
        return filter;
    }

    private HistoricoCabecalhoPageSeletor filtroVacinacao(ImpressaoAtendimentoVacinacaoDto dto) {
        return filtroComum(dto.getCidadaoId(), dto.getProntuarioId(), dto.getAtendimentoProfissionalId(),
                dto.getUserData(), dto.getHistoricoCabecalhoId());
    }

    private HistoricoCabecalhoPageSeletor filtroComum(Long cidadaoId, Long prontuarioId,
            Long atendimentoProfissionalId, UserPrincipal userData, Long historicoCabecalhoId) {
        final var filter = new HistoricoCabecalhoPageSeletor();
        // Citizen details are fetched eagerly here; the filter stores the resolved info object
        // rather than the id.
        filter.setCidadaoInfoDto(cidadaoService.getCidadaoInfoDto(cidadaoId));
        filter.setProntuarioId(prontuarioId);
        filter.setAtendimentoProfissionalId(atendimentoProfissionalId);
        filter.setUserData(userData);
        // The header id becomes the selector's own id, which identifies the single history entry
        // to print.
        filter.setId(historicoCabecalhoId);
        return filter;
    }

    /**
     * A custom interface is needed because the loader methods throw checked exceptions, which the
     * standard java.util.function interfaces cannot declare.
     */
    @FunctionalInterface
    private interface RelatorioLoader {
        byte[] load(HistoricoCabecalhoPageSeletor filter, RetificacaoAtendimentoDto retificacao) throws Exception;
    }
}

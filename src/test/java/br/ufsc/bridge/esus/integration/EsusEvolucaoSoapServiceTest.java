/*
 * Integration tests of encounter printing for individual and vaccination encounters;
 * @Transactional rolls back each test's citizen. Builders fill the DTOs with fixed ids, dates and
 * flags, and the tests look for those values in each printout decoded as UTF-8. The
 * digital-signature variants may differ only in the title line. The error tests check that a
 * missing historicoCabecalhoId becomes HttpBadRequest with an IOException cause, and that an
 * unknown citizen surfaces unwrapped.
 */
package br.ufsc.bridge.esus.integration;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import br.ufsc.bridge.pec.backend.app.EsusIntegrationApplication;
import br.ufsc.bridge.pec.backend.app.config.security.UserPrincipal;
import br.ufsc.bridge.pec.backend.integration.EvolucaoSoapIntegrationEsusService;
import br.ufsc.bridge.pec.backend.integration.model.ImpressaoAtendimentoIndividualDto;
import br.ufsc.bridge.pec.backend.integration.model.ImpressaoAtendimentoVacinacaoDto;
import br.ufsc.bridge.pec.backend.security.exception.HttpBadRequest;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.cidadao.Cidadao;
import br.ufsc.bridge.pec.model.usuario.Usuario;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;

import org.assertj.core.api.ThrowableAssert.ThrowingCallable;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

import jakarta.persistence.EntityNotFoundException;

@SpringBootTest(classes = EsusIntegrationApplication.class)
@Transactional
class EsusEvolucaoSoapServiceTest {

    @Autowired
    private EvolucaoSoapIntegrationEsusService service;
    @Autowired
    private DAO dao;

    /**
     * Persists a citizen and returns its generated id, read right after persist inside the test's
     * transaction.
     */
    private Long cidadaoId() {
        Cidadao cidadao = new Cidadao();
        cidadao.setNome("Maria da Impressão");
        cidadao.setCpf("52998224725");
        cidadao.setCns("700000000000005");
        // java.sql.Date.valueOf turns the LocalDate into the java.util.Date that Cidadao holds; it
        // is printed as 10/05/1980.
        cidadao.setDataNascimento(java.sql.Date.valueOf(LocalDate.of(1980, 5, 10)));
        dao.persist(cidadao);
        return cidadao.getId();
    }

    /**
     * Returns the builder rather than the DTO, so a test can override a field such as
     * historicoCabecalhoId before build. The encounter is inactive with a timestamp and marked as
     * a late record, which adds those lines to the printout.
     */
    private static ImpressaoAtendimentoIndividualDto.ImpressaoAtendimentoIndividualDtoBuilder individual(Long cidadaoId) {
        return ImpressaoAtendimentoIndividualDto.builder().cidadaoId(cidadaoId).prontuarioId(11L)
                .atendimentoProfissionalId(12L).historicoCabecalhoId(13L).userData(new UserPrincipal(new Usuario(5L)))
                .isAtendimentoInativo(true).dataHorarioInativacao(LocalDateTime.of(2024, 3, 2, 10, 0))
                .isRegistroTardio(true).localAtendimento("UBS Centro").dataCriacaoRegistro(LocalDateTime.of(2024, 3, 1, 9, 30));
    }

    /**
     * Not inactive, with no location or dates, so the printout should leave those lines out.
     */
    private static ImpressaoAtendimentoVacinacaoDto.ImpressaoAtendimentoVacinacaoDtoBuilder vacinacao(Long cidadaoId) {
        return ImpressaoAtendimentoVacinacaoDto.builder().cidadaoId(cidadaoId).prontuarioId(21L)
                .atendimentoProfissionalId(22L).historicoCabecalhoId(23L).isAtendimentoInativo(false);
    }

    private static String texto(byte[] documento) {
        return new String(documento, StandardCharsets.UTF_8);
    }

    /**
     * Prints all four documents for one citizen and compares each signature variant with its plain
     * counterpart.
     */
    @Test
    void imprimeOsQuatroDocumentos() {
        Long id = cidadaoId();
        String individual = texto(service.imprimirAtendimentoIndividual(individual(id).build()));
        // Dates print as dd/MM/yyyy and times as HH:mm, so 2024-03-01T09:30 becomes 01/03/2024
        // 09:30, and a true late flag prints as Sim.
        assertThat(individual).startsWith("Atendimento individual\n").contains("Cidadão: Maria da Impressão",
                "CPF: 52998224725", "CNS: 700000000000005", "Data de nascimento: 10/05/1980", "Histórico: 13",
                "Prontuário: 11", "Atendimento profissional: 12", "Local de atendimento: UBS Centro",
                "Registro tardio: Sim", "Data de criação do registro: 01/03/2024 09:30",
                "Atendimento inativado em 02/03/2024 10:00");
        // replaceFirst changes only the first newline, so the signature copy may differ only by
        // the suffix on the title line.
        assertThat(texto(service.imprimirAtendimentoIndividualParaAssinaturaDigital(individual(id).build())))
                .isEqualTo(individual.replaceFirst("\n", " - documento para assinatura digital\n"));

        String vacinacao = texto(service.imprimirAtendimentoVacinacao(vacinacao(id).build()));
        // The vaccination DTO sets no location and is not inactive, so neither line may appear.
        assertThat(vacinacao).startsWith("Atendimento de vacinação\n").contains("Cidadão: Maria da Impressão",
                "Histórico: 23", "Prontuário: 21", "Atendimento profissional: 22")
                .doesNotContain("Local de atendimento", "inativado");
        assertThat(texto(service.imprimirAtendimentoVacinacaoParaAssinaturaDigital(vacinacao(id).build())))
                .isEqualTo(vacinacao.replaceFirst("\n", " - documento para assinatura digital\n"));
    }

    @Test
    void semHistoricoCabecalhoDaBadRequestComACausa() {
        Long id = cidadaoId();
        // Only historicoCabecalhoId is cleared; every other field is as in the successful test.
        ImpressaoAtendimentoIndividualDto individual = individual(id).historicoCabecalhoId(null).build();
        ImpressaoAtendimentoVacinacaoDto vacinacao = vacinacao(id).historicoCabecalhoId(null).build();
        // Maps each expected message to its call; Map.of has no set iteration order, but every
        // pair is checked.
        Map<String, ThrowingCallable> chamadas = Map.of(
                "Erro ao gerar impressão do atendimento individual",
                () -> service.imprimirAtendimentoIndividual(individual),
                "Erro ao gerar impressão do atendimento de vacinação",
                () -> service.imprimirAtendimentoVacinacao(vacinacao),
                "Erro ao gerar impressão do atendimento individual para assinatura digital",
                () -> service.imprimirAtendimentoIndividualParaAssinaturaDigital(individual),
                "Erro ao gerar impressão do atendimento de vacinação para assinatura digital",
                () -> service.imprimirAtendimentoVacinacaoParaAssinaturaDigital(vacinacao));
        // Each call must throw HttpBadRequest with exactly its own message and an IOException as
        // the direct cause.
        chamadas.forEach((mensagem, chamada) -> assertThatThrownBy(chamada).isInstanceOf(HttpBadRequest.class)
                .hasMessage(mensagem).cause().isInstanceOf(IOException.class));
    }

    /**
     * Long.MAX_VALUE serves as a citizen id that no persisted row is expected to have; the
     * expected message has the format DAO.safeFind builds, the class's simple name followed by the
     * id.
     */
    @Test
    void cidadaoDesconhecidoNaoViraBadRequest() {
        // The lookup's own exception goes out as it is, outside the HttpBadRequest wrap.
        assertThatThrownBy(() -> service.imprimirAtendimentoIndividual(individual(Long.MAX_VALUE).build()))
                .isInstanceOf(EntityNotFoundException.class).hasMessage("Cidadao não encontrado: " + Long.MAX_VALUE);
        // The vaccination print goes through the same citizen lookup; here only the exception type
        // is checked.
        assertThatThrownBy(() -> service.imprimirAtendimentoVacinacao(vacinacao(Long.MAX_VALUE).build()))
                .isInstanceOf(EntityNotFoundException.class);
    }
}

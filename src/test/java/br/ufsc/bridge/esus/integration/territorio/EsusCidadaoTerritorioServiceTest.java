/*
 * Integration tests for turning a citizen's territory data into individual registration fichas
 * (CadastroIndividualThrift). They cover the first ficha, new fichas only when something changed,
 * move-out and death exits, which fields survive from a previous ficha by age and sex, and a
 * missing previous ficha. Helpers persist a Cidadao in its own transaction, build a default input
 * around a random CNES, and read a stored ficha back by deserializing its transport record. The
 * saved ficha UUIDs start with "<cnes>-", so counting by that prefix sees only the fichas of the
 * current test instance.
 */
package br.ufsc.bridge.esus.integration.territorio;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import br.gov.bradebex.esus.cds.common.api.enums.cadastroindividual.PerguntaDetalheDbEnum;
import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.CadastroIndividualThrift;
import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.CidadaoAldeadoThrift;
import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.CondicoesDeSaudeThrift;
import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.IdentificacaoUsuarioCidadaoThrift;
import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.InformacoesSocioDemograficasThrift;
import br.gov.bradebex.esus.cds.transport.generated.thrift.common.UnicaLotacaoHeaderThrift;
import br.ufsc.bridge.pec.backend.app.EsusIntegrationApplication;
import br.ufsc.bridge.pec.backend.common.util.DateUtils;
import br.ufsc.bridge.pec.backend.integration.exception.TerritorioCidadaoException;
import br.ufsc.bridge.pec.backend.integration.model.territorio.CidadaoHeaderInput;
import br.ufsc.bridge.pec.backend.integration.model.territorio.CidadaoTerritorioInput;
import br.ufsc.bridge.pec.backend.integration.model.territorio.RegistroObitoOldPecDto;
import br.ufsc.bridge.pec.backend.transport.version.TransportVersionEnum;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.cidadao.Cidadao;
import br.ufsc.bridge.pec.model.endereco.Localidade;
import br.ufsc.bridge.pec.model.endereco.Uf;
import br.ufsc.bridge.pec.model.enums.Sexo;
import br.ufsc.bridge.pec.model.saudeindigena.Aldeia;
import br.ufsc.bridge.pec.model.saudeindigena.Beneficio;
import br.ufsc.bridge.pec.model.saudeindigena.CidadaoAldeado;
import br.ufsc.bridge.pec.model.saudeindigena.FuncaoSocial;
import br.ufsc.bridge.pec.model.saudeindigena.LocalOcorrencia;
import br.ufsc.bridge.pec.model.transmissao.DadoTransp;
import br.ufsc.bridge.pec.model.transmissao.q4.QDadoTransp;

import java.time.LocalDate;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = EsusIntegrationApplication.class)
class EsusCidadaoTerritorioServiceTest {

    /**
     * Collection date used in every header. The age-dependent rules are judged against it.
     */
    private static final LocalDate COLETA = LocalDate.of(2024, 6, 1);

    @Autowired
    private EsusCidadaoTerritorioService service;
    @Autowired
    private ProcessamentoCadastrosOnDemandService processamento;
    @Autowired
    private DAO dao;
    @Autowired
    private TransactionTemplate tx;

    /**
     * JUnit creates a new instance for each test method, so each test gets its own seven-digit
     * CNES and a separate UUID prefix.
     */
    private final String cnes = String.valueOf(ThreadLocalRandom.current().nextInt(1_000_000, 9_999_999));

    private Cidadao cidadao(LocalDate nascimento, Sexo sexo) {
        // The citizen is committed in its own transaction so the service, in a later transaction,
        // can load it. Its CPF is reused as the responsible CPF when a test makes the citizen head
        // of the family.
        return tx.execute(s -> {
            Cidadao c = new Cidadao();
            c.setUuid(UUID.randomUUID().toString());
            c.setNome("José do Território");
            c.setCpf("12345678909");
            c.setCns("700000000000001");
            c.setSexo(sexo);
            c.setDataNascimento(DateUtils.asDate(nascimento));
            dao.persist(c);
            return c;
        });
    }

    private CidadaoTerritorioInput.CidadaoTerritorioInputBuilder input(Long cidadaoId, String ine) {
        // Defaults are microarea "01", a dependent whose responsible CPF differs from the
        // citizen's, and not moved. The builder is returned so a test can change one field at a
        // time.
        return CidadaoTerritorioInput.builder().cidadaoId(cidadaoId).imovelMicroarea("01").responsavel(false)
                .cpfResponsavel("98765432100").mudouSe(false)
                .headerInput(CidadaoHeaderInput.builder().cnes(cnes).ine(ine).cns("700000000000002").cbo2002("515105")
                        .codIbge("4205407").dataColeta(DateUtils.asDate(COLETA)).build());
    }

    private CadastroIndividualThrift ficha(String uuid) {
        // The stored serialized bytes are turned back into a Thrift ficha through the processing
        // service, with null as the second argument.
        return processamento.getCadastroIndividualThrift(dadoTransp(uuid).getDadoSerializado(), null);
    }

    private DadoTransp dadoTransp(String uuid) {
        QDadoTransp d = QDadoTransp.dadoTransp;
        return dao.queryFactory().selectFrom(d).where(d.uuidFicha.eq(uuid)).fetchOne();
    }

    private long fichasDoCnes() {
        QDadoTransp d = QDadoTransp.dadoTransp;
        return dao.queryFactory().selectFrom(d).where(d.uuidFicha.startsWith(cnes + "-")).fetchCount();
    }

    private String ultimaFicha(Long cidadaoId) {
        return dao.safeFind(Cidadao.class, cidadaoId).getUuidUltimaFicha();
    }

    @Test
    void primeiraFichaComDadosIndigenasEBeneficios() throws Exception {
        Cidadao cidadao = cidadao(LocalDate.of(1990, 3, 15), Sexo.FEMININO);
        List<Long> beneficios = tx.execute(s -> {
            Localidade localidade = new Localidade();
            localidade.setCodigoIbge("4314902");
            dao.persist(localidade);
            Cidadao c = dao.safeFind(Cidadao.class, cidadao.getId());
            c.setLocalidadeNascimento(localidade);
            Aldeia aldeia = new Aldeia();
            Uf uf = new Uf();
            uf.setNumeroDne("24");
            Beneficio b1 = new Beneficio();
            Beneficio b2 = new Beneficio();
            List.of(aldeia, uf, b1, b2).forEach(dao::persist);
            CidadaoAldeado aldeado = new CidadaoAldeado();
            aldeado.setCidadao(c);
            aldeado.setNomeTradicional("Kaiá");
            aldeado.setLocalOcorrencia(LocalOcorrencia.ALDEIA);
            aldeado.setAldeiaNascimento(aldeia);
            aldeado.setFuncaoSocial(FuncaoSocial.PAJE);
            aldeado.setDtReconhecimento(LocalDate.of(2010, 1, 20));
            aldeado.setLivro(3);
            aldeado.setFolha(14);
            aldeado.setUfNascimento(uf);
            aldeado.setBeneficios(Set.of(b1, b2));
            dao.persist(aldeado);
            return List.of(b1.getId(), b2.getId(), aldeia.getId());
        });

        // With no previous ficha for the citizen, this save creates the first one.
        String uuid = service.salvarCidadao(input(cidadao.getId(), "0001").build());

        // The expected shape is the CNES, a hyphen and a 36-character lower-case UUID.
        assertThat(uuid).matches(cnes + "-[0-9a-f-]{36}");
        assertThat(ultimaFicha(cidadao.getId())).isEqualTo(uuid);
        assertThat(dadoTransp(uuid).getVersao()).isEqualTo(TransportVersionEnum.getCurrent().asString());
        CadastroIndividualThrift ficha = ficha(uuid);
        // A first ficha originates from itself, links to the citizen's UUID and is not marked as
        // an update.
        assertThat(List.of(ficha.getUuidFichaOriginadora(), ficha.getUuidCidadao(), ficha.isFichaAtualizada()))
                .containsExactly(uuid, cidadao.getUuid(), false);
        UnicaLotacaoHeaderThrift header = ficha.getHeaderTransport();
        assertThat(List.of(header.getCnes(), header.getIne(), header.getProfissionalCNS(), header.getCboCodigo_2002(),
                header.getCodigoIbgeMunicipio())).containsExactly(cnes, "0001", "700000000000002", "515105", "4205407");
        // The attendance date is the collection date's epoch milliseconds, as produced by
        // DateUtils.asDate.
        assertThat(header.getDataAtendimento()).isEqualTo(DateUtils.asDate(COLETA).getTime());
        IdentificacaoUsuarioCidadaoThrift id = ficha.getIdentificacaoUsuarioCidadao();
        // The birth municipality code comes from the IBGE code of the citizen's birth locality,
        // set in the transaction above.
        assertThat(List.of(id.getNomeCidadao(), id.getCpfCidadao(), id.getCodigoIbgeMunicipioNascimento(), id.getMicroArea(),
                id.getCpfResponsavelFamiliar())).containsExactly("José do Território", "12345678909", "4314902", "01", "98765432100");
        assertThat(id.getSexoCidadao()).isEqualTo(Sexo.FEMININO.getId());
        // Although the citizen has a CNS, the ficha leaves it unset, and the flags for family head
        // and street situation are false.
        assertThat(List.of(id.isSetCnsCidadao(), id.isStatusEhResponsavel(), ficha.getEmSituacaoDeRua().isStatusSituacaoRua()))
                .containsOnly(false);
        CidadaoAldeadoThrift aldeado = ficha.getCidadaoAldeado();
        // The test expects ALDEIA and PAJE as the codes 4 and 2, the village id as birth village,
        // and the UF's DNE number "24". It also expects the recognition date as epoch
        // milliseconds.
        assertThat(List.of(aldeado.isStCidadaoAldeado(), aldeado.getNomeTradicional(), aldeado.getLocalOcorrenciaNascimento(),
                aldeado.getAldeiaNascimento(), aldeado.getFuncaoSocial(), aldeado.getDataReconhecimento(), aldeado.getLivro(),
                aldeado.getFolha(), aldeado.getNumeroDneUf())).containsExactly(true, "Kaiá", 4, beneficios.get(2), 2,
                        DateUtils.asDate(LocalDate.of(2010, 1, 20)).getTime(), 3, 14, "24");
        assertThat(ficha.getInformacoesSocioEconomicas().getBeneficiosSociais())
                .containsExactlyInAnyOrderElementsOf(beneficios.subList(0, 2));
    }

    @Test
    void atualizacaoSoComMudancas() throws Exception {
        Long cidadaoId = cidadao(LocalDate.of(1980, 1, 1), Sexo.MASCULINO).getId();
        // Every test starts from a first ficha. Later saves are compared with the citizen's last
        // one.
        String primeira = service.salvarCidadao(input(cidadaoId, "0001").build());

        // Saving identical data returns null and writes nothing: the count stays at 1 and the
        // last-ficha pointer stays on the first.
        assertThat(service.salvarCidadao(input(cidadaoId, "0001").build())).isNull();
        assertThat(fichasDoCnes()).isEqualTo(1);
        assertThat(ultimaFicha(cidadaoId)).isEqualTo(primeira);

        String anterior = primeira;
        // Three changes in a row: the microarea, then the INE, then the citizen becoming head of
        // the family with their own CPF. Each must create a new ficha.
        for (CidadaoTerritorioInput mudanca : List.of(input(cidadaoId, "0001").imovelMicroarea("02").build(),
                input(cidadaoId, "0002").imovelMicroarea("02").build(),
                input(cidadaoId, "0002").imovelMicroarea("02").responsavel(true).cpfResponsavel("12345678909").build())) {
            String uuid = service.salvarCidadao(mudanca);
            assertThat(uuid).startsWith(cnes + "-").isNotEqualTo(anterior);
            CadastroIndividualThrift ficha = ficha(uuid);
            // Every update points back to the first ficha as originator, not to the one just
            // before it, and is marked as an update.
            assertThat(ficha.getUuidFichaOriginadora()).isEqualTo(primeira);
            assertThat(ficha.isFichaAtualizada()).isTrue();
            assertThat(ficha.getIdentificacaoUsuarioCidadao().getMicroArea()).isEqualTo("02");
            assertThat(ultimaFicha(cidadaoId)).isEqualTo(uuid);
            anterior = uuid;
        }
        CadastroIndividualThrift ultima = ficha(anterior);
        // As head of the family, the ficha drops the responsible-family CPF even though the input
        // still carries one.
        assertThat(List.of(ultima.getIdentificacaoUsuarioCidadao().isStatusEhResponsavel(),
                ultima.getIdentificacaoUsuarioCidadao().isSetCpfResponsavelFamiliar(), ultima.getHeaderTransport().getIne()))
                .containsExactly(true, false, "0002");

        assertThat(service.salvarCidadao(input(cidadaoId, "0002").imovelMicroarea("02").responsavel(true)
                .cpfResponsavel("12345678909").build())).isNull();
        // The total is the first ficha plus the three updates: 1 + 3 = 4.
        assertThat(fichasDoCnes()).isEqualTo(4);

        // A responsible CPF and CNS together, for a dependent and for the head: the CNS is not stored, so no change.
        for (CidadaoTerritorioInput comCns : List.of(input(cidadaoId, "0002").imovelMicroarea("02").cnsResponsavel("700000000000003").build(),
                input(cidadaoId, "0002").imovelMicroarea("02").responsavel(true).cpfResponsavel("12345678909")
                        .cnsResponsavel("700000000000001").build())) {
            // The first save of each input differs from what is stored and so creates a ficha. The
            // identical repeat must return null.
            assertThat(service.salvarCidadao(comCns)).isNotNull();
            assertThat(service.salvarCidadao(comCns)).isNull();
        }
    }

    @Test
    void saidaPorMudancaEObito() throws Exception {
        Long cidadaoId = cidadao(LocalDate.of(1950, 7, 7), Sexo.MASCULINO).getId();
        service.salvarCidadao(input(cidadaoId, "0001").build());
        RegistroObitoOldPecDto obito = RegistroObitoOldPecDto.builder().dataObito(LocalDate.of(2024, 5, 10))
                .numeroDeclaracaoObito("DO-77").build();

        // A move-out flag alone yields an exit with the move-out reason.
        String mudou = service.salvarCidadao(input(cidadaoId, "0001").mudouSe(true).build());
        assertThat(ficha(mudou).getSaidaCidadaoCadastro().getMotivoSaidaCidadao()).isEqualTo(PerguntaDetalheDbEnum.SAIDA_CIDADAO_MUDANCA_TERRITORIO.getId());

        // After the move-out, a death with the move still set gives the death exit; then a death alone. Each once.
        String semSaida = null;
        for (CidadaoTerritorioInput comObito : List.of(input(cidadaoId, "0001").mudouSe(true).obitoInput(obito).build(),
                input(cidadaoId, "0001").obitoInput(obito).build())) {
            var saida = ficha(service.salvarCidadao(comObito)).getSaidaCidadaoCadastro();
            // The death date is expected at noon: midnight of 2024-05-10 in epoch milliseconds
            // plus 12 × 3,600,000 ms.
            assertThat(List.of(saida.getMotivoSaidaCidadao(), saida.getDataObito(), saida.getNumeroDO())).containsExactly(PerguntaDetalheDbEnum.SAIDA_CIDADAO_OBITO.getId(),
                    DateUtils.asDate(LocalDate.of(2024, 5, 10)).getTime() + 12 * 3600_000L, "DO-77");
            // Repeating the same death input changes nothing, so no ficha is written.
            assertThat(service.salvarCidadao(comObito)).isNull();
            // A plain save after an exit writes a ficha without exit data. This resets the citizen
            // for the next iteration, and the last such ficha is checked below.
            semSaida = service.salvarCidadao(input(cidadaoId, "0001").build());
        }
        assertThat(ficha(semSaida).isSetSaidaCidadaoCadastro()).isFalse();
    }

    @Test
    void regrasDeIdadeESexoSobreAFichaAnterior() throws Exception {
        // expected: child responsibility kept, pregnancy kept
        record Caso(LocalDate nascimento, Sexo sexo, boolean responsavelCrianca, boolean gestante) {}
        // From these cases: an adult man keeps neither field, an adult woman keeps only pregnancy,
        // a girl of 9 at collection keeps both, and a girl of about 8 keeps only child
        // responsibility.
        for (Caso caso : List.of(new Caso(LocalDate.of(1994, 1, 1), Sexo.MASCULINO, false, false),
                new Caso(LocalDate.of(1994, 1, 1), Sexo.FEMININO, false, true),
                new Caso(COLETA.minusYears(9), Sexo.FEMININO, true, true),
                new Caso(LocalDate.of(2016, 1, 1), Sexo.FEMININO, true, false))) {
            Long cidadaoId = cidadao(caso.nascimento(), caso.sexo()).getId();
            // A previous ficha is built by hand with both the child-responsibility and the
            // pregnancy fields set. It is processed as transport version "7.2.3" for the citizen,
            // so it becomes the citizen's last ficha.
            CadastroIndividualThrift preparada = new CadastroIndividualThrift();
            preparada.setUuid(processamento.createNovoUuid(cnes));
            preparada.setUuidFichaOriginadora(preparada.getUuid());
            preparada.setHeaderTransport(new UnicaLotacaoHeaderThrift().setCnes(cnes).setIne("0001")
                    .setProfissionalCNS("700000000000002").setCboCodigo_2002("515105"));
            preparada.setIdentificacaoUsuarioCidadao(new IdentificacaoUsuarioCidadaoThrift().setMicroArea("01")
                    .setStatusEhResponsavel(false).setCpfResponsavelFamiliar("98765432100"));
            preparada.setInformacoesSocioDemograficas(
                    new InformacoesSocioDemograficasThrift().setResponsavelPorCrianca(List.of(1L)));
            preparada.setCondicoesDeSaude(
                    new CondicoesDeSaudeThrift().setStatusEhGestante(true).setMaternidadeDeReferencia("Maternidade Sul"));
            processamento.process(preparada, "7.2.3", cidadaoId);

            // Changing only the microarea forces a new ficha derived from the prepared one.
            CadastroIndividualThrift ficha = ficha(
                    service.salvarCidadao(input(cidadaoId, "0001").imovelMicroarea("03").build()));

            assertThat(ficha.getUuidFichaOriginadora()).isEqualTo(preparada.getUuid());
            // The maternity field is expected to follow the pregnancy flag: both kept or both
            // dropped.
            assertThat(List.of(ficha.getInformacoesSocioDemograficas().isSetResponsavelPorCrianca(),
                    ficha.getCondicoesDeSaude().isSetStatusEhGestante(), ficha.getCondicoesDeSaude().isSetMaternidadeDeReferencia()))
                    .as(caso.toString()).containsExactly(caso.responsavelCrianca(), caso.gestante(), caso.gestante());
        }
    }

    @Test
    void fichaAnteriorAusente() {
        Long cidadaoId = cidadao(LocalDate.of(1970, 1, 1), Sexo.FEMININO).getId();
        // The citizen's last-ficha UUID is pointed at a ficha that does not exist, so the service
        // cannot load the previous ficha.
        tx.executeWithoutResult(s -> dao.safeFind(Cidadao.class, cidadaoId).setUuidUltimaFicha(cnes + "-inexistente"));
        assertThatThrownBy(() -> service.salvarCidadao(input(cidadaoId, "0001").build()))
                .isInstanceOf(TerritorioCidadaoException.class);
    }
}

/*
 * Tests, against the full Spring Boot context and its database, which citizens'
 * AcompanhamentoCidadaosVinculados rows each marcarParaReprocessamento method of the service flags
 * through reprocessarVinculo. Each test creates citizens with the cidadao helper, links them
 * through groups, family nuclei or a team, calls one service method, then reads the flag back with
 * reprocessar. Three readings are told apart: true means marked, false means a row exists but was
 * left alone, and null means the citizen has no row at all. Random UUIDs used as CNES or CPF/CNS
 * keep rows saved by other tests or runs from matching.
 */
package br.ufsc.bridge.esus.integration.territorio.cidadaosvinculados;

import static br.ufsc.bridge.pec.model.acompanhamentocidadaosvinculados.q4.QAcompanhamentoCidadaosVinculados.acompanhamentoCidadaosVinculados;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import br.ufsc.bridge.esus.integration.territorio.cidadaosvinculados.service.AcompanhamentoCidadaosVinculadosServiceImpl;
import br.ufsc.bridge.pec.backend.app.EsusIntegrationApplication;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.acompanhamentocidadaosvinculados.AcompanhamentoCidadaosVinculados;
import br.ufsc.bridge.pec.model.cidadao.Cidadao;
import br.ufsc.bridge.pec.model.cidadao.CidadaoGrupo;
import br.ufsc.bridge.pec.model.territorio.CidadaoNucleoFamiliar;
import br.ufsc.bridge.pec.model.territorio.Familia;

import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The setup runs inside tx, so the rows are committed before the service call and the later reads
 * see them.
 */
@SpringBootTest(classes = EsusIntegrationApplication.class)
class AcompanhamentoCidadaosVinculadosServiceImplTest {

    @Autowired
    AcompanhamentoCidadaosVinculadosServiceImpl service;
    @Autowired
    DAO dao;
    @Autowired
    TransactionTemplate tx;

    @Test
    void marcaGrupoDoCidadaoMaster() {
        Long master = cidadao(false, null, null);
        Long membro = cidadao(true, null, null);
        // This citizen joins the group but gets no acompanhamento row, so the test can check that
        // marking by group creates none for a plain member.
        Long membroSemLinha = cidadao(false, null, null);
        Long foraDoGrupo = cidadao(true, null, null);
        // All three citizens, master included, get a CidadaoGrupo that points at master;
        // foraDoGrupo gets none.
        tx.executeWithoutResult(s -> {
            for (Long id : new Long[] {master, membro, membroSemLinha}) {
                CidadaoGrupo grupo = new CidadaoGrupo();
                // safeFind loads the citizen inside the same transaction, so the group refers to a
                // managed entity.
                grupo.setCidadao(dao.safeFind(Cidadao.class, id));
                grupo.setCidadaoMasterId(master);
                dao.persist(grupo);
            }
        });

        service.marcarParaReprocessamentoByCidadaoMasterId(master);

        // master was created without a row, yet the test expects true here, while membroSemLinha
        // below stays null, so the master is treated apart from the other members.
        assertEquals(true, reprocessar(master));
        assertEquals(true, reprocessar(membro));
        assertNull(reprocessar(membroSemLinha));
        assertEquals(false, reprocessar(foraDoGrupo));
    }

    @Test
    void marcaNucleosFamiliares() {
        Long a = cidadao(true, null, null);
        Long b = cidadao(true, null, null);

        // An empty set must mark nobody, and it must not fail either.
        service.marcarParaReprocessamentoByNucleosFamiliares(Set.of());
        assertEquals(false, reprocessar(a));

        // The nucleus is never saved; only its cidadaoId decides that a is marked, and b, which is
        // absent from the set, stays false.
        service.marcarParaReprocessamentoByNucleosFamiliares(Set.of(nucleo(a, null, false)));
        assertEquals(true, reprocessar(a));
        assertEquals(false, reprocessar(b));
    }

    @Test
    void marcaResponsaveisEDependentesDasFamilias() {
        String cpf = UUID.randomUUID().toString();
        Long responsavel = cidadao(true, null, null);
        Long dependente = cidadao(true, null, null);
        Long outraFamilia = cidadao(true, null, null);
        tx.executeWithoutResult(s -> {
            // The responsible citizen and the dependent share cpf, and outraFamilia has a CPF/CNS
            // of its own.
            dao.persist(nucleo(responsavel, cpf, true));
            dao.persist(nucleo(dependente, cpf, false));
            dao.persist(nucleo(outraFamilia, UUID.randomUUID().toString(), false));
        });
        // The Familia is never saved and carries only cpfCnsResponsavel, so that key alone must
        // reach both the responsible citizen and the dependent.
        Familia familia = new Familia();
        familia.setCpfCnsResponsavel(cpf);

        service.marcarParaReprocessamentoByFamilias(Set.of(familia));

        assertEquals(true, reprocessar(responsavel));
        assertEquals(true, reprocessar(dependente));
        assertEquals(false, reprocessar(outraFamilia));
    }

    @Test
    void marcaSoAEquipeComCnesEIne() {
        String cnes = UUID.randomUUID().toString();
        // A team matches only on CNES and INE together: outroIne shares the CNES and outroCnes
        // shares the INE, and neither is expected to be marked.
        Long daEquipe = cidadao(true, cnes, "ine1");
        Long outroIne = cidadao(true, cnes, "ine2");
        Long outroCnes = cidadao(true, cnes + "x", "ine1");

        service.marcarParaReprocessamentoByEquipe(cnes, "ine1");

        assertEquals(true, reprocessar(daEquipe));
        assertEquals(false, reprocessar(outroIne));
        assertEquals(false, reprocessar(outroCnes));
    }

    /**
     * Commits one citizen in its own transaction and returns its generated id; when
     * comAcompanhamento is true it also saves an acompanhamento row carrying the given CNES and
     * INE, and both may be null.
     */
    private Long cidadao(boolean comAcompanhamento, String cnes, String ine) {
        return tx.execute(s -> {
            Cidadao cidadao = new Cidadao();
            dao.persist(cidadao);
            if (comAcompanhamento) {
                AcompanhamentoCidadaosVinculados acompanhamento = new AcompanhamentoCidadaosVinculados();
                acompanhamento.setCidadao(cidadao);
                acompanhamento.setCnesTbCidadaoVinculacaoEquipe(cnes);
                acompanhamento.setNuIne(ine);
                dao.persist(acompanhamento);
            }
            return cidadao.getId();
        });
    }

    /**
     * Builds an unsaved nucleus; callers either persist it or pass it straight to the service.
     */
    private static CidadaoNucleoFamiliar nucleo(Long cidadaoId, String cpfCnsResponsavel, boolean responsavel) {
        CidadaoNucleoFamiliar nucleo = new CidadaoNucleoFamiliar();
        nucleo.setCidadaoId(cidadaoId);
        nucleo.setCpfCnsResponsavel(cpfCnsResponsavel);
        nucleo.setResponsavel(responsavel);
        return nucleo;
    }

    /**
     * Reads the flag of the single row for the citizen and gives null when there is no row;
     * Querydsl's fetchOne throws if more than one row matches.
     */
    private Boolean reprocessar(Long cidadaoId) {
        return dao.queryFactory()
                .select(acompanhamentoCidadaosVinculados.reprocessarVinculo)
                .from(acompanhamentoCidadaosVinculados)
                .where(acompanhamentoCidadaosVinculados.cidadaoId.eq(cidadaoId))
                .fetchOne();
    }
}

/*
 * Flags linked-citizen tracking rows for reprocessing, with every public method running in a
 * Spring transaction through the shared DAO. The per-citizen method loads the row by citizen id,
 * or builds a new one tied to that Cidadao, and persists it only when the flag changes. The two
 * bulk methods each issue a single UPDATE, so they only touch rows that already exist.
 */
package br.ufsc.bridge.esus.integration.territorio.cidadaosvinculados.command;

import static br.ufsc.bridge.pec.model.acompanhamentocidadaosvinculados.q4.QAcompanhamentoCidadaosVinculados.acompanhamentoCidadaosVinculados;

import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.acompanhamentocidadaosvinculados.AcompanhamentoCidadaosVinculados;
import br.ufsc.bridge.pec.model.cidadao.Cidadao;

import java.util.Collection;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
@AllArgsConstructor
public class AcompanhamentoCidadaosVinculadosUpdate {
    private final DAO dao;

    /**
     * Unlike the bulk updates, this creates the row when none exists, so a citizen who was never
     * tracked is still marked.
     */
    public void upsertReprocessarByCidadaoId(Long cidadaoId) {
        if (cidadaoId == null) {
            return;
        }

        AcompanhamentoCidadaosVinculados acompanhamento =
                dao.queryFactory()
                        .selectFrom(acompanhamentoCidadaosVinculados)
                        .where(acompanhamentoCidadaosVinculados.cidadaoId.eq(cidadaoId))
                        .fetchOne();

        if (acompanhamento == null) {
            Cidadao cidadao = dao.safeFind(Cidadao.class, cidadaoId);
            acompanhamento = new AcompanhamentoCidadaosVinculados();
            acompanhamento.setCidadao(cidadao);
        }

        // Writing only while the flag is still off means a repeat call for a citizen who is
        // already marked costs a read and no write.
        if (!acompanhamento.getReprocessarVinculo()) {
            acompanhamento.setReprocessarVinculo(true);
            dao.persist(acompanhamento);
        }
    }

    public void setReprocessarByCidadaosIds(Collection<Long> cidadaosIds) {
        // An empty collection returns here, before an IN clause is built that would match nothing.
        if (cidadaosIds.isEmpty()) {
            return;
        }

        dao.queryFactory()
                .update(acompanhamentoCidadaosVinculados)
                .set(acompanhamentoCidadaosVinculados.reprocessarVinculo, true)
                .where(acompanhamentoCidadaosVinculados.cidadaoId.in(cidadaosIds))
                .execute();
    }

    /**
     * The two where calls are joined with AND, so only rows matching both the CNES and the INE are
     * flagged.
     */
    public void setReprocessarByEquipe(String cnes, String ine) {
        dao.queryFactory()
                .update(acompanhamentoCidadaosVinculados)
                .set(acompanhamentoCidadaosVinculados.reprocessarVinculo, true)
                .where(acompanhamentoCidadaosVinculados.cnesTbCidadaoVinculacaoEquipe.eq(cnes))
                .where(acompanhamentoCidadaosVinculados.nuIne.eq(ine))
                .execute();
    }
}

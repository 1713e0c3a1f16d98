// Replaces the older backend's control of received batches: the CSV report of their inconsistencies.
package br.gov.bradebex.esus.transport.service.api.recebimentodados;

import br.gov.braretro.common.PeriodRowItem;
import br.gov.braretro.common.utils.date.EsusDataUtil;
import br.gov.bradebex.esus.transport.filter.seletor.ControleRecebimentoLotePageSeletor;
import br.gov.bradebex.esus.transport.filter.seletor.RelatorioInconsistenciasRecebimentoFilter;
import br.gov.bradebex.esus.transport.model.RecebimentoLoteInconsistencia;
import br.gov.bradebex.esus.transport.model.q4.QRecebimentoLote;
import br.gov.bradebex.esus.transport.model.q4.QRecebimentoLoteInconsistencia;
import br.ufsc.bridge.pec.data.DAO;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.format.DateTimeFormatter;

import com.querydsl.core.BooleanBuilder;

import org.springframework.stereotype.Service;

@Service
public class ControleRecebimentoService {

    private static final DateTimeFormatter FORMATO_DATA = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

    private final DAO dao;

    public ControleRecebimentoService(final DAO dao) {
        this.dao = dao;
    }

    /**
     * One CSV line (UTF-8) per inconsistency of the matching batches: the batch id alone when given,
     * else the period's days, the origins and the installer name, each when set.
     */
    public byte[] loadRelatorioInconsistenciasDTO(RelatorioInconsistenciasRecebimentoFilter filter) throws IOException {
        QRecebimentoLoteInconsistencia inconsistencia = QRecebimentoLoteInconsistencia.recebimentoLoteInconsistencia;
        QRecebimentoLote lote = QRecebimentoLote.recebimentoLote;
        BooleanBuilder where = new BooleanBuilder();
        if (filter.getRecebimentoLoteId() != null) {
            where.and(lote.id.eq(filter.getRecebimentoLoteId()));
        } else {
            ControleRecebimentoLotePageSeletor seletor = filter.getSeletor();
            PeriodRowItem periodo = seletor.getPeriodo();
            if (periodo.getDataInicio() != null) {
                where.and(lote.dataRecebimento.goe(EsusDataUtil.asLocalDate(periodo.getDataInicio()).atStartOfDay()));
            }
            if (periodo.getDataFim() != null) {
                where.and(lote.dataRecebimento.lt(EsusDataUtil.asLocalDate(periodo.getDataFim()).plusDays(1).atStartOfDay()));
            }
            if (seletor.getTipoOrigemList() != null) {
                where.and(lote.tipoOrigem.in(seletor.getTipoOrigemList()));
            }
            if (seletor.getNomeInstalador() != null) {
                where.and(lote.nomeInstalador.containsIgnoreCase(seletor.getNomeInstalador()));
            }
        }
        StringBuilder csv = new StringBuilder("Lote;Data de recebimento;Origem;Instalador;Ficha;Inconsistência\n");
        for (RecebimentoLoteInconsistencia linha : dao.queryFactory().selectFrom(inconsistencia)
                .innerJoin(inconsistencia.lote, lote).fetchJoin()
                .where(where)
                .orderBy(lote.id.asc(), inconsistencia.id.asc())
                .fetch()) {
            csv.append(String.join(";", linha.getLote().getId().toString(), FORMATO_DATA.format(linha.getLote().getDataRecebimento()),
                    linha.getLote().getTipoOrigem().name(), linha.getLote().getNomeInstalador(), linha.getNomeArquivo(),
                    linha.getMotivo())).append('\n');
        }
        return csv.toString().getBytes(StandardCharsets.UTF_8);
    }
}

// Replaces the older backend's audit report: a CSV of the stored events of a period.
package br.gov.bradebex.esus.cds.services.impl.auditoriaeventos;

import br.gov.bradebex.esus.cds.common.api.auditoriaeventos.AuditoriaEventoFiltroDto;
import br.gov.bradebex.esus.cds.services.impl.auditoriaeventos.q4.QAuditoriaEvento;
import br.ufsc.bridge.auditoria.exception.AuditoriaEventoSemDadoException;
import br.ufsc.bridge.pec.data.DAO;

import java.nio.charset.StandardCharsets;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.stereotype.Component;

@Component
public class AuditoriaEventosReport {

    private static final DateTimeFormatter FORMATO_DATA = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");

    private final DAO dao;

    public AuditoriaEventosReport(final DAO dao) {
        this.dao = dao;
    }

    /**
     * The events from the first day to the last day of the period, oldest first, one CSV line each.
     */
    public byte[] generateReport(AuditoriaEventoFiltroDto filtro, String componenteGerador)
            throws AuditoriaEventoSemDadoException {
        QAuditoriaEvento evento = QAuditoriaEvento.auditoriaEvento;
        List<AuditoriaEvento> eventos = dao.queryFactory().selectFrom(evento)
                .where(evento.dataHora.goe(filtro.getDataInicio().atStartOfDay()),
                        evento.dataHora.lt(filtro.getDataFim().plusDays(1).atStartOfDay()))
                .orderBy(evento.dataHora.asc(), evento.id.asc())
                .fetch();
        if (eventos.isEmpty()) {
            throw new AuditoriaEventoSemDadoException("Não há eventos de auditoria no período informado.");
        }
        StringBuilder csv = new StringBuilder("Componente gerador: " + componenteGerador + "\n")
                .append("Data;Tipo;Tipo do registro afetado;Código do registro afetado;Código do usuário;Detalhes\n");
        for (AuditoriaEvento e : eventos) {
            csv.append(Stream.of(FORMATO_DATA.format(e.getDataHora()), e.getTipo(), e.getTipoRegistroAfetado(),
                            e.getCodigoRegistroAfetado(), e.getCodigoUsuario(), e.getDetalhes())
                    .map(valor -> "\"" + Objects.toString(valor, "").replace("\"", "\"\"") + "\"")
                    .collect(Collectors.joining(";"))).append("\n");
        }
        return csv.toString().getBytes(StandardCharsets.UTF_8);
    }
}

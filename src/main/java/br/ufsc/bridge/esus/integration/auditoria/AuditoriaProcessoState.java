package br.ufsc.bridge.esus.integration.auditoria;

import br.gov.bradebex.esus.cds.services.api.auditoriaeventos.AuditoriaEventosReportAsyncKey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * The keys whose audit report is being made: a key stays until each of its subscriptions has finished.
 */
@Component
public class AuditoriaProcessoState {

    private final Map<AuditoriaEventosReportAsyncKey, Integer> emAndamento = new ConcurrentHashMap<>();

    public void subscribe(AuditoriaEventosReportAsyncKey key) {
        emAndamento.merge(key, 1, Integer::sum);
    }

    public void onFinish(AuditoriaEventosReportAsyncKey key) {
        emAndamento.computeIfPresent(key, (k, subscricoes) -> subscricoes > 1 ? subscricoes - 1 : null);
    }

    public boolean isEmAndamento(AuditoriaEventosReportAsyncKey key) {
        return emAndamento.containsKey(key);
    }
}

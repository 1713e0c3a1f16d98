package br.ufsc.bridge.esus.integration.auditoria;

import br.gov.bradebex.esus.cds.services.api.auditoriaeventos.AuditoriaEventosReportAsyncKey;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * The keys whose audit report is being made.
 */
@Component
public class AuditoriaProcessoState {

    private final Set<AuditoriaEventosReportAsyncKey> emAndamento = ConcurrentHashMap.newKeySet();

    public void subscribe(AuditoriaEventosReportAsyncKey key) {
        emAndamento.add(key);
    }

    public void onFinish(AuditoriaEventosReportAsyncKey key) {
        emAndamento.remove(key);
    }

    public boolean isEmAndamento(AuditoriaEventosReportAsyncKey key) {
        return emAndamento.contains(key);
    }
}

package br.ufsc.bridge.esus.integration.transmissao;

import br.ufsc.bridge.pec.backend.integration.model.ImportacaoZipState;

import org.springframework.stereotype.Component;

/**
 * The last zip import's state, null before any. Its monitor orders the updates: the importer sets
 * "running" while holding it, so the job's later update cannot come first.
 */
@Component
public class ImportacaoZipStateHolder {

    private volatile ImportacaoZipState state;

    public ImportacaoZipState getState() {
        return state;
    }

    public synchronized void setState(ImportacaoZipState state) {
        this.state = state;
    }
}

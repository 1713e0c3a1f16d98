package br.ufsc.bridge.pec.backend.integration.model;

import java.time.LocalDate;

import lombok.Getter;
import lombok.Setter;

/**
 * Which received batches the inconsistency report covers; the batch id, when given, alone decides.
 */
@Getter
@Setter
public class RelatorioInconsistenciaFiltro {

    private LocalDate dataInicio;
    private LocalDate dataFim;
    private Long[] tipoRecebimento;
    private String nomeResponsavel;
    private Long loteId;
}

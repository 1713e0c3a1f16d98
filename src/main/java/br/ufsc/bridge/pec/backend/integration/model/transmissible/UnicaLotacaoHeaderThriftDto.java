/*
 * Header of a record from a single posting, set through the builder: codes held as text and
 * dataAtendimento held as a Long.
 */
package br.ufsc.bridge.pec.backend.integration.model.transmissible;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class UnicaLotacaoHeaderThriftDto {
    private String cboCodigo_2002;
    private String codigoIbgeMunicipio;
    private String cnes;
    private String ine;
    private Long dataAtendimento;
    private String profissionalCNS;
}

/*
 * Header of a record: unit, professional, municipality and team codes, with the service date and
 * the microarea held as Long.
 */
package br.ufsc.bridge.pec.backend.integration.model.transmissible;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class HeaderCdsCadastroThriftDto {
    private String cnesUnidadeSaude;
    private String cnsProfissional;
    private String codigoIbgeMunicipio;
    private Long dataAtendimento;
    private String ineEquipe;
    private Long microarea;
}

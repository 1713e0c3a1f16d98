/*
 * Header values for a citizen's territory record: unit, team, professional, occupation and
 * municipality codes, plus the collection date.
 */
package br.ufsc.bridge.pec.backend.integration.model.territorio;

import java.util.Date;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class CidadaoHeaderInput {

    private String cnes;
    private String ine;
    private String cns;
    private String cbo2002;
    private String codIbge;
    private Date dataColeta;
}

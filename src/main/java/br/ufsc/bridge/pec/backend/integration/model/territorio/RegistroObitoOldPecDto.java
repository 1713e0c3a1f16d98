/*
 * Death record data: the date of death and the death declaration number.
 */
package br.ufsc.bridge.pec.backend.integration.model.territorio;

import java.time.LocalDate;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class RegistroObitoOldPecDto {

    private LocalDate dataObito;
    private String numeroDeclaracaoObito;
}

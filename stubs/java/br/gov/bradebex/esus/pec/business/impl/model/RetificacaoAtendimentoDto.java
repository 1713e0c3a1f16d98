// Replaces the older backend's deactivation state of an attendance.
package br.gov.bradebex.esus.pec.business.impl.model;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class RetificacaoAtendimentoDto {
    private Boolean isAtendimentoInativo;
    private LocalDateTime dataHorarioInativacao;
}

/*
 * Lombok-built input for printing a vaccination attendance. It carries the same ids, user and
 * inactivation data as the individual print, without the late-record or place fields.
 */
package br.ufsc.bridge.pec.backend.integration.model;

import br.ufsc.bridge.pec.backend.app.config.security.UserPrincipal;

import java.time.LocalDateTime;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class ImpressaoAtendimentoVacinacaoDto {
    private Long cidadaoId;
    private Long prontuarioId;
    private Long atendimentoProfissionalId;
    private Long historicoCabecalhoId;
    private UserPrincipal userData;
    private Boolean isAtendimentoInativo;
    private LocalDateTime dataHorarioInativacao;
}

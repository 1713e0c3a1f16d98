/*
 * Lombok-built input for printing an individual attendance: record ids, the signed-in user,
 * inactivation and late-record data, the attendance place, and when the record was created.
 */
package br.ufsc.bridge.pec.backend.integration.model;

import br.ufsc.bridge.pec.backend.app.config.security.UserPrincipal;

import java.time.LocalDateTime;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class ImpressaoAtendimentoIndividualDto {
    private Long cidadaoId;
    private Long prontuarioId;
    private Long atendimentoProfissionalId;
    private Long historicoCabecalhoId;
    private UserPrincipal userData;
    private Boolean isAtendimentoInativo;
    private LocalDateTime dataHorarioInativacao;
    private Boolean isRegistroTardio;
    private String localAtendimento;
    private LocalDateTime dataCriacaoRegistro;
}

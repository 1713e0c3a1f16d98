// Replaces the older backend's filter selecting the attendance record to print.
package br.gov.bradebex.esus.filter.seletor.atendimento.evolucaosoap.historico;

import br.gov.bradebex.esus.CidadaoInfoDto;
import br.ufsc.bridge.pec.backend.app.config.security.UserPrincipal;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HistoricoCabecalhoPageSeletor {
    private Long id;
    private CidadaoInfoDto cidadaoInfoDto;
    private Long prontuarioId;
    private Long atendimentoProfissionalId;
    private UserPrincipal userData;
    private Boolean isRegistroTardio;
    private String localAtendimento;
    private LocalDateTime dataCriacaoRegistro;
}

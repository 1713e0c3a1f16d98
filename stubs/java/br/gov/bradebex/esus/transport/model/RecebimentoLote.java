// Replaces the older backend's record of a received batch of records.
package br.gov.bradebex.esus.transport.model;

import br.ufsc.bridge.pec.model.transmissao.TipoOrigemDadoTransporteEnum;

import java.time.LocalDateTime;

import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class RecebimentoLote {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private LocalDateTime dataRecebimento;

    @Enumerated(EnumType.STRING)
    private TipoOrigemDadoTransporteEnum tipoOrigem;

    private String nomeInstalador;
}

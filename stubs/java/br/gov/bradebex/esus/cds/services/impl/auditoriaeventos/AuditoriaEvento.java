// Replaces the older backend's stored audit event.
package br.gov.bradebex.esus.cds.services.impl.auditoriaeventos;

import br.ufsc.bridge.pec.model.auditoria.AuditoriaEventosTipoEnum;
import br.ufsc.bridge.pec.model.auditoria.AuditoriaEventosTipoRegistroAfetadoEnum;

import java.time.LocalDateTime;

import jakarta.persistence.Column;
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
public class AuditoriaEvento {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(nullable = false)
    private LocalDateTime dataHora;

    @Enumerated(EnumType.STRING)
    private AuditoriaEventosTipoEnum tipo;

    @Enumerated(EnumType.STRING)
    private AuditoriaEventosTipoRegistroAfetadoEnum tipoRegistroAfetado;

    private String codigoRegistroAfetado;

    private Long codigoUsuario;

    @Column(length = 100_000)
    private String detalhes;
}

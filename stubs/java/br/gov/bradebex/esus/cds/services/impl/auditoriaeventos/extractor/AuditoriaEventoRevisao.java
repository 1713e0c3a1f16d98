// Replaces the older backend's revision row read by its audit event extractor, with its processing status.
package br.gov.bradebex.esus.cds.services.impl.auditoriaeventos.extractor;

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
public class AuditoriaEventoRevisao {

    public enum Status { PENDENTE, NAO_PROCESSADO, PROCESSADO }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Enumerated(EnumType.STRING)
    private Status status;
}

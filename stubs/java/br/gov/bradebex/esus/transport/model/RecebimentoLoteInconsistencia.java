// Replaces the older backend's record of a refused entry of a received batch.
package br.gov.bradebex.esus.transport.model;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class RecebimentoLoteInconsistencia {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(optional = false)
    private RecebimentoLote lote;

    private String nomeArquivo;

    @Column(length = 2000)
    private String motivo;
}

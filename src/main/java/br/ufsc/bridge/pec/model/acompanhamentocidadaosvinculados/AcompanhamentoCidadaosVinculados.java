package br.ufsc.bridge.pec.model.acompanhamentocidadaosvinculados;

import br.ufsc.bridge.pec.model.cidadao.Cidadao;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;

import lombok.Getter;
import lombok.Setter;

/**
 * The follow-up of a citizen linked to a team (CNES and INE); reprocessarVinculo asks for the link
 * to be worked out again.
 */
@Entity
@Getter
@Setter
public class AcompanhamentoCidadaosVinculados {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne
    @JoinColumn(name = "cidadao_id")
    private Cidadao cidadao;

    @Column(name = "cidadao_id", insertable = false, updatable = false)
    private Long cidadaoId;

    private Boolean reprocessarVinculo = false;
    private String cnesTbCidadaoVinculacaoEquipe;
    private String nuIne;
}

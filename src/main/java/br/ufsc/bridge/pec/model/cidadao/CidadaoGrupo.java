package br.ufsc.bridge.pec.model.cidadao;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

import lombok.Getter;
import lombok.Setter;

/**
 * One member of a unification group: the citizen and the id of the group's master citizen.
 */
@Entity
@Getter
@Setter
public class CidadaoGrupo {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne
    private Cidadao cidadao;

    private Long cidadaoMasterId;
}

package br.ufsc.bridge.pec.model.territorio;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import lombok.Getter;
import lombok.Setter;

/**
 * A citizen's place in a family nucleus: the CPF or CNS of the nucleus' head and whether the
 * citizen is that head.
 */
@Entity
@Getter
@Setter
public class CidadaoNucleoFamiliar {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private Long cidadaoId;
    private String cpfCnsResponsavel;
    private boolean responsavel;
}

/*
 * Benefit entity that holds only a generated id; CidadaoAldeado links to it through a many-to-many
 * set.
 */
package br.ufsc.bridge.pec.model.saudeindigena;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class Beneficio {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
}

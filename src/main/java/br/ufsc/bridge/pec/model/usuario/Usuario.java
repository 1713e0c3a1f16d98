/*
 * A user reference that carries only an id, given through the all-args constructor.
 */
package br.ufsc.bridge.pec.model.usuario;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class Usuario {
    private Long id;
}

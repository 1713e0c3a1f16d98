package br.ufsc.bridge.pec.backend.app.config.security;

import br.ufsc.bridge.pec.model.usuario.Usuario;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The signed-in user of the host backend, handed in by its callers.
 */
@Getter
@AllArgsConstructor
public class UserPrincipal {
    private Usuario usuario;
}

/*
 * Wraps a signed-in integration client so that a resource check can be made against the
 * authorities it holds. Instances are built through the static from factory.
 */
package br.ufsc.bridge.pec.backend.app.config.integracao.security;

import java.util.Arrays;

import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.GrantedAuthority;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor(staticName = "from")
public class IntegracaoAuthContext {

    private final IntegracaoUserPrincipal principal;

    /**
     * Refuses with AccessDeniedException (403) unless the client holds every given resource.
     */
    public void checkAccess(GrantedAuthority[] recursos) {
        // An empty array always passes, because containsAll of an empty list is true.
        if (!principal.getAuthorities().containsAll(Arrays.asList(recursos))) {
            throw new AccessDeniedException("Acesso negado ao recurso de integração.");
        }
    }
}

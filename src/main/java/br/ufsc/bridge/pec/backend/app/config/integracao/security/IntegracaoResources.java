package br.ufsc.bridge.pec.backend.app.config.integracao.security;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;

/**
 * Resources an integration client may be granted; the names are those listed in application.properties.
 */
public final class IntegracaoResources {

    public static final GrantedAuthority recebimentoExternoFichas = new SimpleGrantedAuthority("recebimentoExternoFichas");

    private IntegracaoResources() {
    }
}

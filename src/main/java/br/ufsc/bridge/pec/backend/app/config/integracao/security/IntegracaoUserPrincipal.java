package br.ufsc.bridge.pec.backend.app.config.integracao.security;

import java.util.Collection;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * An integration client signed in over HTTP Basic; its authorities are the resources it was granted.
 */
@Getter
@AllArgsConstructor
public class IntegracaoUserPrincipal implements UserDetails {
    private Long id;
    private String username;
    private String password;
    private Collection<? extends GrantedAuthority> authorities;
}

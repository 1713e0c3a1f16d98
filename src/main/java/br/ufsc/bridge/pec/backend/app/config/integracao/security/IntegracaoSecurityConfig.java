// Stands in for the host's sign-in of integration clients: HTTP Basic against the clients listed in application.properties.
package br.ufsc.bridge.pec.backend.app.config.integracao.security;

import jakarta.servlet.DispatcherType;

import java.util.List;

import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.security.config.Customizer;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.web.SecurityFilterChain;

@Configuration
public class IntegracaoSecurityConfig {

    /**
     * This is the only pattern that clients can reach; the chain denies every other request.
     */
    private static final String API_RECEBIMENTO = "/api/v1/recebimento/**";

    @Bean
    public SecurityFilterChain integracaoSecurityFilterChain(HttpSecurity http) throws Exception {
        // Matchers apply in order: error dispatches are let through first, then the receiving API
        // requires any authenticated client, then everything else is denied. Stateless sessions
        // mean each request must send its Basic credentials again.
        return http
                // The error dispatch of a request renders its real status.
                .authorizeHttpRequests(auth -> auth.dispatcherTypeMatchers(DispatcherType.ERROR).permitAll()
                        .requestMatchers(API_RECEBIMENTO).authenticated().anyRequest().denyAll())
                .httpBasic(Customizer.withDefaults())
                .sessionManagement(session -> session.sessionCreationPolicy(SessionCreationPolicy.STATELESS))
                .csrf(csrf -> csrf.ignoringRequestMatchers(API_RECEBIMENTO))
                .build();
    }

    /**
     * The clients of integracao.clientes[i] (id, login, senha, recursos); passwords are kept plain.
     */
    @Bean
    public UserDetailsService integracaoUserDetailsService(Environment environment) {
        // When integracao.clientes is missing, the binder yields an empty list, and every login
        // then fails with UsernameNotFoundException.
        List<Cliente> clientes = Binder.get(environment)
                .bind("integracao.clientes", Bindable.listOf(Cliente.class)).orElse(List.of());
        // Logins are compared exactly and case-sensitively; when a login is listed twice, the
        // first entry wins. The {noop} prefix tells Spring's delegating password encoder to
        // compare the stored text as is, and each recurso becomes an authority that
        // IntegracaoAuthContext checks.
        return login -> clientes.stream()
                .filter(cliente -> cliente.login().equals(login))
                .findFirst()
                .map(cliente -> new IntegracaoUserPrincipal(cliente.id(), cliente.login(), "{noop}" + cliente.senha(),
                        cliente.recursos().stream().map(SimpleGrantedAuthority::new).toList()))
                .orElseThrow(() -> new UsernameNotFoundException("Cliente de integração não encontrado: " + login));
    }

    /**
     * Binding target for each integracao.clientes entry; the record components match the property
     * names.
     */
    record Cliente(Long id, String login, String senha, List<String> recursos) {
    }
}

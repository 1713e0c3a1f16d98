package br.ufsc.bridge.pec.backend.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * Settings of the running service. Each key reads application.properties, falling back to its
 * default, until the host sets another value while running.
 */
@Component
public class Configuracao {

    public static final Chave<Boolean> internetHabilitada =
            new Chave<>("configuracao.internet-habilitada", Boolean.class, true);

    /** Daily sending time, HH:mm. */
    public static final Chave<String> horarioEnvio = new Chave<>("configuracao.horario-envio", String.class, "22:00");

    private final Environment environment;
    private final Map<Chave<?>, Object> alterados = new ConcurrentHashMap<>();

    public Configuracao(final Environment environment) {
        this.environment = environment;
    }

    public <T> T get(Chave<T> chave) {
        Object alterado = alterados.get(chave);
        return alterado != null ? chave.tipo().cast(alterado)
                : environment.getProperty(chave.nome(), chave.tipo(), chave.padrao());
    }

    /**
     * A null value goes back to the one read from application.properties.
     */
    public <T> void set(Chave<T> chave, T valor) {
        if (valor == null) {
            alterados.remove(chave);
        } else {
            alterados.put(chave, valor);
        }
    }

    public record Chave<T>(String nome, Class<T> tipo, T padrao) {
    }
}

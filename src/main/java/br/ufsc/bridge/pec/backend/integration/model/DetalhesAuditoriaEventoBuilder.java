package br.ufsc.bridge.pec.backend.integration.model;

import java.util.function.Function;

/**
 * Builds the details text of an audit event piece by piece; ifTrue(false) drops the piece just
 * appended.
 */
public class DetalhesAuditoriaEventoBuilder {

    private final StringBuilder texto = new StringBuilder();
    private int inicioUltimaParte;

    public DetalhesAuditoriaEventoBuilder appendLine(String linha) {
        return append(linha + "\n");
    }

    public DetalhesAuditoriaEventoBuilder appendFormat(String formato, Object... args) {
        return append(String.format(formato, args));
    }

    /**
     * Appends "Label: a, b." with the fields the function keeps, or nothing when it keeps none.
     */
    public DetalhesAuditoriaEventoBuilder appendFieldListLine(String label,
                                                              Function<DetalhesAuditoriaEventoFieldListBuilder, ?> campos) {
        DetalhesAuditoriaEventoFieldListBuilder fieldListBuilder = new DetalhesAuditoriaEventoFieldListBuilder();
        campos.apply(fieldListBuilder);
        String lista = fieldListBuilder.toString();
        return append(lista.isEmpty() ? "" : label + ": " + lista + ".\n");
    }

    public DetalhesAuditoriaEventoBuilder ifTrue(boolean condicao) {
        if (!condicao) {
            texto.setLength(inicioUltimaParte);
        }
        return this;
    }

    private DetalhesAuditoriaEventoBuilder append(String parte) {
        inicioUltimaParte = texto.length();
        texto.append(parte);
        return this;
    }

    @Override
    public String toString() {
        return texto.toString();
    }
}

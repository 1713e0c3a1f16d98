/*
 * Collects field labels in insertion order and joins them with ", ". Each conditional call acts
 * only on the label added last.
 */
package br.ufsc.bridge.pec.backend.integration.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

/**
 * The labels of the changed fields; ifTrue/ifNotEqual keep the label just added only when it holds.
 */
public class DetalhesAuditoriaEventoFieldListBuilder {

    private final List<String> campos = new ArrayList<>();

    public DetalhesAuditoriaEventoFieldListBuilder add(String campo) {
        campos.add(campo);
        return this;
    }

    public DetalhesAuditoriaEventoFieldListBuilder ifTrue(boolean condicao) {
        if (!condicao) {
            // With no label added yet, this remove throws IndexOutOfBoundsException, so every
            // ifTrue must follow an add.
            campos.remove(campos.size() - 1);
        }
        return this;
    }

    public DetalhesAuditoriaEventoFieldListBuilder ifNotEqual(Supplier<?> antigo, Supplier<?> novo) {
        // Example: add("Nome").ifNotEqual(() -> "a", () -> "a") drops "Nome"; two nulls also count
        // as unchanged.
        return ifTrue(!Objects.equals(antigo.get(), novo.get()));
    }

    @Override
    public String toString() {
        return String.join(", ", campos);
    }
}

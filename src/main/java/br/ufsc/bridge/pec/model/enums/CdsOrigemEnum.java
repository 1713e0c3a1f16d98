/*
 * Origin of a record; PEC is the only constant, and its int id is read through the getter.
 */
package br.ufsc.bridge.pec.model.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum CdsOrigemEnum {
    PEC(1);

    private final int id;
}

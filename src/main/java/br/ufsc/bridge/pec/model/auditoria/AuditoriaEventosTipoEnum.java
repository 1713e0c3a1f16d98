/*
 * Type of an audit event; ACAO is its only constant.
 */
package br.ufsc.bridge.pec.model.auditoria;

public enum AuditoriaEventosTipoEnum {
    ACAO
}

/*
 * Kind of record an audit event affects; IMOVEL is its only constant.
 */
package br.ufsc.bridge.pec.model.auditoria;

public enum AuditoriaEventosTipoRegistroAfetadoEnum {
    IMOVEL
}

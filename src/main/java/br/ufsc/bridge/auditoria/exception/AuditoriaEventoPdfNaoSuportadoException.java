/*
 * Checked exception with no message or cause; callers must catch or declare it.
 */
package br.ufsc.bridge.auditoria.exception;

public class AuditoriaEventoPdfNaoSuportadoException extends Exception {
}

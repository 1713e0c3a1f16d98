/*
 * Checked exception with no message or fields, so callers must declare it or catch it.
 */
package br.ufsc.bridge.report.exception;

public class JasperReportException extends Exception {
}

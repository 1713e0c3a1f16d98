// Replaces the older backend's key of a background audit report: one per user.
package br.gov.bradebex.esus.cds.services.api.auditoriaeventos;

public record AuditoriaEventosReportAsyncKey(Long usuarioId) {
}

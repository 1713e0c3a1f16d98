package br.ufsc.bridge.esus.integration.territorio.auditoria.data;

import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastrodomiciliar.CadastroDomiciliarThrift;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

/**
 * What the property record auditor needs: the property, the records generated and, on updates,
 * the household record before and after.
 */
@Builder
@Getter
public class AuditoriaCadastroImovelDto {
    private Long imovelId;
    private List<String> fciUuids;
    private Boolean stAtualizacao;
    private String fcdtUuid;
    private CadastroDomiciliarThrift thriftOld;
    private CadastroDomiciliarThrift thriftNew;
}

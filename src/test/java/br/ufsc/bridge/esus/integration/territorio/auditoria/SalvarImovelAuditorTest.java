/*
 * Tests for the auditor that records changes to a property registration. audit stores an
 * AuditoriaEvento with its type, affected-record type, user code and a text made by
 * getAuditoriaDetalhes. The text differs for creation and update, and it lists the generated
 * fichas and the names of changed fields. isFamiliaModificada compares the family lists by size,
 * by head and by content, without regard to order. Each test uses a random property id so it can
 * find its own event.
 */
package br.ufsc.bridge.esus.integration.territorio.auditoria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.bradebex.esus.cds.services.impl.auditoriaeventos.AuditoriaEvento;
import br.gov.bradebex.esus.cds.services.impl.auditoriaeventos.q4.QAuditoriaEvento;
import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastrodomiciliar.CadastroDomiciliarThrift;
import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastrodomiciliar.FamiliaRowThrift;
import br.gov.bradebex.esus.cds.transport.generated.thrift.common.EnderecoLocalPermanenciaThrift;
import br.ufsc.bridge.esus.integration.territorio.auditoria.data.AuditoriaCadastroImovelDto;
import br.ufsc.bridge.pec.backend.app.EsusIntegrationApplication;
import br.ufsc.bridge.pec.backend.app.config.security.UserPrincipal;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.auditoria.AuditoriaEventosTipoEnum;
import br.ufsc.bridge.pec.model.auditoria.AuditoriaEventosTipoRegistroAfetadoEnum;
import br.ufsc.bridge.pec.model.usuario.Usuario;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(classes = EsusIntegrationApplication.class)
class SalvarImovelAuditorTest {

    @Autowired
    private SalvarImovelAuditor auditor;

    @Autowired
    private DAO dao;

    @Test
    void auditaCriacao() {
        // The id is between 1 and Long.MAX_VALUE - 1. It is random so the event lookup by
        // affected-record code finds only this test's event.
        long imovelId = ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE);
        auditor.audit(AuditoriaCadastroImovelDto.builder().imovelId(imovelId).stAtualizacao(false)
                .fcdtUuid("fcdt-1").fciUuids(List.of("fci-1", "fci-2")).build(), new UserPrincipal(new Usuario(77L)));

        AuditoriaEvento evento = evento(imovelId);
        assertEquals(AuditoriaEventosTipoEnum.ACAO, evento.getTipo());
        assertEquals(AuditoriaEventosTipoRegistroAfetadoEnum.IMOVEL, evento.getTipoRegistroAfetado());
        assertEquals(77L, evento.getCodigoUsuario());
        // Each line ends in "\n", and the individual-ficha UUIDs are joined with "; ".
        assertEquals("Criação de Cadastro de Imóvel com geração de fichas automáticas para formação de núcleo familiar.\n"
                + "UUID da Ficha de Cadastro Domiciliar gerada: fcdt-1.\n"
                + "UUID das Fichas de Cadastro Individual geradas: fci-1; fci-2.\n", evento.getDetalhes());
    }

    @Test
    void auditaAtualizacaoComCamposAlterados() {
        long imovelId = ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE);
        // Old and new differ in property type (1 to 2), the family head's CPF (111 to 222) and the
        // neighbourhood (Centro to Trindade).
        CadastroDomiciliarThrift antigo = new CadastroDomiciliarThrift().setTipoDeImovel(1L)
                .setFamilias(List.of(familia("111", null)))
                .setEnderecoLocalPermanencia(new EnderecoLocalPermanenciaThrift().setBairro("Centro"));
        // deepCopy makes the new address a separate object, so changing its neighbourhood leaves
        // the old record as it was.
        CadastroDomiciliarThrift novo = antigo.deepCopy().setTipoDeImovel(2L).setFamilias(List.of(familia("222", null)));
        novo.getEnderecoLocalPermanencia().setBairro("Trindade");
        auditor.audit(AuditoriaCadastroImovelDto.builder().imovelId(imovelId).stAtualizacao(true).fcdtUuid("fcdt-2")
                .fciUuids(List.of()).thriftOld(antigo).thriftNew(novo).build(), new UserPrincipal(new Usuario(78L)));

        // The changed fields appear in this fixed order, by their display names. With no
        // individual fichas the line for them is left out.
        assertEquals("Atualização de Cadastro de Imóvel.\n"
                + "UUID da Ficha de Cadastro Domiciliar gerada: fcdt-2.\n"
                + "Campos atualizados: Tipo do imóvel, Famílias, Bairro.\n", evento(imovelId).getDetalhes());

        // Nothing changed: no field line.
        AuditoriaCadastroImovelDto semMudanca = AuditoriaCadastroImovelDto.builder().stAtualizacao(true)
                .fcdtUuid("fcdt-3").fciUuids(List.of("fci-3")).thriftOld(antigo).thriftNew(antigo.deepCopy()).build();
        // getAuditoriaDetalhes is called directly, so nothing is stored. With an individual ficha
        // generated, the update text takes the "fichas automáticas" wording.
        assertEquals("Atualização de Cadastro de Imóvel com geração de fichas automáticas para formação de núcleo familiar.\n"
                + "UUID da Ficha de Cadastro Domiciliar gerada: fcdt-3.\n"
                + "UUID das Fichas de Cadastro Individual geradas: fci-3.\n", auditor.getAuditoriaDetalhes(semMudanca));
    }

    @Test
    void isFamiliaModificada() {
        FamiliaRowThrift a = familia("111", "900");
        FamiliaRowThrift b = familia(null, "800");
        // Other size (null counts as empty).
        assertTrue(auditor.isFamiliaModificada(List.of(a), List.of(a, b)));
        assertTrue(auditor.isFamiliaModificada(null, List.of(a)));
        assertFalse(auditor.isFamiliaModificada(null, List.of()));
        // Other head.
        assertTrue(auditor.isFamiliaModificada(List.of(a, b), List.of(a, familia(null, "801"))));
        // a has CPF 111 and CNS 900; the new family has only CNS 900. This counts as another head.
        assertTrue(auditor.isFamiliaModificada(List.of(a), List.of(familia(null, "900"))));
        // Same head, other data.
        assertTrue(auditor.isFamiliaModificada(List.of(a, b), List.of(familia("111", "901"), b)));
        // No change, other order.
        assertFalse(auditor.isFamiliaModificada(List.of(a, b), List.of(b.deepCopy(), a.deepCopy())));
        // Two families with the same head, or with neither CPF nor CNS.
        FamiliaRowThrift semId = familia(null, null);
        assertFalse(auditor.isFamiliaModificada(List.of(semId, semId), List.of(semId.deepCopy(), semId.deepCopy())));
        // Duplicate heads are compared as a whole, so reordering two families that share CPF 111
        // is no change, but changing the CNS of one of them is a change.
        assertFalse(auditor.isFamiliaModificada(List.of(a, familia("111", "901")), List.of(familia("111", "901"), a)));
        assertTrue(auditor.isFamiliaModificada(List.of(a, familia("111", "901")), List.of(a, familia("111", "902"))));
        // Replacing identified families with two families that lack both CPF and CNS counts as a
        // change.
        assertTrue(auditor.isFamiliaModificada(List.of(a, b), List.of(semId, semId.deepCopy())));
    }

    private static FamiliaRowThrift familia(String cpf, String cns) {
        return new FamiliaRowThrift().setCpfResponsavel(cpf).setNumeroCnsResponsavel(cns);
    }

    private AuditoriaEvento evento(long imovelId) {
        QAuditoriaEvento evento = QAuditoriaEvento.auditoriaEvento;
        // fetchOne expects at most one event for the affected record, which the random property id
        // ensures.
        return dao.queryFactory().selectFrom(evento)
                .where(evento.codigoRegistroAfetado.eq(String.valueOf(imovelId))).fetchOne();
    }
}

/*
 * Tests the external upload endpoint POST /api/v1/recebimento/ficha through MockMvc, and once over
 * real HTTP on a random port. A ficha is a binary-serialized CadastroIndividualThrift with only
 * its uuid set. The first test checks that a ficha is saved once in DadoTransp, byte for byte and
 * not yet sent, and that repeated, unreadable or missing uploads are refused; a finally block then
 * deletes its rows. The second test checks 401 and 403 answers for bad credentials, a user without
 * access and a disabled internet setting, and that none of these refused uploads saves anything.
 */
package br.ufsc.bridge.esus.recebimentoexterno;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsString;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.CadastroIndividualThrift;
import br.ufsc.bridge.pec.backend.app.EsusIntegrationApplication;
import br.ufsc.bridge.pec.backend.app.config.integracao.security.IntegracaoUserPrincipal;
import br.ufsc.bridge.pec.backend.config.Configuracao;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.transmissao.DadoTransp;
import br.ufsc.bridge.pec.model.transmissao.q4.QDadoTransp;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.thrift.TSerializer;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpStatus;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@SpringBootTest(classes = EsusIntegrationApplication.class, webEnvironment = WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class RecebimentoOnlineExternoControllerTest {

    /**
     * Querydsl path for the DadoTransp table, shared by the queries and the clean-up.
     */
    private static final QDadoTransp DADO = QDadoTransp.dadoTransp;

    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private DAO dao;
    @Autowired
    private Configuracao configuracao;
    @Autowired
    private TransactionTemplate transactionTemplate;
    @Autowired
    private TestRestTemplate http;

    /**
     * Sends the bytes as the multipart part named ficha, with the file name ficha.esus and no
     * content type of its own.
     */
    private static MockMultipartHttpServletRequestBuilder post(byte[] ficha) {
        return multipart("/api/v1/recebimento/ficha").file(new MockMultipartFile("ficha", "ficha.esus", null, ficha));
    }

    /**
     * Adds the HTTP Basic credentials of the external client account that the tests expect to be
     * accepted.
     */
    private static MockHttpServletRequestBuilder postCliente(byte[] ficha) {
        return post(ficha).with(httpBasic("sistema-externo", "troque-esta-senha"));
    }

    /**
     * TSerializer's no-argument constructor uses Thrift's binary protocol.
     */
    private static byte[] ficha(String uuid) throws Exception {
        CadastroIndividualThrift thrift = new CadastroIndividualThrift();
        thrift.setUuid(uuid);
        return new TSerializer().serialize(thrift);
    }

    @Test
    void recebeFichaUmaVezERecusaRepetidaEIlegivel() throws Exception {
        // The random suffix lets the test find and delete exactly its own rows.
        String uuid = "recebimento-" + UUID.randomUUID();
        byte[] ficha = ficha(uuid);
        try {
            // The first upload answers 201 Created with an empty body.
            mockMvc.perform(postCliente(ficha)).andExpect(status().isCreated()).andExpect(content().string(""));
            DadoTransp salvo = dao.queryFactory().selectFrom(DADO).where(DADO.uuidFicha.eq(uuid)).fetchOne();
            // The stored bytes must equal the uploaded bytes, and enviado starts as false.
            assertThat(salvo.getDadoSerializado()).isEqualTo(ficha);
            assertThat(salvo.isEnviado()).isFalse();

            // The same uuid sent again answers 409 with a message that names it.
            mockMvc.perform(postCliente(ficha)).andExpect(status().isConflict())
                    .andExpect(jsonPath("$.message").value("A ficha " + uuid + " já foi recebida."));
            // Bytes that are not a Thrift ficha answer 400, and the message mentions the file
            // name.
            mockMvc.perform(postCliente("isto não é uma ficha".getBytes(StandardCharsets.UTF_8)))
                    .andExpect(status().isBadRequest())
                    .andExpect(jsonPath("$.message").value(containsString("ficha.esus")));
            // The two refused uploads must not add a row.
            assertThat(dao.queryFactory().selectFrom(DADO).where(DADO.uuidFicha.eq(uuid)).fetch()).hasSize(1);

            // Over HTTP, so that the error dispatch runs: a request without the part "ficha".
            MultiValueMap<String, Object> semFicha = new LinkedMultiValueMap<>(Map.of("arquivo", List.of(new ByteArrayResource(ficha))));
            // TestRestTemplate sends a real multipart request whose only part is arquivo, so the
            // ficha part is missing.
            assertThat(http.withBasicAuth("sistema-externo", "troque-esta-senha")
                    .postForEntity("/api/v1/recebimento/ficha", semFicha, String.class).getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
        } finally {
            // JPA runs a bulk delete only inside a transaction, hence the TransactionTemplate;
            // running it in finally removes the row even when an assertion fails.
            transactionTemplate.executeWithoutResult(s -> dao.queryFactory().delete(DADO).where(DADO.uuidFicha.eq(uuid)).execute());
        }
    }

    @Test
    void recusaSemCredenciaisSemRecursoOuSemInternet() throws Exception {
        String uuid = "recebimento-" + UUID.randomUUID();
        // No credentials and a wrong password both give 401, so authentication fails.
        mockMvc.perform(post(ficha(uuid))).andExpect(status().isUnauthorized());
        mockMvc.perform(post(ficha(uuid)).with(httpBasic("sistema-externo", "senha-errada")))
                .andExpect(status().isUnauthorized());
        // The user post-processor puts in an already authenticated principal, built with an empty
        // list as its last argument; 403 rather than 401 means it gets through authentication but
        // is refused access.
        mockMvc.perform(post(ficha(uuid)).with(user(new IntegracaoUserPrincipal(99L, "sem-recurso", "x", List.of()))))
                .andExpect(status().isForbidden());

        // With internet disabled, even valid credentials get 403 with the message that the server
        // is unavailable.
        configuracao.set(Configuracao.internetHabilitada, false);
        try {
            mockMvc.perform(postCliente(ficha(uuid))).andExpect(status().isForbidden())
                    .andExpect(jsonPath("$.message").value("Servidor indisponível no momento."));
        } finally {
            // Setting the value back to null in finally keeps the disabled setting from leaking
            // into other tests.
            configuracao.set(Configuracao.internetHabilitada, null);
        }
        // None of the refused requests may have saved the ficha.
        assertThat(dao.queryFactory().selectFrom(DADO).where(DADO.uuidFicha.eq(uuid)).fetch()).isEmpty();
    }
}

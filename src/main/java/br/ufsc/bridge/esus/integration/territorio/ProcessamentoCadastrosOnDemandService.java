/*
 * Converts individual-record Thrift structs to and from their stored bytes for one citizen.
 * getCadastroIndividualThrift turns stored bytes into a struct. process writes a struct back as a
 * new transport row and points the citizen's last-record uuid at it. createNovoUuid builds record
 * ids prefixed with a unit code.
 */
package br.ufsc.bridge.esus.integration.territorio;

import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.CadastroIndividualThrift;
import br.ufsc.bridge.pec.backend.integration.exception.TerritorioCidadaoException;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.cidadao.Cidadao;
import br.ufsc.bridge.pec.model.transmissao.DadoTransp;

import java.util.UUID;

import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.TSerializer;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Reads and stores the citizen's individual records, serialized with Thrift's binary protocol.
 */
@Service
public class ProcessamentoCadastrosOnDemandService {

    private final DAO dao;

    public ProcessamentoCadastrosOnDemandService(final DAO dao) {
        this.dao = dao;
    }

    public String createNovoUuid(String cnes) {
        // Example: cnes "1234567" gives "1234567-" followed by a random UUID; a null cnes produces
        // the text "null-" followed by the UUID.
        return cnes + "-" + UUID.randomUUID();
    }

    public CadastroIndividualThrift getCadastroIndividualThrift(byte[] dadoSerializado, Long cidadaoId) {
        CadastroIndividualThrift thrift = new CadastroIndividualThrift();
        // Thrift errors and runtime failures, such as bytes that are not a valid encoding, both
        // surface as a TerritorioCidadaoException that names the citizen.
        try {
            new TDeserializer().deserialize(thrift, dadoSerializado);
        } catch (TException | RuntimeException e) {
            throw new TerritorioCidadaoException(cidadaoId, "Não foi possível ler o último cadastro individual do cidadão.");
        }
        return thrift;
    }

    /**
     * Stores the record as a new DadoTransp and makes it the citizen's last record.
     */
    @Transactional
    public void process(CadastroIndividualThrift thrift, String versaoTransport, Long cidadaoId) throws Exception {
        DadoTransp dadoTransp = new DadoTransp();
        dadoTransp.setUuidFicha(thrift.getUuid());
        // TSerializer defaults to the binary protocol, the same default TDeserializer uses when
        // reading, so the stored bytes round-trip through getCadastroIndividualThrift.
        dadoTransp.setDadoSerializado(new TSerializer().serialize(thrift));
        dadoTransp.setVersao(versaoTransport);
        dao.persist(dadoTransp);
        // Runs after the persist in the same transaction and sets the citizen's last-record uuid
        // to the uuid just stored on the new row.
        dao.safeFind(Cidadao.class, cidadaoId).setUuidUltimaFicha(thrift.getUuid());
    }
}

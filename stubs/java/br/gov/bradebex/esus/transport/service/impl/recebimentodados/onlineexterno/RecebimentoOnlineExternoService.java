// Replaces the older backend's reception of records: checks one serialized record and stores it to transmit.
package br.gov.bradebex.esus.transport.service.impl.recebimentodados.onlineexterno;

import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.CadastroIndividualThrift;
import br.ufsc.bridge.pec.backend.transport.version.TransportVersionEnum;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.transmissao.DadoTransp;
import br.ufsc.bridge.pec.model.transmissao.q4.QDadoTransp;
import br.ufsc.bridge.transport.exception.RecebimentoOnlineExternoException;

import org.apache.commons.lang3.StringUtils;
import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class RecebimentoOnlineExternoService {

    private final DAO dao;

    public RecebimentoOnlineExternoService(final DAO dao) {
        this.dao = dao;
    }

    /**
     * A record that cannot be read or has no uuid is refused with 400, one whose uuid is already
     * stored with 409.
     */
    @Transactional(rollbackFor = RecebimentoOnlineExternoException.class)
    public void receiveTransport(byte[] ficha, String fileName, Long integracaoUserId)
            throws RecebimentoOnlineExternoException {
        CadastroIndividualThrift thrift = new CadastroIndividualThrift();
        try {
            new TDeserializer().deserialize(thrift, ficha);
        } catch (TException | RuntimeException e) {
            throw new RecebimentoOnlineExternoException(HttpStatus.BAD_REQUEST,
                    "Não foi possível ler a ficha " + fileName + ".");
        }
        if (StringUtils.isBlank(thrift.getUuid())) {
            throw new RecebimentoOnlineExternoException(HttpStatus.BAD_REQUEST, "A ficha " + fileName + " não tem uuid.");
        }
        QDadoTransp dadoTransp = QDadoTransp.dadoTransp;
        if (dao.queryFactory().selectFrom(dadoTransp).where(dadoTransp.uuidFicha.eq(thrift.getUuid())).fetchFirst() != null) {
            throw new RecebimentoOnlineExternoException(HttpStatus.CONFLICT,
                    "A ficha " + thrift.getUuid() + " já foi recebida.");
        }
        DadoTransp novo = new DadoTransp();
        novo.setUuidFicha(thrift.getUuid());
        novo.setDadoSerializado(ficha);
        novo.setVersao(TransportVersionEnum.getCurrent().asString());
        dao.persist(novo);
    }
}

/*
 * Builds and records a citizen's individual registration record (CadastroIndividualThrift) from
 * territory input: the CNES, INE, professional, microarea, family-head link and any move or death.
 * salvarCidadao loads the citizen and its optional aldeado data. A citizen with no last record
 * gets a new one. Otherwise the stored last record is read back and compared with the input, and
 * it is rewritten under a new UUID only when something differs. Both paths run the same chain of
 * setters in the same order, then pass the record to the processing service with the current
 * transport version.
 */
package br.ufsc.bridge.esus.integration.territorio;

import br.gov.braretro.common.utils.date.EsusDataUtil;
import br.gov.bradebex.esus.CidadaoService;
import br.gov.bradebex.esus.cds.common.api.enums.cadastroindividual.PerguntaDetalheDbEnum;
import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.CadastroIndividualThrift;
import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.CidadaoAldeadoThrift;
import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.CondicoesDeSaudeThrift;
import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.EmSituacaoDeRuaThrift;
import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.IdentificacaoUsuarioCidadaoThrift;
import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.InformacoesSocioDemograficasThrift;
import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.InformacoesSocioEconomicasThrift;
import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual.SaidaCidadaoCadastroThrift;
import br.gov.bradebex.esus.cds.transport.generated.thrift.common.UnicaLotacaoHeaderThrift;
import br.gov.bradebex.esus.enums.EscolaridadeEnum;
import br.gov.bradebex.esus.user.services.LocalidadeServiceImpl;
import br.ufsc.bridge.pec.backend.common.util.DateUtils;
import br.ufsc.bridge.pec.backend.integration.BeneficiosCidadaoAldeadoEsusIntegrationService;
import br.ufsc.bridge.pec.backend.integration.CidadaoAldeadoEsusIntegrationService;
import br.ufsc.bridge.pec.backend.integration.exception.TerritorioCidadaoException;
import br.ufsc.bridge.pec.backend.integration.model.territorio.CidadaoHeaderInput;
import br.ufsc.bridge.pec.backend.integration.model.territorio.CidadaoTerritorioInput;
import br.ufsc.bridge.pec.backend.integration.model.territorio.RegistroObitoOldPecDto;
import br.ufsc.bridge.pec.backend.transport.version.TransportVersionEnum;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.cidadao.Cidadao;
import br.ufsc.bridge.pec.model.cidadao.Escolaridade;
import br.ufsc.bridge.pec.model.cidadao.q4.QCidadao;
import br.ufsc.bridge.pec.model.endereco.Localidade;
import br.ufsc.bridge.pec.model.enums.CdsOrigemEnum;
import br.ufsc.bridge.pec.model.enums.Sexo;
import br.ufsc.bridge.pec.model.saudeindigena.Beneficio;
import br.ufsc.bridge.pec.model.saudeindigena.CidadaoAldeado;
import br.ufsc.bridge.pec.model.transmissao.DadoTransp;
import br.ufsc.bridge.pec.model.transmissao.q4.QDadoTransp;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class EsusCidadaoTerritorioService {

    /**
     * Runs the QueryDSL query that finds the stored transport row of the citizen's last record.
     */
    private DAO dao;
    private EsusTerritorioTransportService esusTerritorioTransportService;
    private CidadaoService cidadaoService;
    private LocalidadeServiceImpl localidadeService;
    /**
     * Deserializes stored records, creates new record UUIDs from a CNES and processes the finished
     * thrift. Every save path ends in this service.
     */
    private ProcessamentoCadastrosOnDemandService processamentoCadastrosService;
    private CidadaoAldeadoEsusIntegrationService cidadaoAldeadoService;
    /**
     * Supplies the benefit set of an aldeado citizen, which is copied into the socio-economic
     * section.
     */
    private BeneficiosCidadaoAldeadoEsusIntegrationService beneficiosCidadaoAldeadoEsusIntegrationService;

    /**
     * Gera uma nova versão da Ficha cadastro individual com os dados atualizados,
     * caso existam mudanças, ou uma nova ficha caso o cidadão ainda não tenha uma.
    */
    public String salvarCidadao(CidadaoTerritorioInput cidadaoTerritorioInput) throws Exception {
        // The citizen and the aldeado row are both looked up by the same input id. The aldeado row
        // may be null, and setDadosCidadaoAldeado then leaves the aldeado sections alone.
        Cidadao cidadao = getCidadao(cidadaoTerritorioInput.getCidadaoId());
        CidadaoAldeado cidadaoAldeado = getCidadaoAldeado(cidadaoTerritorioInput.getCidadaoId());

        // A non-null uuidUltimaFicha means a record already exists, so the update path is taken
        // and may find nothing to change. A citizen without one always gets a new record.
        CadastroIndividualThrift thrift = cidadao.getUuidUltimaFicha() != null
                ? atualizarCadastro(cidadaoTerritorioInput, cidadao, cidadaoAldeado)
                : criarNovoCadastroCidadao(cidadaoTerritorioInput, cidadao, cidadaoAldeado);

        // The result is null when the update path found no differences, because atualizarCadastro
        // returns null in that case. Otherwise it is the UUID of the record just processed.
        return thrift != null ? thrift.getUuid() : null;
    }

    private Cidadao getCidadao(Long cidadaoId) {
        return cidadaoService.getCidadaoById(cidadaoId);
    }

    private CidadaoAldeado getCidadaoAldeado(Long cidadaoId) {
        return cidadaoAldeadoService.getByCidadaoId(cidadaoId);
    }

    /**
     * Rebuilds the citizen's last stored record with the input's data. It returns the processed
     * thrift when existemMudancasCidadao reports a difference, and null otherwise. Nothing is
     * processed when there is no difference.
     */
    private CadastroIndividualThrift atualizarCadastro(CidadaoTerritorioInput cidadaoTerritorioInput,
            Cidadao cidadao, CidadaoAldeado cidadaoAldeado) throws Exception {

        boolean hasChanges = false;
        Long cidadaoId = cidadao.getId();

        // A missing transport row ends the update with a TerritorioCidadaoException, so there is
        // never a null row to deserialize.
        DadoTransp oldDadoTransp = getUltimoDadoTranspCidadao(cidadaoId);
        validateOldDadoTransp(oldDadoTransp, cidadaoId);

        CadastroIndividualThrift thrift = processamentoCadastrosService
                .getCadastroIndividualThrift(oldDadoTransp.getDadoSerializado(), cidadaoId);

        // The change checks read getHeaderTransport() values such as the CNES, INE, professional
        // CNS and CBO. This check makes sure a header and its CNES exist before they are compared.
        validateOldThrift(thrift, cidadaoId);

        // The thrift is deserialized again from the same serialized data and replaces the instance
        // that was just validated. The comparisons and setters below work on this second instance.
        thrift = processamentoCadastrosService
                .getCadastroIndividualThrift(oldDadoTransp.getDadoSerializado(), cidadaoId);

        String cnesTerritorioNovo = cidadaoTerritorioInput.getHeaderInput().getCnes();

        // salva versão atual do transport
        String versaoTransportAtual = TransportVersionEnum.getCurrent().asString();

        // Detection must run before any setter, because the setters overwrite the same thrift that
        // holds the stored values being compared. With the order reversed, every comparison would
        // see the input's own values and report no change.
        if (existemMudancasCidadao(thrift, cidadaoTerritorioInput)) {
            // The setters run in this order so that setTerritorioNucleoFamiliar installs the
            // identification section before setDadosCidadao reads it back from the thrift.
            // setSituacaoDeRuaObrigatorio comes last to fill the street-situation flag.
            setDadosFichaAtualizacao(thrift, cnesTerritorioNovo);
            setTerritorioNucleoFamiliar(thrift, cidadaoTerritorioInput);
            setDadosCidadao(thrift, cidadao, cidadaoTerritorioInput);
            setDadosCidadaoAldeado(thrift, cidadaoAldeado);
            setSituacaoDeRuaObrigatorio(thrift);

            processamentoCadastrosService.process(thrift, versaoTransportAtual, cidadaoId);

            hasChanges = true;
        }

        // hasChanges is true only when the block above ran, so an unchanged citizen gives null
        // here and null from salvarCidadao.
        return hasChanges ? thrift : null;
    }

    /**
     * Joins each transport row whose uuidFicha equals the citizen's uuidUltimaFicha and keeps only
     * the row for this citizen id. fetchFirst returns the first match, or null when there is none.
     */
    private DadoTransp getUltimoDadoTranspCidadao(Long cidadaoId) {
        return dao.queryFactory().selectFrom(QDadoTransp.dadoTransp)
            .join(QCidadao.cidadao).on(QDadoTransp.dadoTransp.uuidFicha.eq(QCidadao.cidadao.uuidUltimaFicha))
            .where(QCidadao.cidadao.id.eq(cidadaoId)).fetchFirst();
    }

    /**
     * Guards atualizarCadastro against a citizen whose last record UUID has no matching transport
     * row.
     */
    private void validateOldDadoTransp(DadoTransp dadoTransp, Long cidadaoId) {
        if (dadoTransp == null) {
            throw new TerritorioCidadaoException(cidadaoId, "Não foi encontrado o registro do último DadoTransp do cidadão.");
        }
    }

    /**
     * Both checks throw the same exception type, carrying the citizen id and a message that names
     * the missing part. The header is checked before its CNES, so getCnes is never called on a
     * null header.
     */
    private void validateOldThrift(CadastroIndividualThrift thrift, Long cidadaoId) {
        if (thrift.getHeaderTransport() == null) {
            throw new TerritorioCidadaoException(cidadaoId, "Header do último cadastro individual do cidadão é nulo.");
        }

        if (thrift.getHeaderTransport().getCnes() == null) {
            throw new TerritorioCidadaoException(cidadaoId, "Cnes do último cadastro individual do cidadão é nulo.");
        }
    }

    /**
     * Creates a record for a citizen who has none. It fills the same sections as an update, but
     * with originator data in place of update data, and it always processes and returns the
     * thrift.
     */
    private CadastroIndividualThrift criarNovoCadastroCidadao(CidadaoTerritorioInput cidadaoTerritorioInput,
            Cidadao cidadao, CidadaoAldeado cidadaoAldeado) throws Exception {

        Long cidadaoId = cidadao.getId();
        CadastroIndividualThrift thrift = new CadastroIndividualThrift();

        // The new UUID is created from the input's CNES, the same CNES that
        // setTerritorioNucleoFamiliar then writes into the header.
        setDadosFichaOriginadora(thrift, cidadaoTerritorioInput.getHeaderInput().getCnes(), cidadao);
        setTerritorioNucleoFamiliar(thrift, cidadaoTerritorioInput);
        setDadosCidadao(thrift, cidadao, cidadaoTerritorioInput);
        setDadosCidadaoAldeado(thrift, cidadaoAldeado);
        setSituacaoDeRuaObrigatorio(thrift);

        // salva versão atual do transport
        String versaoTransport = TransportVersionEnum.getCurrent().asString();

        processamentoCadastrosService.process(thrift, versaoTransport, cidadaoId);

        return thrift;
    }

    /**
     * On a first record, uuid and uuidFichaOriginadora hold the same value, fichaAtualizada is
     * false and the citizen's own UUID links the record to the citizen.
     */
    private void setDadosFichaOriginadora(CadastroIndividualThrift thrift, String cnes, Cidadao cidadao) {
        String uuid = processamentoCadastrosService.createNovoUuid(cnes);
        thrift.setUuid(uuid);
        thrift.setUuidFichaOriginadora(uuid);
        thrift.setUuidCidadao(cidadao.getUuid());
        thrift.setFichaAtualizada(false);
        thrift.setTpCdsOrigem(CdsOrigemEnum.PEC.getId());
        thrift.setStatusGeradoAutomaticamente(true);
    }

    /**
     * An update keeps the uuidFichaOriginadora that was read from the stored record and only
     * replaces uuid. The new UUID uses the input's CNES, which may belong to a different unit than
     * the stored header.
     */
    private void setDadosFichaAtualizacao(CadastroIndividualThrift thrift, String cnes) {
        thrift.setUuid(processamentoCadastrosService.createNovoUuid(cnes));
        thrift.setFichaAtualizada(true);
        thrift.setTpCdsOrigem(CdsOrigemEnum.PEC.getId());
        thrift.setStatusGeradoAutomaticamente(true);
    }

    /**
     * Writes the header and the territory and family-head fields. It reuses the header and
     * identification sections already on the thrift, or creates empty ones on a first record, and
     * stores them back on the thrift.
     */
    private void setTerritorioNucleoFamiliar(CadastroIndividualThrift thrift,CidadaoTerritorioInput input) {

        UnicaLotacaoHeaderThrift headerThrift = Optional.ofNullable(thrift.getHeaderTransport())
                .orElse(new UnicaLotacaoHeaderThrift());

        IdentificacaoUsuarioCidadaoThrift identificacaoUsuarioCidadao = Optional
                .ofNullable(thrift.getIdentificacaoUsuarioCidadao())
                .orElse(new IdentificacaoUsuarioCidadaoThrift());

        CidadaoHeaderInput headerInput = input.getHeaderInput();

        headerThrift.setFieldValue(UnicaLotacaoHeaderThrift._Fields.CNES, headerInput.getCnes());
        headerThrift.setFieldValue(UnicaLotacaoHeaderThrift._Fields.INE, headerInput.getIne());
        headerThrift.setFieldValue(UnicaLotacaoHeaderThrift._Fields.PROFISSIONAL_CNS, headerInput.getCns());
        // getDataColeta() is dereferenced here, so the header input must carry a collection date.
        headerThrift.setFieldValue(UnicaLotacaoHeaderThrift._Fields.DATA_ATENDIMENTO, headerInput.getDataColeta().getTime());
        headerThrift.setFieldValue(UnicaLotacaoHeaderThrift._Fields.CBO_CODIGO_2002, headerInput.getCbo2002());
        headerThrift.setFieldValue(UnicaLotacaoHeaderThrift._Fields.CODIGO_IBGE_MUNICIPIO, headerInput.getCodIbge());

        identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.MICRO_AREA, input.getImovelMicroarea());
        // A blank microarea (null, empty or only whitespace) marks the citizen as outside the
        // area. For example, an input microarea of "  " gives ST_FORA_AREA true.
        identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.ST_FORA_AREA, StringUtils.isBlank(input.getImovelMicroarea()));

        // A family head carries no responsible CPF or CNS. For a member, the responsible CNS is
        // written only when the responsible CPF is blank. For example, CPF "123" and CNS "700"
        // store CPF "123" and CNS null.
        if (input.isResponsavel()) {
            identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.CPF_RESPONSAVEL_FAMILIAR, null);
            identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.CNS_RESPONSAVEL_FAMILIAR, null);
            identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.STATUS_EH_RESPONSAVEL, true);
        } else {
            identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.CPF_RESPONSAVEL_FAMILIAR, input.getCpfResponsavel());
            identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.CNS_RESPONSAVEL_FAMILIAR, StringUtils.isBlank(input.getCpfResponsavel()) ? input.getCnsResponsavel() : null);
            identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.STATUS_EH_RESPONSAVEL, false);
        }

        thrift.setFieldValue(CadastroIndividualThrift._Fields.HEADER_TRANSPORT, headerThrift);
        thrift.setFieldValue(CadastroIndividualThrift._Fields.IDENTIFICACAO_USUARIO_CIDADAO, identificacaoUsuarioCidadao);

        // Any exit stored on the old record is cleared first, so an input with neither a move nor
        // a death yields a record with no exit. existemMudancasCidadao treats that as "no exit"
        // too.
        thrift.unsetSaidaCidadaoCadastro();

        // Caso o cidadão esteja saindo do território e/ou ficando inativo
        if (input.getMudouSe()) {
            setSaidaCidadaoTerritorioMudouSe(thrift);
        }

        // The death branch runs after the move branch, and each branch installs a new exit object.
        // When both apply, the death replaces the move, which matches
        // getTipoSaidaTerritorioCidadao.
        if (input.getObitoInput() != null) {
            setSaidaCidadaoTerritorioObito(thrift, input.getObitoInput());
        }
    }

    /**
     * Copies the citizen's personal data into the identification, socio-demographic and health
     * sections. It also clears answers that do not fit the citizen's sex, age or family-head
     * status.
     */
    private void setDadosCidadao(CadastroIndividualThrift thrift, Cidadao cidadao,
            CidadaoTerritorioInput input) {

        // The three age flags compare the same computed year count with 9 and 60 using strict
        // inequalities. An age of exactly 9 sets neither the over-9 flag nor the under-9 flag. An
        // age of 61 sets both the over-9 flag and the over-60 flag.
        boolean cidadaoMaiorQue9Anos = EsusDataUtil.calcularAnosEntreDatas(cidadao.getDataNascimento(),
                input.getHeaderInput().getDataColeta()) > 9;

        boolean cidadaoMenorQue9Anos = EsusDataUtil.calcularAnosEntreDatas(cidadao.getDataNascimento(),
                input.getHeaderInput().getDataColeta()) < 9;

        boolean cidadaoMaiorQue60Anos = EsusDataUtil.calcularAnosEntreDatas(cidadao.getDataNascimento(),
                input.getHeaderInput().getDataColeta()) > 60;

        IdentificacaoUsuarioCidadaoThrift identificacaoUsuarioCidadao = Optional
                .ofNullable(thrift.getIdentificacaoUsuarioCidadao())
                .orElse(new IdentificacaoUsuarioCidadaoThrift());
        InformacoesSocioDemograficasThrift infoSocioDemograficas = Optional
                .ofNullable(thrift.getInformacoesSocioDemograficas())
                .orElse(new InformacoesSocioDemograficasThrift());
        CondicoesDeSaudeThrift condicoesDeSaudeThrift = Optional.ofNullable(thrift.getCondicoesDeSaude())
                .orElse(new CondicoesDeSaudeThrift());

        Localidade localidadeNascimento = cidadao.getLocalidadeNascimento();
        // The IBGE code of the birthplace comes from the locality service. A citizen with no birth
        // locality gets a null code.
        String codIbgeMunNascimento = localidadeNascimento != null
                ? localidadeService.getCodigoIbgeByLocalidadeId(localidadeNascimento.getId().longValue())
                : null;
        // Only MASCULINO, FEMININO and INDETERMINADO pass through unchanged. Every other value of
        // the citizen's sex, including null, is sent as IGNORADO, so sexoCidadao.getId() below
        // never sees a null.
        Sexo sexoCidadao = (cidadao.getSexo() == Sexo.MASCULINO
                || cidadao.getSexo() == Sexo.FEMININO
                || cidadao.getSexo() == Sexo.INDETERMINADO)
                        ? cidadao.getSexo()
                        : Sexo.IGNORADO;

        identificacaoUsuarioCidadao.setFieldValue(
                IdentificacaoUsuarioCidadaoThrift._Fields.CODIGO_IBGE_MUNICIPIO_NASCIMENTO,
                codIbgeMunNascimento);

        // MICRO_AREA and ST_FORA_AREA are written again with the same input, giving the same
        // values that setTerritorioNucleoFamiliar wrote.
        identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.MICRO_AREA,
                input.getImovelMicroarea());

        identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.ST_FORA_AREA,
                StringUtils.isBlank(input.getImovelMicroarea()));

        identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.NOME_CIDADAO,
                cidadao.getNome());

        identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.RACA_COR_CIDADAO,
                cidadao.getRacaCor() != null ? cidadao.getRacaCor().getId() : null);

        identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.DATA_NASCIMENTO_CIDADAO,
                cidadao.getDataNascimento() != null ? cidadao.getDataNascimento().getTime() : null);

        identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.NOME_PAI_CIDADAO,
                cidadao.getNomePai());

        identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.NOME_MAE_CIDADAO,
                cidadao.getNomeMae());

        identificacaoUsuarioCidadao.setFieldValue(
                IdentificacaoUsuarioCidadaoThrift._Fields.DESCONHECE_NOME_PAI,
                cidadao.getDesconheceNomePai());

        identificacaoUsuarioCidadao.setFieldValue(
                IdentificacaoUsuarioCidadaoThrift._Fields.DESCONHECE_NOME_MAE,
                cidadao.getDesconheceNomeMae());

        identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.NOME_SOCIAL,
                cidadao.getNomeSocial());

        identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.EMAIL_CIDADAO,
                cidadao.getEmail());

        identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.NACIONALIDADE_CIDADAO,
                cidadao.getNacionalidade() != null ? Long.valueOf(cidadao.getNacionalidade().getId()) : null);

        identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.TELEFONE_CELULAR,
                cidadao.getTelefoneCelular());

        identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.NUMERO_NIS_PIS_PASEP,
                cidadao.getNisPisPasep());

        identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.PAIS_NASCIMENTO,
                cidadao.getPaisNascimento() != null ? Long.valueOf(cidadao.getPaisNascimento().getId()) : null);

        identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.ETNIA,
                cidadao.getEtnia() != null ? Long.valueOf(cidadao.getEtnia().getId()) : null);

        identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.DT_NATURALIZACAO,
                cidadao.getDataNaturalizacao() != null ? cidadao.getDataNaturalizacao().getTime() : null);

        identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.PORTARIA_NATURALIZACAO,
                cidadao.getPortariaNaturalizacao());

        identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.DT_ENTRADA_BRASIL,
                cidadao.getDataEntradaBrasil() != null ? cidadao.getDataEntradaBrasil().getTime() : null);

        identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.SEXO_CIDADAO,
                sexoCidadao.getId());

        identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.CPF_CIDADAO,
                cidadao.getCpf());

        // As with the family head, the citizen's CNS is sent only when the CPF is blank. A citizen
        // with both sends just the CPF.
        identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.CNS_CIDADAO,
                StringUtils.isBlank(cidadao.getCpf()) ? cidadao.getCns() : null);

        identificacaoUsuarioCidadao.setFieldValue(
                IdentificacaoUsuarioCidadaoThrift._Fields.JUSTIFICATIVA_NAO_POSSUI_CPF,
                cidadao.getJustificativaNaoPossuiCpfId());

        identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.ST_NAO_POSSUI_CPF,
                cidadao.getStNaoPossuiCpf());

        // A blank DNV number is normalized to null instead of being written as an empty string.
        identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.DNV,
                StringUtils.isNotBlank(cidadao.getNumeroDnv()) ? cidadao.getNumeroDnv() : null);

        identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.ESTADO_CIVIL,
                cidadao.getEstadoCivil() != null
                        ? Long.valueOf(cidadao.getEstadoCivil().getId())
                        : null);

        identificacaoUsuarioCidadao.setFieldValue(IdentificacaoUsuarioCidadaoThrift._Fields.TIPO_SANGUINEO,
                cidadao.getTipoSanguineoEnum() != null
                        ? cidadao.getTipoSanguineoEnum().getId()
                        : null);

        infoSocioDemograficas.setFieldValue(
                InformacoesSocioDemograficasThrift._Fields.STATUS_DESEJA_INFORMAR_IDENTIDADE_GENERO,
                cidadao.getDesejaInformarIdentidadeGenero());

        infoSocioDemograficas.setFieldValue(
                InformacoesSocioDemograficasThrift._Fields.IDENTIDADE_GENERO_CIDADAO,
                cidadao.getIdentidadeGeneroDbEnum() != null
                        ? cidadao.getIdentidadeGeneroDbEnum().getId()
                        : null);

        infoSocioDemograficas.setFieldValue(
                InformacoesSocioDemograficasThrift._Fields.STATUS_DESEJA_INFORMAR_ORIENTACAO_SEXUAL,
                cidadao.getDesejaInformarOrientacaoSexual());

        infoSocioDemograficas.setFieldValue(
                InformacoesSocioDemograficasThrift._Fields.ORIENTACAO_SEXUAL_CIDADAO,
                cidadao.getOrientacaoSexualDbEnum() != null
                        ? cidadao.getOrientacaoSexualDbEnum().getId()
                        : null);

        infoSocioDemograficas.setFieldValue(
                InformacoesSocioDemograficasThrift._Fields.OCUPACAO_CODIGO_CBO2002,
                cidadao.getOcupacao() != null ? cidadao.getOcupacao().getCbo2002() : null);

        // Relação de Parentesco do Cidadão
        if (input.isResponsavel()) {
            infoSocioDemograficas.setFieldValue(
                    InformacoesSocioDemograficasThrift._Fields.RELACAO_PARENTESCO_CIDADAO,
                    null);
        }

        // Responsável por criança
        if (cidadaoMaiorQue9Anos) {
            infoSocioDemograficas.setFieldValue(
                    InformacoesSocioDemograficasThrift._Fields.RESPONSAVEL_POR_CRIANCA,
                    null);
        }

        // Status Gestante e Maternidade de referencia
        if ((Sexo.MASCULINO.equals(cidadao.getSexo()) || cidadaoMenorQue9Anos || cidadaoMaiorQue60Anos)
                && condicoesDeSaudeThrift.isSetStatusEhGestante()) {
            condicoesDeSaudeThrift.unsetStatusEhGestante();
            condicoesDeSaudeThrift.setFieldValue(CondicoesDeSaudeThrift._Fields.MATERNIDADE_DE_REFERENCIA, null);
        }

        // The education level id is mapped to its question-detail id. With no education level, any
        // stored GRAU_INSTRUCAO is kept.
        if (cidadao.getEscolaridade() != null) {
            Escolaridade escolaridade = cidadao.getEscolaridade();
            Long escolaridadePerguntaDetalheId = EscolaridadeEnum
                    .getPerguntaDetalheIdByEscolaridadeId(escolaridade.getId());
            infoSocioDemograficas.setFieldValue(
                    InformacoesSocioDemograficasThrift._Fields.GRAU_INSTRUCAO_CIDADAO,
                    escolaridadePerguntaDetalheId);
        }

        // Only the identification and socio-demographic sections are stored back here. The health
        // section is changed in place only when it already existed on the thrift, because a new
        // empty section never has the pregnancy flag set.
        thrift.setFieldValue(CadastroIndividualThrift._Fields.IDENTIFICACAO_USUARIO_CIDADAO,
                identificacaoUsuarioCidadao);
        thrift.setFieldValue(CadastroIndividualThrift._Fields.INFORMACOES_SOCIO_DEMOGRAFICAS,
                infoSocioDemograficas);
    }

    /**
     * Fills the aldeado and socio-economic sections only for a citizen with an aldeado row.
     * Without one, both sections keep whatever the stored record had.
     */
    private void setDadosCidadaoAldeado(CadastroIndividualThrift thrift, CidadaoAldeado cidadaoAldeado) {
        if (cidadaoAldeado != null) {

            CidadaoAldeadoThrift cidadaoAldeadoThrift = Optional
                    .ofNullable(thrift.getCidadaoAldeado())
                    .orElse(new CidadaoAldeadoThrift());
            InformacoesSocioEconomicasThrift informacoesSocioEconomicasThrift = Optional
                    .ofNullable(thrift.getInformacoesSocioEconomicas())
                    .orElse(new InformacoesSocioEconomicasThrift());

            cidadaoAldeadoThrift.setFieldValue(CidadaoAldeadoThrift._Fields.ST_CIDADAO_ALDEADO, true);
            cidadaoAldeadoThrift.setFieldValue(CidadaoAldeadoThrift._Fields.NOME_TRADICIONAL,
                    cidadaoAldeado.getNomeTradicional());
            cidadaoAldeadoThrift.setFieldValue(CidadaoAldeadoThrift._Fields.RESPONSAVEL_LEGAL,
                    cidadaoAldeado.getResponsavelLegal());
            // Ids of the linked entities are narrowed with intValue where the thrift field takes
            // an int, and null links give null.
            cidadaoAldeadoThrift.setFieldValue(CidadaoAldeadoThrift._Fields.LOCAL_OCORRENCIA_NASCIMENTO,
                    cidadaoAldeado.getLocalOcorrencia() != null
                            ? cidadaoAldeado.getLocalOcorrencia().getId().intValue()
                            : null);
            cidadaoAldeadoThrift.setFieldValue(CidadaoAldeadoThrift._Fields.ALDEIA_NASCIMENTO,
                    cidadaoAldeado.getAldeiaNascimento() != null ? cidadaoAldeado.getAldeiaNascimento().getId() : null);
            // Date fields are converted with DateUtils.asDate and sent as epoch milliseconds. A
            // missing date gives null.
            cidadaoAldeadoThrift.setFieldValue(CidadaoAldeadoThrift._Fields.DATA_RECONHECIMENTO,
                    cidadaoAldeado.getDtReconhecimento() != null
                            ? DateUtils.asDate(cidadaoAldeado.getDtReconhecimento()).getTime()
                            : null);
            cidadaoAldeadoThrift.setFieldValue(CidadaoAldeadoThrift._Fields.FUNCAO_SOCIAL,
                    cidadaoAldeado.getFuncaoSocial() != null
                            ? cidadaoAldeado.getFuncaoSocial().getId().intValue()
                            : null);
            cidadaoAldeadoThrift.setFieldValue(CidadaoAldeadoThrift._Fields.UNIDADE_DA_FUNAI,
                    cidadaoAldeado.getUnidadeFunai());
            cidadaoAldeadoThrift.setFieldValue(CidadaoAldeadoThrift._Fields.LIVRO,
                    cidadaoAldeado.getLivro());
            cidadaoAldeadoThrift.setFieldValue(CidadaoAldeadoThrift._Fields.FOLHA,
                    cidadaoAldeado.getFolha());
            cidadaoAldeadoThrift.setFieldValue(CidadaoAldeadoThrift._Fields.NUM_CADASTRO_UNICO,
                    cidadaoAldeado.getCadastroUnico());
            cidadaoAldeadoThrift.setFieldValue(CidadaoAldeadoThrift._Fields.DATA_EMISSAO,
                    cidadaoAldeado.getDtEmissao() != null
                            ? DateUtils.asDate(cidadaoAldeado.getDtEmissao()).getTime()
                            : null);
            cidadaoAldeadoThrift.setFieldValue(CidadaoAldeadoThrift._Fields.DATA_AUSENCIA,
                    cidadaoAldeado.getDtAusencia() != null
                            ? DateUtils.asDate(cidadaoAldeado.getDtAusencia()).getTime()
                            : null);
            cidadaoAldeadoThrift.setFieldValue(CidadaoAldeadoThrift._Fields.DATA_RETORNO,
                    cidadaoAldeado.getDtRetorno() != null
                            ? DateUtils.asDate(cidadaoAldeado.getDtRetorno()).getTime()
                            : null);
            cidadaoAldeadoThrift.setFieldValue(CidadaoAldeadoThrift._Fields.NUMERO_DNE_UF,
                    cidadaoAldeado.getUfNascimento() != null ? cidadaoAldeado.getUfNascimento().getNumeroDne() : null);

            // The benefit set is turned into a list of benefit ids that replaces
            // BENEFICIOS_SOCIAIS. A citizen with no benefits gets an empty list.
            List<Long> beneficioIds = beneficiosCidadaoAldeadoEsusIntegrationService
                    .getBeneficioSetByCidadaoAldeadoId(cidadaoAldeado.getId())
                    .stream()
                    .map(Beneficio::getId).toList();

            informacoesSocioEconomicasThrift.setFieldValue(InformacoesSocioEconomicasThrift._Fields.BENEFICIOS_SOCIAIS,
                    beneficioIds);

            thrift.setFieldValue(CadastroIndividualThrift._Fields.INFORMACOES_SOCIO_ECONOMICAS,
                    informacoesSocioEconomicasThrift);
            thrift.setFieldValue(CadastroIndividualThrift._Fields.CIDADAO_ALDEADO, cidadaoAldeadoThrift);
        }
    }

    /**
     * Ensures the street-situation section exists and its status flag is set. An unset flag
     * defaults to false, and an existing true or false value is kept.
     */
    private void setSituacaoDeRuaObrigatorio(CadastroIndividualThrift thrift) {

        EmSituacaoDeRuaThrift situacaoDeRua = Optional
                .ofNullable(thrift.getEmSituacaoDeRua())
                .orElse(new EmSituacaoDeRuaThrift());

        if (!situacaoDeRua.isSetStatusSituacaoRua()) {
            situacaoDeRua.setFieldValue(EmSituacaoDeRuaThrift._Fields.STATUS_SITUACAO_RUA, false);
        }

        thrift.setFieldValue(CadastroIndividualThrift._Fields.EM_SITUACAO_DE_RUA, situacaoDeRua);
    }

    /**
     * Each call installs a new exit object whose reason is the move-out detail id, replacing any
     * exit already on the thrift.
     */
    private void setSaidaCidadaoTerritorioMudouSe(CadastroIndividualThrift thrift) {
        SaidaCidadaoCadastroThrift saidaThrift = new SaidaCidadaoCadastroThrift();
        saidaThrift.setFieldValue(SaidaCidadaoCadastroThrift._Fields.MOTIVO_SAIDA_CIDADAO,
                PerguntaDetalheDbEnum.SAIDA_CIDADAO_MUDANCA_TERRITORIO.getId());
        thrift.setFieldValue(CadastroIndividualThrift._Fields.SAIDA_CIDADAO_CADASTRO, saidaThrift);
    }

    /**
     * Builds the death exit with the reason, the death date and the death declaration number. A
     * null converted date leaves DATA_OBITO null.
     */
    private void setSaidaCidadaoTerritorioObito(CadastroIndividualThrift thrift, RegistroObitoOldPecDto obito) {
        SaidaCidadaoCadastroThrift saidaThrift = new SaidaCidadaoCadastroThrift();

        Date dataObitoAtNoon = DateUtils.atNoon(DateUtils.asDate(obito.getDataObito()));

        saidaThrift.setFieldValue(SaidaCidadaoCadastroThrift._Fields.MOTIVO_SAIDA_CIDADAO,
                PerguntaDetalheDbEnum.SAIDA_CIDADAO_OBITO.getId());

        saidaThrift.setFieldValue(SaidaCidadaoCadastroThrift._Fields.DATA_OBITO,
                dataObitoAtNoon != null ? dataObitoAtNoon.getTime() : null);

        saidaThrift.setFieldValue(SaidaCidadaoCadastroThrift._Fields.NUMERO_DO,
                obito.getNumeroDeclaracaoObito());

        thrift.setFieldValue(CadastroIndividualThrift._Fields.SAIDA_CIDADAO_CADASTRO, saidaThrift);
    }

    /**
     * A change of unit is either a different CNES or a different INE. Objects.equals treats two
     * nulls as equal, so a missing INE on both sides is not a change.
     */
    private boolean existemMudancasTerritorio(CadastroIndividualThrift cidadaoThrift, CidadaoHeaderInput headerInput) {
        UnicaLotacaoHeaderThrift headerThrift = cidadaoThrift.getHeaderTransport();
        return !Objects.equals(headerThrift.getCnes(), headerInput.getCnes())
                || !Objects.equals(headerThrift.getIne(), headerInput.getIne());
    }

    /**
     * When both mudouSe and a death record are given, the death reason is the one returned here,
     * as on the record.
     */
    private Long getTipoSaidaTerritorioCidadao(boolean mudouSe, RegistroObitoOldPecDto obito) {
        // A death record takes priority over a move. With neither, the result is null, which
        // stands for "no exit".
        if (obito != null) {
            return PerguntaDetalheDbEnum.SAIDA_CIDADAO_OBITO.getId();
        }
        return mudouSe
                ? PerguntaDetalheDbEnum.SAIDA_CIDADAO_MUDANCA_TERRITORIO.getId()
                : null;
    }

    /**
     * Decides whether the family-head link changed. For example, a stored head whose input says
     * "not head" always counts as a change.
     */
    private boolean existemMudancasResponsavel(CadastroIndividualThrift cidadaoThrift, String cpfResponsavel,
            String cnsResponsavel, boolean isResponsavel) {

        IdentificacaoUsuarioCidadaoThrift identificacaoThrift = cidadaoThrift.getIdentificacaoUsuarioCidadao();

        // When the citizen was and still is the head, the input's responsible CPF and CNS are
        // compared with the citizen's own CPF and CNS stored on the record.
        if (Boolean.TRUE.equals(identificacaoThrift.isStatusEhResponsavel()) && isResponsavel) {
            return existemMudancasCpfCnsDoResponsavel(identificacaoThrift, cpfResponsavel, cnsResponsavel);
        }
        if (Boolean.TRUE.equals(identificacaoThrift.isStatusEhResponsavel()) && !isResponsavel) {
            return true;
        }
        // The citizen was not family head, so the stored responsible CNS and CPF are compared
        // with the input values.
        return !Objects.equals(identificacaoThrift.getCnsResponsavelFamiliar(), cnsResponsavel)
                || !Objects.equals(identificacaoThrift.getCpfResponsavelFamiliar(), cpfResponsavel);
    }

    private boolean existemMudancasCpfCnsDoResponsavel(IdentificacaoUsuarioCidadaoThrift identificacaoThrift,
            String cpfResponsavel, String cnsResponsavel) {
        // The input CNS has already been nulled by the caller when a CPF is present, so it lines
        // up with a stored CNS that is written only without a CPF.
        return !Objects.equals(identificacaoThrift.getCpfCidadao(), cpfResponsavel)
                || !Objects.equals(identificacaoThrift.getCnsCidadao(), cnsResponsavel);
    }

    /**
     * Reports whether any tracked field differs between the stored record and the input: unit,
     * professional CNS, CBO, exit reason, family-head link or microarea. Fields outside this set
     * never trigger a new record by themselves.
     */
    private boolean existemMudancasCidadao(CadastroIndividualThrift cidadaoThrift,
            CidadaoTerritorioInput cidadaoTerritorioInput) {

        // A record with no exit section is compared through an empty one, whose unset reason is
        // read as null below.
        SaidaCidadaoCadastroThrift saidaThrift = Optional
                .ofNullable(cidadaoThrift.getSaidaCidadaoCadastro())
                .orElse(new SaidaCidadaoCadastroThrift());

        boolean existeMudancaTerritorio = existemMudancasTerritorio(cidadaoThrift,
                cidadaoTerritorioInput.getHeaderInput());
        boolean existeMudancasResponsavel = existemMudancasResponsavel(cidadaoThrift,
                cidadaoTerritorioInput.getCpfResponsavel(),
                // The CNS is compared as the record stores it: only when the CPF is blank.
                StringUtils.isBlank(cidadaoTerritorioInput.getCpfResponsavel()) ? cidadaoTerritorioInput.getCnsResponsavel() : null,
                cidadaoTerritorioInput.isResponsavel());
        // The header is known to be non-null here because atualizarCadastro validated it before
        // this check.
        boolean existeMudancaProfissionalCNS = !Objects.equals(cidadaoThrift.getHeaderTransport().getProfissionalCNS(),
                cidadaoTerritorioInput.getHeaderInput().getCns());
        boolean existeMudancaCboCodigo = !Objects.equals(cidadaoThrift.getHeaderTransport().getCboCodigo_2002(),
                cidadaoTerritorioInput.getHeaderInput().getCbo2002());
        // motivo não informado equivale a nenhuma saída
        boolean existemMudancaSaidaTerritorio = !Objects.equals(
                saidaThrift.isSetMotivoSaidaCidadao() ? saidaThrift.getMotivoSaidaCidadao() : null,
                getTipoSaidaTerritorioCidadao(cidadaoTerritorioInput.getMudouSe(),
                        cidadaoTerritorioInput.getObitoInput()));
        // The microarea is compared as-is. A null and an empty string count as different here,
        // even though both mark the citizen as outside the area.
        boolean existemMudancasMicroarea = !Objects.equals(cidadaoTerritorioInput.getImovelMicroarea(),
                cidadaoThrift.getIdentificacaoUsuarioCidadao().getMicroArea());

        return existeMudancaTerritorio
                || existeMudancaProfissionalCNS
                || existeMudancaCboCodigo
                || existemMudancaSaidaTerritorio
                || existeMudancasResponsavel
                || existemMudancasMicroarea;
    }

    /**
     * Every dependency arrives through this constructor and is kept in a field.
     */
    public EsusCidadaoTerritorioService(
            final DAO dao, final EsusTerritorioTransportService esusTerritorioTransportService, final CidadaoService cidadaoService, final LocalidadeServiceImpl localidadeService, final ProcessamentoCadastrosOnDemandService processamentoCadastrosService, final CidadaoAldeadoEsusIntegrationService cidadaoAldeadoService, final BeneficiosCidadaoAldeadoEsusIntegrationService beneficiosCidadaoAldeadoEsusIntegrationService) {
        this.dao = dao;
        this.esusTerritorioTransportService = esusTerritorioTransportService;
        this.cidadaoService = cidadaoService;
        this.localidadeService = localidadeService;
        this.processamentoCadastrosService = processamentoCadastrosService;
        this.cidadaoAldeadoService = cidadaoAldeadoService;
        this.beneficiosCidadaoAldeadoEsusIntegrationService = beneficiosCidadaoAldeadoEsusIntegrationService;
    }
}

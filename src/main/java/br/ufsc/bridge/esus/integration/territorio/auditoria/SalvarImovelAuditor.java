/*
 * Writes an audit event for the creation or update of a property (imóvel) registration, with a
 * Portuguese detail text. audit fills the event record and asks getAuditoriaDetalhes for the text.
 * That text uses a creation or update wording, chosen by the update flag and by whether Ficha de
 * Cadastro Individual UUIDs were generated. For updates, buildCadastroDomiciliarFieldChanges
 * compares the old and new household Thrift records, hands each nested structure to its own
 * helper, and all of them append labels to one shared field-list builder. Family rows are compared
 * by isFamiliaModificada through a CPF-or-CNS key; the only state kept is the injected event
 * service.
 */
package br.ufsc.bridge.esus.integration.territorio.auditoria;

import br.gov.bradebex.esus.cds.common.api.auditoriaeventos.AuditoriaEventosDTO;
import br.gov.bradebex.esus.cds.services.api.auditoriaeventos.AuditoriaEventosService;
import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastrodomiciliar.CadastroDomiciliarThrift;
import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastrodomiciliar.CondicaoMoradiaThrift;
import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastrodomiciliar.FamiliaRowThrift;
import br.gov.bradebex.esus.cds.transport.generated.thrift.cadastrodomiciliar.InstituicaoPermanenciaThrift;
import br.gov.bradebex.esus.cds.transport.generated.thrift.common.EnderecoLocalPermanenciaThrift;
import br.gov.bradebex.esus.cds.transport.generated.thrift.common.UnicaLotacaoHeaderThrift;
import br.ufsc.bridge.esus.integration.territorio.auditoria.data.AuditoriaCadastroImovelDto;
import br.ufsc.bridge.esus.thrift.ThriftUtils;
import br.ufsc.bridge.pec.backend.app.config.security.UserPrincipal;
import br.ufsc.bridge.pec.backend.integration.model.DetalhesAuditoriaEventoBuilder;
import br.ufsc.bridge.pec.backend.integration.model.DetalhesAuditoriaEventoFieldListBuilder;
import br.ufsc.bridge.pec.model.auditoria.AuditoriaEventosTipoEnum;
import br.ufsc.bridge.pec.model.auditoria.AuditoriaEventosTipoRegistroAfetadoEnum;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

/**
 * Auditor para criação e alteração de cadastro de imóvel.
 */
@Component
public class SalvarImovelAuditor {

    /**
     * Receives the finished event; assigned only in the constructor.
     */
    private final AuditoriaEventosService auditoriaEventosService;

    /**
     * auditoriaDto.getImovelId() and userPrincipal.getUsuario() are dereferenced without checks,
     * so both must be non-null. The detail text is built before the event is sent, so an exception
     * while diffing means createEvent is never reached.
     */
    public void audit(AuditoriaCadastroImovelDto auditoriaDto, UserPrincipal userPrincipal)  {

        AuditoriaEventosDTO dto = new AuditoriaEventosDTO();
        // Event type is ACAO and affected record type IMOVEL on every call; only the detail text,
        // record code and user id vary.
        dto.setTipo(AuditoriaEventosTipoEnum.ACAO);
        dto.setDetalhes(getAuditoriaDetalhes(auditoriaDto));
        dto.setTipoRegistroAfetado(AuditoriaEventosTipoRegistroAfetadoEnum.IMOVEL);
        // The property id is stored in its string form, e.g. an id of 42 becomes "42".
        dto.setCodigoRegistroAfetado(auditoriaDto.getImovelId().toString());
        dto.setCodigoUsuario(userPrincipal.getUsuario().getId());
        // The return value of createEvent is not used, so this method reports nothing back to its
        // caller.
        auditoriaEventosService.createEvent(dto);
    }

    /**
     * Builds the detail text. Both branches share the same headline choice and UUID lines; only
     * the update branch adds the "Campos atualizados" field list, because a creation has no
     * earlier record to compare against.
     */
    protected String getAuditoriaDetalhes(AuditoriaCadastroImovelDto auditoriaDto) {
        // True when at least one individual-form UUID was generated; it picks the "com geração de
        // fichas automáticas" headline and guards the line that lists those UUIDs. Example: UUIDs
        // ["u1", "u2"] give true and the joined text "u1; u2". getFciUuids() is called directly,
        // so the list must be present even when empty.
        boolean appendFciCondition = !auditoriaDto.getFciUuids().isEmpty();
        if (auditoriaDto.getStAtualizacao()) {

            // The two headlines are followed by opposite conditions, ifTrue(appendFciCondition)
            // and ifTrue(!appendFciCondition), pairing one wording with each case. The field-list
            // lambda passes thriftOld and thriftNew to the diff, so both records must be set on an
            // update.
            return new DetalhesAuditoriaEventoBuilder()
                .appendLine("Atualização de Cadastro de Imóvel com geração de fichas automáticas para formação de núcleo familiar.")
                .ifTrue(appendFciCondition)
                .appendLine("Atualização de Cadastro de Imóvel.")
                .ifTrue(!appendFciCondition)
                .appendFormat("UUID da Ficha de Cadastro Domiciliar gerada: %s.\n", auditoriaDto.getFcdtUuid())
                .appendFormat("UUID das Fichas de Cadastro Individual geradas: %s.\n", String.join("; ", auditoriaDto.getFciUuids()))
                    .ifTrue(appendFciCondition)
                .appendFieldListLine("Campos atualizados", (fieldListBuilder) ->
                    this.buildCadastroDomiciliarFieldChanges(auditoriaDto.getThriftOld(),auditoriaDto.getThriftNew(),fieldListBuilder)
                ).toString();
        }

        // Creation wording: same headline pair and UUID lines as the update branch, but no field
        // comparison.
        return new DetalhesAuditoriaEventoBuilder()
            .appendLine("Criação de Cadastro de Imóvel com geração de fichas automáticas para formação de núcleo familiar.")
            .ifTrue(appendFciCondition)
            .appendLine("Criação de Cadastro de Imóvel.")
            .ifTrue(!appendFciCondition)
            .appendFormat("UUID da Ficha de Cadastro Domiciliar gerada: %s.\n", auditoriaDto.getFcdtUuid())
            .appendFormat("UUID das Fichas de Cadastro Individual geradas: %s.\n",String.join("; ", auditoriaDto.getFciUuids()))
            .ifTrue(appendFciCondition).toString();
    }

    /**
     * Adds one label per changed field and returns the same builder it received, which is why it
     * can serve as the lambda result in getAuditoriaDetalhes. The two top-level records are
     * dereferenced directly (getFamilias, getCondicaoMoradia and the like), so unlike the nested
     * structures they get no empty default and must be non-null. Labels are added in a fixed
     * order: status, animals, property type, families, then housing conditions, address, header
     * and institution.
     */
    protected DetalhesAuditoriaEventoFieldListBuilder buildCadastroDomiciliarFieldChanges(CadastroDomiciliarThrift oldThrift,
                                                                                          CadastroDomiciliarThrift newThrift,
                                                                                          DetalhesAuditoriaEventoFieldListBuilder builder) {
        // The active flag is read into locals because it is used twice: for the change test and
        // for choosing the label text.
        Boolean oldStAtivo = ThriftUtils.getThiftFieldValue(oldThrift, CadastroDomiciliarThrift._Fields.ST_ATIVO);
        Boolean newStAtivo = ThriftUtils.getThiftFieldValue(newThrift, CadastroDomiciliarThrift._Fields.ST_ATIVO);

        // The status label is the new state itself: old true and new false gives "cadastro
        // inativado", old false and new true gives "cadastro ativado", and equal values (both null
        // included) add nothing. The other entries hand suppliers to ifNotEqual, leaving the
        // reading of field values to the builder.
        builder
            .add(this.getStatusCadastro(newStAtivo)).ifTrue(!Objects.equals(oldStAtivo,newStAtivo))
            .add("Possui animais no domicílio")
                .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, CadastroDomiciliarThrift._Fields.ANIMAIS_NO_DOMICILIO),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, CadastroDomiciliarThrift._Fields.ANIMAIS_NO_DOMICILIO)
                )
            .add("Tipo do imóvel")
                .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, CadastroDomiciliarThrift._Fields.TIPO_DE_IMOVEL),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, CadastroDomiciliarThrift._Fields.TIPO_DE_IMOVEL)
                )
            .add("Famílias").ifTrue(this.isFamiliaModificada(oldThrift.getFamilias(),newThrift.getFamilias()))
        ;

        // Each nested structure goes through its own helper, which puts an empty struct in place
        // of a missing side before comparing.
        this.buildCondicaoMoradiaFieldChanges(oldThrift.getCondicaoMoradia(), newThrift.getCondicaoMoradia(), builder);
        this.buildEnderecoLocalPermanenciaFieldChanges(
            oldThrift.getEnderecoLocalPermanencia(),
            newThrift.getEnderecoLocalPermanencia(),
            builder
        );
        this.buildHeaderFieldChanges(oldThrift.getHeaderTransport(), newThrift.getHeaderTransport(), builder);
        this.buildInstituicaoPermanenciaFieldChanges(oldThrift.getInstituicaoPermanencia(),newThrift.getInstituicaoPermanencia(), builder);
        return builder;
    }

    /**
     * Null counts as inactive, because Boolean.TRUE.equals(null) is false.
     */
    private String getStatusCadastro(Boolean stAtivo) {
        return Boolean.TRUE.equals(stAtivo)? "cadastro ativado" : "cadastro inativado";
    }

    /**
     * Compares the housing-condition fields one by one, each under a fixed Portuguese label. A
     * block absent on one side is replaced by a new empty CondicaoMoradiaThrift, so it is compared
     * like an empty block instead of causing a NullPointerException.
     */
    protected void buildCondicaoMoradiaFieldChanges(CondicaoMoradiaThrift nullableOldThrift,
                                                    CondicaoMoradiaThrift nullableNewThrift,
                                                    DetalhesAuditoriaEventoFieldListBuilder builder) {

        // orElse builds the empty instance even when the argument is present; it serves only as a
        // throwaway default.
        CondicaoMoradiaThrift oldThrift = Optional.ofNullable(nullableOldThrift).orElse(new CondicaoMoradiaThrift());
        CondicaoMoradiaThrift newThrift = Optional.ofNullable(nullableNewThrift).orElse(new CondicaoMoradiaThrift());

        // Each label string is the text written into the audit detail, so renaming one changes the
        // text of future events. Each label is bound to exactly one Thrift field, so pairs can be
        // reordered or added without touching the others.
        builder.add("Abastecimento de água")
                .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, CondicaoMoradiaThrift._Fields.ABASTECIMENTO_AGUA),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, CondicaoMoradiaThrift._Fields.ABASTECIMENTO_AGUA)
                ).add("Situação de moradia/Posse de terra")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, CondicaoMoradiaThrift._Fields.SITUACAO_MORADIA_POSSE_TERRA),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, CondicaoMoradiaThrift._Fields.SITUACAO_MORADIA_POSSE_TERRA)
                ).add("Localização")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, CondicaoMoradiaThrift._Fields.LOCALIZACAO),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, CondicaoMoradiaThrift._Fields.LOCALIZACAO)
                ).add("Número de cômodos")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, CondicaoMoradiaThrift._Fields.NU_COMODOS),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, CondicaoMoradiaThrift._Fields.NU_COMODOS)
                ).add("Material Predominante")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, CondicaoMoradiaThrift._Fields.MATERIAL_PREDOMINANTE_PAREDES_EXT_DOMICILIO),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, CondicaoMoradiaThrift._Fields.MATERIAL_PREDOMINANTE_PAREDES_EXT_DOMICILIO)
                ).add("Tipo de acesso")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, CondicaoMoradiaThrift._Fields.TIPO_ACESSO_DOMICILIO),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, CondicaoMoradiaThrift._Fields.TIPO_ACESSO_DOMICILIO)
                ).add("Água para consumo")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, CondicaoMoradiaThrift._Fields.AGUA_CONSUMO_DOMICILIO),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, CondicaoMoradiaThrift._Fields.AGUA_CONSUMO_DOMICILIO)
                ).add("Escoamento do banheiro")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, CondicaoMoradiaThrift._Fields.FORMA_ESCOAMENTO_BANHEIRO),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, CondicaoMoradiaThrift._Fields.FORMA_ESCOAMENTO_BANHEIRO)
                ).add("Destino do lixo")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, CondicaoMoradiaThrift._Fields.DESTINO_LIXO),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, CondicaoMoradiaThrift._Fields.DESTINO_LIXO)
                ).add("Possui Eletricidade")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, CondicaoMoradiaThrift._Fields.ST_DISPONIBILIDADE_ENERGIA_ELETRICA),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, CondicaoMoradiaThrift._Fields.ST_DISPONIBILIDADE_ENERGIA_ELETRICA)
                ).add("Número de moradores")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, CondicaoMoradiaThrift._Fields.NU_MORADORES),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, CondicaoMoradiaThrift._Fields.NU_MORADORES)
                ).add("Tipo do domicílio")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, CondicaoMoradiaThrift._Fields.TIPO_DOMICILIO),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, CondicaoMoradiaThrift._Fields.TIPO_DOMICILIO)
                );
    }

    /**
     * Compares the form header: unit, team, CBO 2002, professional and collection date. A change
     * in who or where the form was filled in therefore also shows up as an updated field.
     */
    protected void buildHeaderFieldChanges(UnicaLotacaoHeaderThrift nullableOldThrift,
                                           UnicaLotacaoHeaderThrift nullableNewThrift,
                                           DetalhesAuditoriaEventoFieldListBuilder builder) {

        // A null header on one side is compared as an empty header, following the same rule as the
        // other nested helpers.
        UnicaLotacaoHeaderThrift oldThrift = Optional.ofNullable(nullableOldThrift).orElse(new UnicaLotacaoHeaderThrift());
        UnicaLotacaoHeaderThrift newThrift = Optional.ofNullable(nullableNewThrift).orElse(new UnicaLotacaoHeaderThrift());

        builder.add("Unidade de saúde")
                .ifNotEqual(
                    () -> ThriftUtils.getThiftFieldValue(oldThrift, UnicaLotacaoHeaderThrift._Fields.CNES),
                    () -> ThriftUtils.getThiftFieldValue(newThrift, UnicaLotacaoHeaderThrift._Fields.CNES)
                ).add("Equipe")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, UnicaLotacaoHeaderThrift._Fields.INE),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, UnicaLotacaoHeaderThrift._Fields.INE)
                ).add("CBO 2002")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, UnicaLotacaoHeaderThrift._Fields.CBO_CODIGO_2002),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, UnicaLotacaoHeaderThrift._Fields.CBO_CODIGO_2002)
                ).add("Profissional")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, UnicaLotacaoHeaderThrift._Fields.PROFISSIONAL_CNS),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, UnicaLotacaoHeaderThrift._Fields.PROFISSIONAL_CNS)
                ).add("Data de coleta")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, UnicaLotacaoHeaderThrift._Fields.DATA_ATENDIMENTO),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, UnicaLotacaoHeaderThrift._Fields.DATA_ATENDIMENTO)
                );
    }

    /**
     * Compares address and location fields. Several labels differ from the Thrift field names:
     * CODIGO_IBGE_MUNICIPIO appears as "Município", TIPO_LOGRADOURO_NUMERO_DNE as "Tipo de
     * logradouro" and NUMERO_DNE_UF as "Estado".
     */
    protected void buildEnderecoLocalPermanenciaFieldChanges(
            EnderecoLocalPermanenciaThrift nullableOldThrift,
            EnderecoLocalPermanenciaThrift nullableNewThrift,
            DetalhesAuditoriaEventoFieldListBuilder builder) {

        // A missing address on either side is compared as an empty EnderecoLocalPermanenciaThrift.
        EnderecoLocalPermanenciaThrift oldThrift = Optional.ofNullable(nullableOldThrift).orElse(new EnderecoLocalPermanenciaThrift());
        EnderecoLocalPermanenciaThrift newThrift = Optional.ofNullable(nullableNewThrift).orElse(new EnderecoLocalPermanenciaThrift());

        // The number and the no-number flag are separate entries, so switching from a number to no
        // number can add two labels at once.
        builder.add("CEP")
                .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, EnderecoLocalPermanenciaThrift._Fields.CEP),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, EnderecoLocalPermanenciaThrift._Fields.CEP)
                ).add("Município")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, EnderecoLocalPermanenciaThrift._Fields.CODIGO_IBGE_MUNICIPIO),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, EnderecoLocalPermanenciaThrift._Fields.CODIGO_IBGE_MUNICIPIO)
                ).add("Bairro")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, EnderecoLocalPermanenciaThrift._Fields.BAIRRO),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, EnderecoLocalPermanenciaThrift._Fields.BAIRRO)
                ).add("Tipo de logradouro")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, EnderecoLocalPermanenciaThrift._Fields.TIPO_LOGRADOURO_NUMERO_DNE),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, EnderecoLocalPermanenciaThrift._Fields.TIPO_LOGRADOURO_NUMERO_DNE)
                ).add("Nome do logradouro")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, EnderecoLocalPermanenciaThrift._Fields.NOME_LOGRADOURO),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, EnderecoLocalPermanenciaThrift._Fields.NOME_LOGRADOURO)
                ).add("Número")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, EnderecoLocalPermanenciaThrift._Fields.NUMERO),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, EnderecoLocalPermanenciaThrift._Fields.NUMERO)
                ).add("Status sem número")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, EnderecoLocalPermanenciaThrift._Fields.ST_SEM_NUMERO),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, EnderecoLocalPermanenciaThrift._Fields.ST_SEM_NUMERO)
                ).add("Complemento")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, EnderecoLocalPermanenciaThrift._Fields.COMPLEMENTO),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, EnderecoLocalPermanenciaThrift._Fields.COMPLEMENTO)
                ).add("Ponto de referência")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, EnderecoLocalPermanenciaThrift._Fields.PONTO_REFERENCIA),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, EnderecoLocalPermanenciaThrift._Fields.PONTO_REFERENCIA)
                ).add("Estado")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, EnderecoLocalPermanenciaThrift._Fields.NUMERO_DNE_UF),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, EnderecoLocalPermanenciaThrift._Fields.NUMERO_DNE_UF)
                ).add("Microárea")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, EnderecoLocalPermanenciaThrift._Fields.MICRO_AREA),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, EnderecoLocalPermanenciaThrift._Fields.MICRO_AREA)
                ).add("Status fora de área")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, EnderecoLocalPermanenciaThrift._Fields.ST_FORA_AREA),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, EnderecoLocalPermanenciaThrift._Fields.ST_FORA_AREA)
                ).add("Telefone residencial")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, EnderecoLocalPermanenciaThrift._Fields.TELEFONE_RESIDENCIA),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, EnderecoLocalPermanenciaThrift._Fields.TELEFONE_RESIDENCIA)
                ).add("Telefone de contato")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, EnderecoLocalPermanenciaThrift._Fields.TELEFONE_CONTATO),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, EnderecoLocalPermanenciaThrift._Fields.TELEFONE_CONTATO)
                );
    }

    /**
     * Compares the institution block (the responsible technician's role, name, CNS and phone, the
     * institution name and the other-professionals flag), using the same empty-default handling
     * for a missing side.
     */
    protected void buildInstituicaoPermanenciaFieldChanges(
            InstituicaoPermanenciaThrift nullableOldThrift,
            InstituicaoPermanenciaThrift nullableNewThrift,
            DetalhesAuditoriaEventoFieldListBuilder builder) {

        // An institution block present on only one side is compared against a new empty
        // InstituicaoPermanenciaThrift.
        InstituicaoPermanenciaThrift oldThrift = Optional.ofNullable(nullableOldThrift).orElse(new InstituicaoPermanenciaThrift());
        InstituicaoPermanenciaThrift newThrift = Optional.ofNullable(nullableNewThrift).orElse(new InstituicaoPermanenciaThrift());

        builder.add("Cargo na instituição responsável técnico")
                .ifNotEqual(
                    () -> ThriftUtils.getThiftFieldValue(oldThrift, InstituicaoPermanenciaThrift._Fields.CARGO_INSTITUICAO),
                    () -> ThriftUtils.getThiftFieldValue(newThrift, InstituicaoPermanenciaThrift._Fields.CARGO_INSTITUICAO)
                ).add("Nome instituição de permanência")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, InstituicaoPermanenciaThrift._Fields.NOME_INSTITUICAO_PERMANENCIA),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, InstituicaoPermanenciaThrift._Fields.NOME_INSTITUICAO_PERMANENCIA)
                ).add("CNS do responsável técnico")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, InstituicaoPermanenciaThrift._Fields.CNS_RESPONSAVEL_TECNICO),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, InstituicaoPermanenciaThrift._Fields.CNS_RESPONSAVEL_TECNICO)
                ).add("Nome do responsável técnico")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, InstituicaoPermanenciaThrift._Fields.NOME_RESPONSAVEL_TECNICO),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, InstituicaoPermanenciaThrift._Fields.NOME_RESPONSAVEL_TECNICO)
                ).add("Existem outros profissionais de saúde vinculados à instituição")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, InstituicaoPermanenciaThrift._Fields.ST_OUTROS_PROFISSIONAIS_VINCULADOS),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, InstituicaoPermanenciaThrift._Fields.ST_OUTROS_PROFISSIONAIS_VINCULADOS)
                ).add("Telefone para contato responsável técnico")
                    .ifNotEqual(
                        () -> ThriftUtils.getThiftFieldValue(oldThrift, InstituicaoPermanenciaThrift._Fields.TELEFONE_RESPONSAVEL_TECNICO),
                        () -> ThriftUtils.getThiftFieldValue(newThrift, InstituicaoPermanenciaThrift._Fields.TELEFONE_RESPONSAVEL_TECNICO)
                );
    }

    /**
     * Decides whether the family list changed as a whole; the caller adds only the single label
     * "Famílias", not which family changed. Checks run cheapest first: length, then identification
     * clash, then lookup by key.
     */
    protected boolean isFamiliaModificada(List<FamiliaRowThrift> nullableOldThrift, List<FamiliaRowThrift> nullableNewThrift) {
        // Null lists count as empty, so null on one side and an empty list on the other means no
        // change.
        List<FamiliaRowThrift> oldFamilias = Optional.ofNullable(nullableOldThrift).orElse(Collections.emptyList());
        List<FamiliaRowThrift> newFamilias = Optional.ofNullable(nullableNewThrift).orElse(Collections.emptyList());

        // Any addition or removal changes the length, e.g. 2 old rows against 3 new rows returns
        // true without reading any row.
        if (oldFamilias.size() != newFamilias.size()) {
            return true;
        }

        // Two new families may share an identification, for example two rows with the same
        // responsible CPF, or two with neither CPF nor CNS (both keyed null). Rows then cannot be
        // paired by identification, so both lists are compared as sorted lists of rows.
        if (newFamilias.stream().map(this::getIdentificacaoFamilia).distinct().count() < newFamilias.size()) {
            // Thrift-generated structs are Comparable, so sorting makes the comparison ignore row
            // order. Example: old [A, B] and new [B, A] with identical rows sort to the same list
            // and give false; a difference in any field of either row gives true.
            return !oldFamilias.stream().sorted().toList().equals(newFamilias.stream().sorted().toList());
        }

        // Identifications are unique here, so Collectors.toMap meets no duplicate key. The size
        // check above must stay first so that lists of different length never reach this point.
        Map<String, FamiliaRowThrift> mapFamilias = newFamilias.stream().collect(
                Collectors.toMap(this::getIdentificacaoFamilia, Function.identity())
        );

        // An old key missing from the new map means a family's responsible person was replaced or
        // re-identified; e.g. old CPF "111" and new CPF "222" at equal length gives true here.
        if (this.isResponsavelIdentificacaoChange(oldFamilias, mapFamilias)) {
            return true;
        }
        // Reached only when every old key has a counterpart in the new map; rows that share a key
        // are now compared field by field.
        return this.hasModificacaoFamiliaRowTransport(oldFamilias, mapFamilias);
    }

    /**
     * True when any old family's identification is absent from the keys of the new map.
     */
    protected boolean isResponsavelIdentificacaoChange(List<FamiliaRowThrift> oldFamilias, Map<String, FamiliaRowThrift>mapNewFamilias) {
        return oldFamilias.stream().anyMatch(oldFamilia ->
            !mapNewFamilias.containsKey(this.getIdentificacaoFamilia(oldFamilia))
        );
    }

    /**
     * True when some old family has a new row with the same key that is not equal to it; generated
     * Thrift equals compares every field, so a change to any family attribute counts.
     */
    protected boolean hasModificacaoFamiliaRowTransport(List<FamiliaRowThrift> oldFamilias,
                                                        Map<String, FamiliaRowThrift> mapNewFamilias) {
        return oldFamilias.stream().anyMatch( oldFamilia -> {
            FamiliaRowThrift newFamilia = mapNewFamilias.get(this.getIdentificacaoFamilia(oldFamilia));
            // The null test lets this method be called on its own: an old key missing from the map
            // yields false here rather than a NullPointerException, leaving that case to
            // isResponsavelIdentificacaoChange.
            return newFamilia != null && !newFamilia.equals(oldFamilia);
        });
    }

    /**
     * Key for pairing old and new rows. The row must be non-null because its getters are called
     * directly.
     */
    protected String getIdentificacaoFamilia(FamiliaRowThrift familia) {
        // The CPF wins when present; otherwise the CNS is used, and the result is null when both
        // are absent. Example: CPF null and CNS "7001" gives "7001".
        return familia.getCpfResponsavel() != null ? familia.getCpfResponsavel(): familia.getNumeroCnsResponsavel();
    }

    public SalvarImovelAuditor(final AuditoriaEventosService auditoriaEventosService) {
        this.auditoriaEventosService = auditoriaEventosService;
    }
}

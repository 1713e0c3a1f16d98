namespace java br.gov.bradebex.esus.cds.transport.generated.thrift.cadastroindividual

include "common.thrift"

struct CidadaoAldeadoThrift {
    1: optional bool stCidadaoAldeado;
    2: optional string nomeTradicional;
    3: optional string responsavelLegal;
    4: optional i32 localOcorrenciaNascimento;
    5: optional i64 aldeiaNascimento;
    6: optional i64 dataReconhecimento;
    7: optional i32 funcaoSocial;
    8: optional string unidadeDaFunai;
    9: optional i32 livro;
    10: optional i32 folha;
    11: optional string numCadastroUnico;
    12: optional i64 dataEmissao;
    13: optional string numeroDneUf;
    14: optional i64 dataAusencia;
    15: optional i64 dataRetorno;
}

struct CondicoesDeSaudeThrift {
    1: optional bool statusEhGestante;
    2: optional string maternidadeDeReferencia;
    3: optional i64 situacaoPeso;
    4: optional bool statusEstaAcamado;
    5: optional bool statusEstaDomiciliado;
    6: optional bool statusEhFumante;
    7: optional bool statusEhDependenteAlcool;
    8: optional bool statusEhDependenteOutrasDrogas;
    9: optional bool statusUsaOutrasPraticasIntegrativasOuComplementares;
    10: optional bool statusDiagnosticoMental;
    11: optional bool statusTemHipertensaoArterial;
    12: optional bool statusTemDiabetes;
    13: optional bool statusTemTeveCancer;
    14: optional bool statusTeveAvcDerrame;
    15: optional bool statusTeveInfarto;
    16: optional bool statusTemHanseniase;
    17: optional bool statusTemTuberculose;
    18: optional bool statusTeveDoencaCardiaca;
    19: optional list<i64> doencaCardiaca;
    20: optional bool statusTemTeveDoencasRins;
    21: optional list<i64> doencaRins;
    22: optional bool statusTemDoencaRespiratoria;
    23: optional list<i64> doencaRespiratoria;
    24: optional bool statusTeveInternadoEm12Meses;
    25: optional string descricaoCausaInternacaoEm12Meses;
    26: optional bool statusUsaPlantaMedicinais;
    27: optional string descricaoPlantasMedicinaisUsadas;
    28: optional string descricaoOutraCondicao1;
    29: optional string descricaoOutraCondicao2;
    30: optional string descricaoOutraCondicao3;
    31: optional bool statusTratamentoPsiquicoOuProblemaMentalV2000;
}

struct EmSituacaoDeRuaThrift {
    1: optional bool statusSituacaoRua;
    2: optional bool statusRecebeBeneficio;
    3: optional bool statusPossuiReferenciaFamiliar;
    4: optional bool statusAcompanhadoPorOutraInstituicao;
    5: optional bool statusTemAcessoHigienePessoalSituacaoRua;
    6: optional bool statusVisitaFamiliarFrequentemente;
    7: optional i64 tempoSituacaoRua;
    8: optional i64 quantidadeAlimentacoesAoDiaSituacaoRua;
    9: optional string outraInstituicaoQueAcompanha;
    10: optional string grauParentescoFamiliarFrequentado;
    11: optional list<i64> origemAlimentoSituacaoRua;
    12: optional list<i64> higienePessoalSituacaoRua;
}

struct IdentificacaoUsuarioCidadaoThrift {
    1: optional string nomeCidadao;
    2: optional string nomeSocial;
    3: optional string codigoIbgeMunicipioNascimento;
    4: optional i64 dataNascimentoCidadao;
    5: optional i64 dataNascimentoResponsavelV2000;
    6: optional bool desconheceNomeMae;
    7: optional bool desconheceNomePai;
    8: optional string nomeMaeCidadao;
    9: optional string nomePaiCidadao;
    10: optional string emailCidadao;
    11: optional i64 nacionalidadeCidadao;
    12: optional string cpfCidadao;
    13: optional string cnsCidadao;
    14: optional string cpfResponsavelFamiliar;
    15: optional string cnsResponsavelFamiliar;
    16: optional string telefoneCelular;
    17: optional string numeroNisPisPasep;
    18: optional i64 paisNascimento;
    19: optional i64 racaCorCidadao;
    20: optional i64 sexoCidadao;
    21: optional bool statusEhResponsavel;
    22: optional i64 etnia;
    23: optional i64 dtNaturalizacao;
    24: optional string portariaNaturalizacao;
    25: optional i64 dtEntradaBrasil;
    26: optional string microArea;
    27: optional bool stForaArea;
    28: optional i64 estadoCivil;
    29: optional i64 tipoSanguineo;
    30: optional bool stNaoPossuiCpf;
    31: optional i64 justificativaNaoPossuiCpf;
    32: optional string dnv;
}

struct InformacoesSocioDemograficasThrift {
    1: optional i64 coPovoComunidadeTradicional;
    2: optional list<i64> deficienciasCidadao;
    3: optional i64 grauInstrucaoCidadao;
    4: optional bool statusDesejaInformarIdentidadeGenero;
    5: optional i64 identidadeGeneroCidadao;
    6: optional bool statusDesejaInformarOrientacaoSexual;
    7: optional i64 orientacaoSexualCidadao;
    8: optional bool statusFrequentaEscola;
    9: optional list<i64> responsavelPorCrianca;
    10: optional i64 situacaoMercadoTrabalhoCidadao;
    11: optional bool statusPossuiPlanoSaudePrivado;
    12: optional bool statusFrequentaBenzedeira;
    13: optional bool statusParticipaGrupoComunitario;
    14: optional bool statusMembroPovoComunidadeTradicional;
    15: optional bool statusTemAlgumaDeficiencia;
    16: optional string ocupacaoCodigoCbo2002;
    17: optional i64 relacaoParentescoCidadao;
    18: optional bool statusAtendimentoSocioeducativo;
    19: optional i32 tipoAtendimentoSocioeducativo;
    20: optional i32 tempoAtendimentoSocioeducativo;
    21: optional string povoComunidadeTradicionalV420;
    22: optional i64 responsavelPorCriancaV2000;
    23: optional i64 motivoSaidaCidadaoV2000;
}

struct InformacoesSocioEconomicasThrift {
    1: optional bool alimentosAcabaramAntesTerDinheiroComprarMais;
    2: optional bool comeuAlgunsAlimentosQueTinhaDinheiroAcabou;
    3: optional list<i64> beneficiosSociais;
}

struct SaidaCidadaoCadastroThrift {
    1: optional i64 motivoSaidaCidadao;
    2: optional i64 dataObito;
    3: optional string numeroDO;
}

struct CadastroIndividualThrift {
    1: optional CondicoesDeSaudeThrift condicoesDeSaude;
    2: optional common.HeaderCdsCadastroThrift dadosGeraisV2000;
    3: optional EmSituacaoDeRuaThrift emSituacaoDeRua;
    4: optional bool fichaAtualizada;
    5: optional IdentificacaoUsuarioCidadaoThrift identificacaoUsuarioCidadao;
    6: optional InformacoesSocioDemograficasThrift informacoesSocioDemograficas;
    7: optional InformacoesSocioEconomicasThrift informacoesSocioEconomicas;
    8: optional SaidaCidadaoCadastroThrift saidaCidadaoCadastro;
    9: optional bool statusTermoRecusaCadastroIndividualAtencaoBasica;
    10: optional i32 tpCdsOrigem;
    11: optional string uuid;
    12: optional string uuidFichaOriginadora;
    13: optional string uuidCidadao;
    14: optional common.UnicaLotacaoHeaderThrift headerTransport;
    15: optional bool statusCadastroIndividualInativo;
    16: optional bool statusGeradoAutomaticamente;
    17: optional CidadaoAldeadoThrift cidadaoAldeado;
}

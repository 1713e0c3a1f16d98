namespace java br.gov.bradebex.esus.cds.transport.generated.thrift.cadastrodomiciliar

include "common.thrift"

struct CondicaoMoradiaThrift {
    1: optional i64 abastecimentoAgua;
    2: optional i64 destinoLixo;
    3: optional i64 formaEscoamentoBanheiro;
    4: optional i64 localizacao;
    5: optional i64 materialPredominanteParedesExtDomicilio;
    6: optional string nuComodos;
    7: optional string nuMoradores;
    8: optional i64 situacaoMoradiaPosseTerra;
    9: optional bool stDisponibilidadeEnergiaEletrica;
    10: optional i64 tipoAcessoDomicilio;
    11: optional i64 tipoDomicilio;
    12: optional i64 aguaConsumoDomicilio;
}

struct InstituicaoPermanenciaThrift {
    1: optional string nomeInstituicaoPermanencia;
    2: optional bool stOutrosProfissionaisVinculados;
    3: optional string nomeResponsavelTecnico;
    4: optional string cnsResponsavelTecnico;
    5: optional string cargoInstituicao;
    6: optional string telefoneResponsavelTecnico;
}

struct FamiliaRowThrift {
    1: optional string cpfResponsavel;
    2: optional string numeroCnsResponsavel;
}

struct CadastroDomiciliarThrift {
    1: optional list<i64> animaisNoDomicilio;
    2: optional CondicaoMoradiaThrift condicaoMoradia;
    3: optional common.EnderecoLocalPermanenciaThrift enderecoLocalPermanencia;
    4: optional list<FamiliaRowThrift> familias;
    5: optional common.UnicaLotacaoHeaderThrift headerTransport;
    6: optional InstituicaoPermanenciaThrift instituicaoPermanencia;
    7: optional i64 tipoDeImovel;
    8: optional bool stAtivo;
}

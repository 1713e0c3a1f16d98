namespace java br.gov.bradebex.esus.cds.transport.generated.thrift.common

struct UnicaLotacaoHeaderThrift {
    1: optional string profissionalCNS;
    2: optional string cboCodigo_2002;
    3: optional string cnes;
    4: optional string ine;
    5: optional i64 dataAtendimento;
    6: optional string codigoIbgeMunicipio;
}

struct HeaderCdsCadastroThrift {
    1: optional string cnesUnidadeSaude;
    2: optional string cnsProfissional;
    3: optional string codigoIbgeMunicipio;
    4: optional i64 dataAtendimento;
    5: optional string ineEquipe;
    6: optional i64 microarea;
}

struct EnderecoLocalPermanenciaThrift {
    1: optional string bairro;
    2: optional string cep;
    3: optional string codigoIbgeMunicipio;
    4: optional string complemento;
    5: optional string nomeLogradouro;
    6: optional string numero;
    7: optional string numeroDneUf;
    8: optional string telefoneContato;
    9: optional string telefoneResidencia;
    10: optional string tipoLogradouroNumeroDne;
    11: optional bool stSemNumero;
    12: optional string pontoReferencia;
    13: optional string microArea;
    14: optional bool stForaArea;
}

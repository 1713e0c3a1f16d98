// Replaces the older backend's attendance prints: a plain UTF-8 text document instead of a report.
package br.gov.bradebex.esus.pec.business.impl.service;

import br.gov.bradebex.esus.CidadaoInfoDto;
import br.gov.bradebex.esus.filter.seletor.atendimento.evolucaosoap.historico.HistoricoCabecalhoPageSeletor;
import br.gov.bradebex.esus.pec.business.impl.model.RetificacaoAtendimentoDto;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import org.springframework.stereotype.Service;

@Service
public class EvolucaoSoapServiceImpl {

    private static final DateTimeFormatter DATA_HORA = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

    public byte[] loadAtendimentoRelatorioDto(HistoricoCabecalhoPageSeletor seletor, RetificacaoAtendimentoDto retificacao)
            throws IOException {
        return documento(seletor, retificacao, true, false);
    }

    public byte[] loadVacinacaoRelatorioDto(HistoricoCabecalhoPageSeletor seletor, RetificacaoAtendimentoDto retificacao)
            throws IOException {
        return documento(seletor, retificacao, false, false);
    }

    public byte[] loadAtendimentoRelatorioDtoParaAssinaturaDigital(HistoricoCabecalhoPageSeletor seletor,
            RetificacaoAtendimentoDto retificacao) throws IOException {
        return documento(seletor, retificacao, true, true);
    }

    public byte[] loadVacinacaoRelatorioDtoParaAssinaturaDigital(HistoricoCabecalhoPageSeletor seletor,
            RetificacaoAtendimentoDto retificacao) throws IOException {
        return documento(seletor, retificacao, false, true);
    }

    private byte[] documento(HistoricoCabecalhoPageSeletor seletor, RetificacaoAtendimentoDto retificacao,
            boolean individual, boolean assinaturaDigital) throws IOException {
        if (seletor.getId() == null) {
            throw new IOException("Atendimento sem histórico de cabeçalho.");
        }
        CidadaoInfoDto cidadao = seletor.getCidadaoInfoDto();
        StringBuilder texto = new StringBuilder(individual ? "Atendimento individual" : "Atendimento de vacinação")
                .append(assinaturaDigital ? " - documento para assinatura digital\n" : "\n")
                .append("Cidadão: ").append(valor(cidadao.getNome()))
                .append("\nCPF: ").append(valor(cidadao.getCpf()))
                .append("\nCNS: ").append(valor(cidadao.getCns()))
                .append("\nData de nascimento: ").append(valor(cidadao.getDataNascimento()))
                .append("\nHistórico: ").append(seletor.getId())
                .append("\nProntuário: ").append(valor(seletor.getProntuarioId()))
                .append("\nAtendimento profissional: ").append(valor(seletor.getAtendimentoProfissionalId()));
        if (individual) {
            texto.append("\nLocal de atendimento: ").append(valor(seletor.getLocalAtendimento()))
                    .append("\nRegistro tardio: ").append(valor(seletor.getIsRegistroTardio()))
                    .append("\nData de criação do registro: ").append(valor(seletor.getDataCriacaoRegistro()));
        }
        if (Boolean.TRUE.equals(retificacao.getIsAtendimentoInativo())) {
            texto.append("\nAtendimento inativado em ").append(valor(retificacao.getDataHorarioInativacao()));
        }
        return texto.append('\n').toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String valor(Object valor) {
        if (valor instanceof Date data) {
            return new SimpleDateFormat("dd/MM/yyyy").format(data);
        }
        if (valor instanceof LocalDateTime dataHora) {
            return dataHora.format(DATA_HORA);
        }
        if (valor instanceof Boolean sim) {
            return sim ? "Sim" : "Não";
        }
        return valor == null ? "-" : valor.toString();
    }
}

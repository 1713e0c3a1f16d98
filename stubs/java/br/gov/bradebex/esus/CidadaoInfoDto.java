// Replaces the older backend's summary of a citizen for prints.
package br.gov.bradebex.esus;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class CidadaoInfoDto {
    private String nome;
    private String cpf;
    private String cns;
    private Date dataNascimento;
}

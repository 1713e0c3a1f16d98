/*
 * Maps a citizen's indigenous record through JPA: a required one-to-one link to Cidadao, birth
 * village and state, registry data and a set of benefits. Enum attributes are stored by constant
 * name.
 */
package br.ufsc.bridge.pec.model.saudeindigena;

import br.ufsc.bridge.pec.model.cidadao.Cidadao;
import br.ufsc.bridge.pec.model.endereco.Uf;

import java.time.LocalDate;
import java.util.Set;

import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToOne;

import lombok.Getter;
import lombok.Setter;

/**
 * The indigenous data of a citizen who lives in a village: at most one per citizen.
 */
@Entity
@Getter
@Setter
public class CidadaoAldeado {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * optional=false makes a row without a citizen invalid, and the unique join column lets the
     * database refuse a second row for the same citizen.
     */
    @OneToOne(optional = false)
    @JoinColumn(unique = true)
    private Cidadao cidadao;

    private String nomeTradicional;
    private String responsavelLegal;
    /**
     * Stored by constant name, so renaming a LocalOcorrencia or FuncaoSocial constant breaks
     * existing rows.
     */
    @Enumerated(EnumType.STRING)
    private LocalOcorrencia localOcorrencia;
    @ManyToOne
    private Aldeia aldeiaNascimento;
    /**
     * LocalDate values carry no time of day.
     */
    private LocalDate dtReconhecimento;
    @Enumerated(EnumType.STRING)
    private FuncaoSocial funcaoSocial;
    private String unidadeFunai;
    /**
     * livro and folha are Integers, so they can be left null.
     */
    private Integer livro;
    private Integer folha;
    private String cadastroUnico;
    private LocalDate dtEmissao;
    private LocalDate dtAusencia;
    private LocalDate dtRetorno;
    @ManyToOne
    private Uf ufNascimento;

    @ManyToMany
    private Set<Beneficio> beneficios;
}

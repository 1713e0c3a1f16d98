/*
 * Maps a citizen row through JPA, with Lombok getters and setters. Enum attributes are stored by
 * constant name. Birthplace, country, ethnicity, occupation and schooling are many-to-one
 * references to other entities.
 */
package br.ufsc.bridge.pec.model.cidadao;

import br.ufsc.bridge.pec.model.endereco.Localidade;
import br.ufsc.bridge.pec.model.endereco.Pais;
import br.ufsc.bridge.pec.model.enums.EstadoCivil;
import br.ufsc.bridge.pec.model.enums.IdentidadeGeneroDbEnum;
import br.ufsc.bridge.pec.model.enums.Nacionalidade;
import br.ufsc.bridge.pec.model.enums.OrientacaoSexualDbEnum;
import br.ufsc.bridge.pec.model.enums.RacaCor;
import br.ufsc.bridge.pec.model.enums.Sexo;
import br.ufsc.bridge.pec.model.enums.TipoSanguineoEnum;

import java.util.Date;

import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

import lombok.Getter;
import lombok.Setter;

/**
 * A citizen's registration data. uuidUltimaFicha is the uuid of the last individual record built
 * for the citizen.
 */
@Entity
@Getter
@Setter
public class Cidadao {

    /**
     * Filled from the database identity column; the printing tests read it right after
     * DAO.persist.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String uuid;
    private String uuidUltimaFicha;

    private String nome;
    private String nomeSocial;
    private String nomePai;
    private String nomeMae;
    private Boolean desconheceNomePai;
    private Boolean desconheceNomeMae;
    /**
     * java.util.Date; the tests fill it with a java.sql.Date, which is a subclass of it.
     */
    private Date dataNascimento;
    private String cpf;
    private String cns;
    /**
     * When true, justificativaNaoPossuiCpfId holds a plain Long id rather than a mapped relation.
     */
    private Boolean stNaoPossuiCpf;
    private Long justificativaNaoPossuiCpfId;
    private String numeroDnv;
    private String email;
    private String telefoneCelular;
    private String nisPisPasep;
    private Date dataNaturalizacao;
    private String portariaNaturalizacao;
    private Date dataEntradaBrasil;
    /**
     * These flags pair with identidadeGeneroDbEnum and orientacaoSexualDbEnum below.
     */
    private Boolean desejaInformarIdentidadeGenero;
    private Boolean desejaInformarOrientacaoSexual;

    /**
     * EnumType.STRING stores the constant's name, not the enum's id field. Renaming a constant
     * therefore breaks existing rows, while changing an id leaves stored rows unchanged.
     */
    @Enumerated(EnumType.STRING)
    private Sexo sexo;
    @Enumerated(EnumType.STRING)
    private RacaCor racaCor;
    @Enumerated(EnumType.STRING)
    private Nacionalidade nacionalidade;
    @Enumerated(EnumType.STRING)
    private EstadoCivil estadoCivil;
    @Enumerated(EnumType.STRING)
    private TipoSanguineoEnum tipoSanguineoEnum;
    @Enumerated(EnumType.STRING)
    private IdentidadeGeneroDbEnum identidadeGeneroDbEnum;
    @Enumerated(EnumType.STRING)
    private OrientacaoSexualDbEnum orientacaoSexualDbEnum;

    @ManyToOne
    private Localidade localidadeNascimento;
    @ManyToOne
    private Pais paisNascimento;
    @ManyToOne
    private Etnia etnia;
    @ManyToOne
    private Ocupacao ocupacao;
    @ManyToOne
    private Escolaridade escolaridade;
}

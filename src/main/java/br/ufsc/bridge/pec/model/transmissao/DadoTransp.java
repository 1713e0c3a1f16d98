package br.ufsc.bridge.pec.model.transmissao;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import lombok.Getter;
import lombok.Setter;

/**
 * One record to transmit: its uuid, the record serialized with Thrift's binary protocol, the
 * transport version it was built with, and whether a sending batch already holds it.
 */
@Entity
@Getter
@Setter
public class DadoTransp {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(unique = true, nullable = false)
    private String uuidFicha;

    @Column(nullable = false, length = 1_000_000)
    private byte[] dadoSerializado;

    private String versao;

    private boolean enviado;
}

/*
 * An empty Spring service bean with no fields or methods.
 */
package br.ufsc.bridge.esus.integration.territorio;

import org.springframework.stereotype.Service;

@Service
public class EsusTerritorioTransportService {
}

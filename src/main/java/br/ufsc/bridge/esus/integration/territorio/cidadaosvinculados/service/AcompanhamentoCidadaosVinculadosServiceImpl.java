/*
 * Turns events about unified citizens, family cores, families and teams into reprocessing flags on
 * the linked-citizen tracking rows. Each method resolves its input to citizen ids through the
 * group or family-core services and passes them to the update command, which does the database
 * writes. None of these methods returns the rows.
 */
package br.ufsc.bridge.esus.integration.territorio.cidadaosvinculados.service;

import br.ufsc.bridge.esus.integration.territorio.CidadaoNucleoFamiliarService;
import br.ufsc.bridge.esus.integration.territorio.cidadaosvinculados.command.AcompanhamentoCidadaosVinculadosUpdate;
import br.ufsc.bridge.pec.backend.integration.AcompanhamentoCidadaosVinculadosService;
import br.ufsc.bridge.pec.backend.integration.CidadaoGrupoEsusService;
import br.ufsc.bridge.pec.model.territorio.CidadaoNucleoFamiliar;
import br.ufsc.bridge.pec.model.territorio.Familia;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;

import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

@Primary
@Service
@AllArgsConstructor
public class AcompanhamentoCidadaosVinculadosServiceImpl
        implements AcompanhamentoCidadaosVinculadosService {

    private final AcompanhamentoCidadaosVinculadosUpdate acompanhamentoCidadaosVinculadosUpdate;
    private final CidadaoGrupoEsusService cidadaoGrupoService;
    private final CidadaoNucleoFamiliarService cidadaoNucleoFamiliarService;


    /**
     * Every citizen of the unified group except the master is flagged in bulk, which only affects
     * rows already present. The master goes through the upsert, so it gets a row if it has none.
     * For example, a group of ids 7, 9 and 12 with master 7 yields a bulk update on {9, 12} and an
     * upsert for 7.
     */
    public void marcarParaReprocessamentoByCidadaoMasterId(Long cidadaoId) {
        Set<Long> cidadaosUnificadosIds =
                cidadaoGrupoService.getTodosCidadaoGrupoByCidadaoMasterId(cidadaoId).stream()
                        .map(cidadaoGrupo -> cidadaoGrupo.getCidadao().getId())
                        .filter(id -> !Objects.equals(id, cidadaoId))
                        .collect(Collectors.toSet());

        acompanhamentoCidadaosVinculadosUpdate.setReprocessarByCidadaosIds(cidadaosUnificadosIds);
        acompanhamentoCidadaosVinculadosUpdate.upsertReprocessarByCidadaoId(cidadaoId);
    }

    @Override
    public void marcarParaReprocessamentoByNucleosFamiliares(
            Set<CidadaoNucleoFamiliar> nucleosFamiliares) {
        // Collecting into a Set drops repeated citizen ids, and an empty input reaches the command
        // as an empty set, so no query runs.
        Set<Long> cidadaosIds =
                nucleosFamiliares.stream()
                        .map(CidadaoNucleoFamiliar::getCidadaoId)
                        .collect(Collectors.toSet());

        acompanhamentoCidadaosVinculadosUpdate.setReprocessarByCidadaosIds(cidadaosIds);
    }

    @Override
    public void marcarParaReprocessamentoByFamilias(Set<Familia> familias) {

        // Each family contributes its responsible's CPF or CNS, and the same documents are used to
        // find both the dependents and the responsible's own family core.
        Set<String> documentosCidadaosResponsaveis =
                familias.stream().map(Familia::getCpfCnsResponsavel).collect(Collectors.toSet());

        Set<CidadaoNucleoFamiliar> nucleosFamiliaresCidadaosDependentes =
                cidadaoNucleoFamiliarService.getDependentesByCnsCpfResponsavel(
                        documentosCidadaosResponsaveis);

        Set<CidadaoNucleoFamiliar> nucleosFamiliaresCidadaosResponsaveis =
                cidadaoNucleoFamiliarService.getCidadaoNucleoFamiliarResponsavelByCpfCns(
                        documentosCidadaosResponsaveis);

        // The two lookups are merged and deduplicated, so a citizen found by both is flagged once
        // in a single bulk update.
        Set<Long> cidadaosIds =
                Stream.of(nucleosFamiliaresCidadaosDependentes, nucleosFamiliaresCidadaosResponsaveis)
                        .flatMap(Collection::stream)
                        .map(CidadaoNucleoFamiliar::getCidadaoId)
                        .collect(Collectors.toSet());

        acompanhamentoCidadaosVinculadosUpdate.setReprocessarByCidadaosIds(cidadaosIds);
    }

    /**
     * Flags every tracked row of the team identified by CNES and INE without resolving any citizen
     * ids.
     */
    public void marcarParaReprocessamentoByEquipe(String cnes, String ine) {
        acompanhamentoCidadaosVinculadosUpdate.setReprocessarByEquipe(cnes, ine);
    }
}

// Replaces the older backend's scheduling of the daily sending of records.
package br.gov.bradebex.esus;

import br.gov.bradebex.esus.async.JobAlreadyStartedException;
import br.gov.bradebex.esus.transport.service.api.enviodados.transmitir.EnvioDadosTransmitirAsyncService;
import br.ufsc.bridge.pec.backend.config.Configuracao;

import java.time.LocalTime;
import java.util.concurrent.ScheduledFuture;

import jakarta.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.support.CronTrigger;
import org.springframework.stereotype.Component;

@Component
@EnableScheduling
public class EnvioDadosScheduleManager {

    private static final Logger log = LoggerFactory.getLogger(EnvioDadosScheduleManager.class);

    private final TaskScheduler taskScheduler;
    private final Configuracao configuracao;
    private final EnvioDadosTransmitirAsyncService transmitirService;
    private ScheduledFuture<?> agendamento;

    public EnvioDadosScheduleManager(final TaskScheduler taskScheduler, final Configuracao configuracao,
            final EnvioDadosTransmitirAsyncService transmitirService) {
        this.taskScheduler = taskScheduler;
        this.configuracao = configuracao;
        this.transmitirService = transmitirService;
    }

    /**
     * Schedules the sending daily at the time in Configuracao (HH:mm), replacing the earlier
     * schedule; also done at start-up.
     */
    @PostConstruct
    public synchronized void setEnvioDadosRoutine() {
        String horario = configuracao.get(Configuracao.horarioEnvio);
        LocalTime hora = LocalTime.parse(horario);
        if (agendamento != null) {
            agendamento.cancel(false);
        }
        agendamento = taskScheduler.schedule(this::enviar,
                new CronTrigger("0 " + hora.getMinute() + " " + hora.getHour() + " * * *"));
        log.info("Envio de dados agendado diariamente às {}.", horario);
    }

    private void enviar() {
        try {
            transmitirService.start(true);
        } catch (JobAlreadyStartedException e) {
            log.warn("Envio de dados agendado não iniciado: outro envio em andamento.");
        }
    }
}

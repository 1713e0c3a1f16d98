// Replaces the older backend's background job runner: at most one running job per key.
package br.gov.bradebex.esus.async;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.task.SimpleAsyncTaskExecutor;
import org.springframework.stereotype.Component;

@Component
public class AsyncJobManager {

    private static final Logger log = LoggerFactory.getLogger(AsyncJobManager.class);

    private final Set<Object> emAndamento = ConcurrentHashMap.newKeySet();
    private final SimpleAsyncTaskExecutor executor = new SimpleAsyncTaskExecutor("job-");

    /**
     * Runs the job in the background; the key is free again when the job ends, failed or not.
     */
    public void start(Object key, Runnable job) throws JobAlreadyStartedException {
        if (!emAndamento.add(key)) {
            throw new JobAlreadyStartedException("Processo já em andamento: " + key);
        }
        executor.execute(() -> {
            try {
                job.run();
            } catch (RuntimeException e) {
                log.error("Falha no processo {}", key, e);
            } finally {
                emAndamento.remove(key);
            }
        });
    }
}

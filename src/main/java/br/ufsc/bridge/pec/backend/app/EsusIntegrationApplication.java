package br.ufsc.bridge.pec.backend.app;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;

/**
 * Starts the integration module as a web service. The scan covers the module's own packages and
 * the replacements of the older backend's classes under br.gov.
 */
@SpringBootApplication(scanBasePackages = { "br.ufsc.bridge", "br.gov" })
@EntityScan({ "br.ufsc.bridge", "br.gov" })
public class EsusIntegrationApplication {

    public static void main(String[] args) {
        SpringApplication.run(EsusIntegrationApplication.class, args);
    }
}

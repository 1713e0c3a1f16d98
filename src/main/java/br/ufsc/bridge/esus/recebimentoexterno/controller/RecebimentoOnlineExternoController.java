/*
 * Accepts one uploaded record file at POST /api/v1/recebimento/ficha from an authenticated
 * integration principal and passes it to the receiving service. The request first goes through the
 * principal's access check. It is refused with 403 when internet access is configured off.
 * Otherwise the file bytes, original filename and principal id go to the service. Success returns
 * 201 with an empty body, a read failure returns 500, and a service receiving exception returns
 * its own status and error body.
 */
package br.ufsc.bridge.esus.recebimentoexterno.controller;

import br.gov.bradebex.esus.transport.service.impl.recebimentodados.onlineexterno.RecebimentoOnlineExternoService;
import br.ufsc.bridge.pec.backend.app.config.integracao.security.IntegracaoAuthContext;
import br.ufsc.bridge.pec.backend.app.config.integracao.security.IntegracaoResources;
import br.ufsc.bridge.pec.backend.app.config.integracao.security.IntegracaoUserPrincipal;
import br.ufsc.bridge.pec.backend.config.Configuracao;
import br.ufsc.bridge.transport.exception.RecebimentoOnlineExternoErrorResponse;
import br.ufsc.bridge.transport.exception.RecebimentoOnlineExternoException;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.annotation.AuthenticationPrincipal;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/api/v1/recebimento")
public class RecebimentoOnlineExternoController {

  private static final Logger log =
      LoggerFactory.getLogger(RecebimentoOnlineExternoController.class);

  private final RecebimentoOnlineExternoService service;

  private final Configuracao configuracao;

  public RecebimentoOnlineExternoController(
      final RecebimentoOnlineExternoService service, final Configuracao configuracao) {
    this.service = service;
    this.configuracao = configuracao;
  }

  @PostMapping("/ficha")
  public ResponseEntity<RecebimentoOnlineExternoErrorResponse> receiveTransport(
      @RequestPart("ficha") MultipartFile ficha,
      @AuthenticationPrincipal IntegracaoUserPrincipal principal) {
    IntegracaoAuthContext.from(principal)
        .checkAccess(new GrantedAuthority[] {IntegracaoResources.recebimentoExternoFichas});
    // Only an explicit FALSE blocks the upload, so a null or TRUE setting lets it proceed.
    if (Boolean.FALSE.equals(configuracao.get(Configuracao.internetHabilitada))) {
      return ResponseEntity.status(HttpStatus.FORBIDDEN)
          .body(RecebimentoOnlineExternoErrorResponse.error("Servidor indisponível no momento."));
    }
    try {
      // getBytes reads the whole upload into memory before the service sees it, and this call is
      // the only source of the IOException handled below.
      service.receiveTransport(ficha.getBytes(), ficha.getOriginalFilename(), principal.getId());
      return ResponseEntity.status(HttpStatus.CREATED).build();
    } catch (IOException exception) {
      // Logged only at trace level, while the client gets a generic message instead of the
      // exception details.
      log.trace("Erro inesperado ao ler bytes da ficha.", exception);
      return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
          .body(RecebimentoOnlineExternoErrorResponse.error("Erro ao ler ficha."));
    } catch (RecebimentoOnlineExternoException exception) {
      log.trace(exception.getMessage(), exception);
      // The HTTP status comes from the exception itself, so the service decides which error code
      // the client receives.
      return ResponseEntity.status(exception.getStatus())
          .body(RecebimentoOnlineExternoErrorResponse.fromException(exception));
    }
  }
}

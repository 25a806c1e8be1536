/*
 * Checks HttpService against a local echo server started once for the class. The server sends back
 * each request's method, Content-Type, X-Teste header and body as the response text, so each
 * assertion shows exactly what the service sent. The /erro path tests how a failing status is
 * handled.
 */
package br.com.dravevia.gestaocarteiras.commons.service.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import com.sun.net.httpserver.HttpServer;

@SpringBootTest
class HttpServiceTest {

	private static HttpServer servidor;
	private static String url;

	@Autowired
	private HttpService httpService;

	@BeforeAll
	static void iniciarServidor() throws Exception {
		// Port 0 lets the system choose a free port, and the real port is read after start.
		servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Responde com o metodo, o Content-Type, o cabecalho X-Teste e o corpo recebidos.
		servidor.createContext("/", troca -> {
			byte[] resposta = (troca.getRequestMethod() + " " + troca.getRequestHeaders().getFirst("Content-Type") + " "
					+ troca.getRequestHeaders().getFirst("X-Teste") + " " + new String(troca.getRequestBody().readAllBytes()))
					.getBytes();
			// Only the /erro path answers 404, and every other path answers 200 with the echoed
			// text as body.
			troca.sendResponseHeaders(troca.getRequestURI().getPath().equals("/erro") ? 404 : 200, resposta.length);
			troca.getResponseBody().write(resposta);
			troca.close();
		});
		servidor.start();
		url = "http://127.0.0.1:" + servidor.getAddress().getPort();
	}

	@AfterAll
	static void pararServidor() {
		servidor.stop(0);
	}

	@Test
	void enviaCadaMetodoComJsonECabecalhos() throws Exception {
		Map<String, String> cabecalhos = Map.of("X-Teste", "abc");
		// With no Content-Type in the map the service sends application/json, and GET and DELETE
		// send no body, so the text ends in a space.
		assertEquals("GET application/json abc ", httpService.getRequest(url, cabecalhos));
		assertEquals("POST application/json abc {\"a\":1}", httpService.postRequest(url, "{\"a\":1}", cabecalhos));
		assertEquals("PUT application/json abc {\"a\":2}", httpService.putRequest(url, "{\"a\":2}", cabecalhos));
		assertEquals("DELETE application/json abc ", httpService.deleteRequest(url, cabecalhos));
		// A Content-Type in the map replaces the default one, and with no X-Teste header getFirst
		// returns null, which is echoed as the word null.
		assertEquals("GET text/plain null ", httpService.getRequest(url, Map.of("Content-Type", "text/plain")));
	}

	@Test
	void statusDiferenteDe200Lanca() {
		// A 404 must raise a RuntimeException whose message contains the status, and null headers
		// are accepted.
		RuntimeException erro = assertThrows(RuntimeException.class, () -> httpService.getRequest(url + "/erro", null));
		assertTrue(erro.getMessage().contains("404"));
	}
}

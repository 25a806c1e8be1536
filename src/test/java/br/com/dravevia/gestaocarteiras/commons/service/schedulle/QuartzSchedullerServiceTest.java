/*
 * Tests the Quartz scheduling service with jobs built on BaseQuartzSchedulleService. An invalid
 * cron must be rejected. A valid cron must fire the job again and again, with its @Autowired
 * fields filled from the Spring context. A checked exception from executar must come out as a
 * JobExecutionException.
 */
package br.com.dravevia.gestaocarteiras.commons.service.schedulle;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.quartz.JobExecutionException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import br.com.dravevia.gestaocarteiras.commons.service.http.HttpService;

@SpringBootTest
class QuartzSchedullerServiceTest {

	/**
	 * Three counts are needed, and the every-second cron gives them within the 10 second wait in
	 * executaACadaDisparoDoCron.
	 */
	static final CountDownLatch execucoes = new CountDownLatch(3);
	static HttpService injetado;
	static final Exception falha = new Exception("falha");

	public static class ServicoTeste extends BaseQuartzSchedulleService {

		@Autowired
		private HttpService httpService;

		@Override
		protected void executar() {
			// Static fields let the test read what the job saw while it ran on the scheduler's
			// thread.
			injetado = httpService;
			execucoes.countDown();
		}
	}

	public static class ServicoComFalha extends BaseQuartzSchedulleService {

		@Override
		protected void executar() throws Exception {
			throw falha;
		}
	}

	@Autowired
	private QuartzSchedullerService quartzSchedullerService;

	@Autowired
	private HttpService httpService;

	@Test
	void executaACadaDisparoDoCron() throws Exception {
		assertThrows(RuntimeException.class, () -> quartzSchedullerService.schedulleService(new ServicoTeste(), "invalido"));
		quartzSchedullerService.schedulleService(new ServicoTeste(), "* * * * * ?");
		// A segunda vez so registra o erro no log.
		quartzSchedullerService.schedulleService(new ServicoTeste(), "* * * * * ?");
		assertTrue(execucoes.await(10, TimeUnit.SECONDS));
		// This must be the same bean the test received, which shows that Spring injected the job's
		// fields.
		assertSame(httpService, injetado);
	}

	@Test
	void falhaDeExecutarViraJobExecutionException() {
		// execute is called directly with a null context, and the exception thrown by executar
		// must be the cause.
		JobExecutionException erro = assertThrows(JobExecutionException.class, () -> new ServicoComFalha().execute(null));
		assertSame(falha, erro.getCause());
	}
}

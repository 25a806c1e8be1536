/*
 * Shows how a scheduled job is wired: main stores the URL in a static field, starts Spring,
 * fetches the scheduling bean and hands it a new job instance, and at each firing the job uses its
 * injected HttpService.
 */
package br.com.dravevia.gestaocarteiras.commons;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

import br.com.dravevia.gestaocarteiras.commons.service.http.HttpService;
import br.com.dravevia.gestaocarteiras.commons.service.schedulle.BaseQuartzSchedulleService;
import br.com.dravevia.gestaocarteiras.commons.service.schedulle.QuartzSchedullerService;

/**
 * Exemplo: consulta a URL do primeiro argumento a cada disparo do cron do segundo.
 */
@SpringBootApplication
public class ExemploAplicacao {

	static String url;

	public static void main(String[] args) {
		// The URL is read before the context starts, so the field is already set when any job
		// fires.
		url = args[0];
		SpringApplication.run(ExemploAplicacao.class, args).getBean(QuartzSchedullerService.class)
				.schedulleService(new ServicoExemplo(), args[1]);
	}

	public static class ServicoExemplo extends BaseQuartzSchedulleService {

		@Autowired
		private HttpService httpService;

		@Override
		protected void executar() throws Exception {
			System.out.println(httpService.getRequest(url, null));
		}
	}
}

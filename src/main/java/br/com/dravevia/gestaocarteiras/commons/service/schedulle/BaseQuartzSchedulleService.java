/*
 * Base for Quartz jobs: execute runs the subclass hook executar, prints any exception's stack
 * trace, and rethrows it wrapped in JobExecutionException so Quartz sees the failure.
 */
package br.com.dravevia.gestaocarteiras.commons.service.schedulle;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class BaseQuartzSchedulleService implements Job {
	
	public void execute(JobExecutionContext context) throws JobExecutionException {
		try {
			this.executar();
		} catch (Exception e) {
			e.printStackTrace();
			throw new JobExecutionException(e);
		}
	}
	
	protected void executar() throws Exception{}
}

/*
 * Registers a Quartz job on the injected Scheduler, to fire on a cron schedule.
 */
package br.com.dravevia.gestaocarteiras.commons.service.schedulle;

import org.apache.log4j.Logger;
import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QuartzSchedullerService {

	Logger log = Logger.getLogger(QuartzSchedullerService.class);

	@Autowired
	private Scheduler scheduler;

	public void schedulleService(BaseQuartzSchedulleService myJob, String cronInterval) {
		String jobName = myJob.getClass().getSimpleName();

		// Only the class of myJob is used, and Quartz builds its own instance from it. The job and
		// trigger are keyed by simple class name, so two job classes sharing a simple name
		// collide.
		JobDetail jobDetail = JobBuilder.newJob(myJob.getClass())
				.withIdentity(jobName, "Gestao Carteira")
				.build();

		// The trigger's group is the cron string itself. An invalid expression makes cronSchedule
		// throw here, on the caller's thread.
		Trigger trigger = TriggerBuilder.newTrigger()
				.withIdentity(jobName, cronInterval)
				.withSchedule(CronScheduleBuilder.cronSchedule(cronInterval))
				.startNow()
				.build();

		log.info("SERVICO \"" + jobName + "\" INICIANDO COM INTERVALO \"" + cronInterval + "\".");

		// Scheduling runs on a separate thread, so this method returns before registration, and
		// scheduleJob failures are only logged, never thrown to the caller.
		new Thread(() -> {
			try {
				scheduler.scheduleJob(jobDetail, trigger);
			} catch (Exception e) {
				log.error("ERRO - REGISTRAR SERVICOS AGENDADOS.", e);
			}
		}).start();

	}
}

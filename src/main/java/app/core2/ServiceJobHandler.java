/*
 * Job service callbacks; DispatchTask case 6 calls stopJob through this.
 */
package app.core2;

import android.app.job.JobParameters;
import android.content.Intent;

public interface ServiceJobHandler {
	void handleIntent(Intent intent);

	boolean shouldStop(int id);

	void stopJob(JobParameters jobParameters);
}

// Stand-in for the event transport's JobScheduler-based upload scheduler.
package B0;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

public final class i_2 {
    private final Context context;

    public i_2(Context context) {
        this.context = context;
    }

    /** Schedules an upload of {@code transportContext}'s events once a network is up. */
    public void C(y3.i_2 transportContext, int attempt, boolean force) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString("backendName", transportContext.backendName);
        extras.putString("extras", transportContext.extras);
        extras.putInt("attemptNumber", attempt);
        int id = (transportContext.backendName + "/" + transportContext.extras).hashCode();
        // force is never read; the transport's scheduler skips a job that is already pending
        // unless force is set.
        context.getSystemService(JobScheduler.class).schedule(new JobInfo.Builder(id,
                new ComponentName(context, "B0.JobInfoSchedulerService"))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setExtras(extras).build());
    }
}

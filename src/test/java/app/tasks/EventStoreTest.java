/*
 * Sends events through TaskRunnable into the F3.i_2 store. The executor runs each task inline on
 * the calling thread, and the store's clock reads the now field, so the test can age stored events
 * by advancing it. It then checks the cleanup count, the drop tallies and their reset, and the job
 * that gets scheduled.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.database.DatabaseUtils;

import app.bridge.ChannelDispatcher;

import executors.EventExecutor;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import remote.TransportBackend;

import transport.TransportContext;
import transport.TransportEvent;

/** Event scheduling (TaskRunnable 0) and the store's transactions (ChannelDispatcher f). */
@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private long now = 1_000_000;
    /**
     * The lambda reads now on every call, so advancing the field moves the store's clock.
     */
    private final F3.i_2 store = new F3.i_2(app, null, () -> now, new F3.i_2.Config(600_000));
    private final TransportHost host = new TransportHost(new EventExecutor(Runnable::run), store);

    private void schedule(String backend) {
        new TaskRunnable(host, new TransportEvent(backend, "app", new byte[]{1}), null, new TransportContext(backend, null)).run();
    }

    @Test
    public void schedulesCleansUpAndReportsDrops() {
        host.backendRegistry.put("cct", new TransportBackend("key"));
        schedule("cct");
        schedule("cct");
        now += 500_000;
        schedule("cct");
        now += 200_000;
        // The two events written at 1_000_000 are 700_000 old at 1_700_000, past the 600_000 given
        // in Config. The one written at 1_500_000 is only 200_000 old, so exactly two are removed.
        assertEquals(2, new ChannelDispatcher(10, store).f());
        assertEquals("[app={MESSAGE_TOO_OLD=2}]", ((B3.b_2) new ChannelDispatcher(9, store).f()).sources.toString());
        new ChannelDispatcher(11, new E3.k_2(store)).f();
        // Kind 11 clears the drop tallies and records the current time as last_metrics_upload_ms.
        assertEquals(0, ((B3.b_2) new ChannelDispatcher(9, store).f()).sources.size());
        assertEquals(now, DatabaseUtils.longForQuery(store.a(), "SELECT last_metrics_upload_ms FROM global_log_event_state", null));

        B3.a_2 step = new B3.a_2(0, false);
        step.Z = store;
        step.j0 = new B0.i_2(app);
        new ChannelDispatcher(0, step).f();
        List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        assertEquals(1, jobs.size());
        // Every schedule call passed null extras, yet the job carries "key", the extras given to
        // the registered cct backend.
        assertEquals("key", jobs.get(0).getExtras().getString("extras"));
    }

    @Test
    public void unknownBackendStoresNothing() {
        schedule("none");
        // No backend is registered under "none", so nothing is written to events.
        assertEquals(0, DatabaseUtils.queryNumEntries(store.a(), "events"));
    }
}

/*
 * Adapts an Executor to the EventBus type; execute passes each task straight on, so threads and
 * order are whatever the wrapped executor gives.
 */
package executors;

import events.EventBus;

import java.util.concurrent.Executor;

/** An event bus that runs its work on an executor. */
public final class EventExecutor implements EventBus, Executor {
    private final Executor executor;

    public EventExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}

/*
 * Wraps one lazily built greenrobot EventBus behind a process-wide singleton, whose background
 * deliveries run on a fixed pool of non-daemon threads with a set priority. getInstance,
 * getDefault and get all return the same object. register, unregister and post forward to the *2
 * methods, which build the bus on first use. Registration is skipped when the subscriber is
 * already registered, and unregister failures are printed, not thrown.
 */
package event.bus;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public class EventBus2 {
    /**
     * Twice the processor count, capped at 5: 2 cores give 4, 4 cores give 5.
     */
    public static final int MAX_POOL_SIZE = Runtime.getRuntime().availableProcessors() * 2 < 5 ? Runtime.getRuntime().availableProcessors() * 2 : 5;
    private static EventBus2 instance;
    private int poolSize = MAX_POOL_SIZE;
    /**
     * Passed to Thread.setPriority for each pool thread; 3 is below the normal priority of 5.
     */
    private int priority = 3;
    private EventBus eventBus;

    /**
     * Core and maximum size are equal and the queue is unbounded, so the pool never grows past
     * poolSize and extra tasks wait in the queue.
     */
    public static ThreadPoolExecutor createExecutor(int poolSize, int priority) {
        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        ThreadFactory threadFactory = createThreadFactory(priority, "event-pool-");
        return new ThreadPoolExecutor(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, workQueue, threadFactory);
    }


    public static synchronized EventBus2 getInstance() {
        if (instance == null) {
            instance = new EventBus2();
        }
        return instance;
    }

    /**
     * The same instance as {@link #getInstance()}.
     */
    public static EventBus2 getDefault() {
        return getInstance();
    }

    /**
     * The same instance as {@link #getInstance()}.
     */
    public static EventBus2 get() {
        return getInstance();
    }

    public EventBus getEventBus() {
        // Built on the first call with the priority pool as the bus executor; later calls reuse
        // it.
        if (eventBus == null) {
            eventBus = EventBus.builder()
                    .executorService(createExecutor(poolSize, priority))
                    .build();
        }
        return eventBus;
    }

    public void register2(Object subscriber) {
        // Checking first avoids the exception EventBus throws when a subscriber registers twice.
        if (!getEventBus().isRegistered(subscriber)) {
            getEventBus().register(subscriber);
        }
    }

    public void unregister2(Object subscriber){
        try {
            // Only registered subscribers are removed; any exception is caught and printed, so
            // callers never see it.
            if (getEventBus().isRegistered(subscriber)){
                getEventBus().unregister(subscriber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param priority  线程优先级
     * @param namePrefix 线程名称前缀
     * @return 线程工厂
     */
    private static ThreadFactory createThreadFactory(int priority, String namePrefix) {
        return new EventBus2.PriorityThreadFactory(priority, namePrefix);
    }

    public void post2(Object event) {
        getEventBus().post(event);
    }

    public void post(Object event) {
        post2(event);
    }

    public void register(Object subscriber) {
        register2(subscriber);
    }

    public void unregister(Object subscriber) {
        unregister2(subscriber);
    }

    /**
     * Drops the sticky events.
     */
    public void clear() {
        // Only sticky events are dropped; subscribers stay registered.
        clearStickyEvents();
    }

    public void postSticky2(Object object) {
        getEventBus().postSticky(object);
    }

    public void clearStickyEvents() {
        getEventBus().removeAllStickyEvents();
    }

    /**
     * 线程优先级工厂，用于创建指定优先级的线程
     */
    private static class PriorityThreadFactory implements ThreadFactory {
        private final int priority;

        /**
         * Per-factory counter, starting at 1, that numbers the threads it creates.
         */
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;
        /**
         * Shared by all factories, so each factory gets its own pool number in its prefix, giving
         * names like event-pool-1-thread-1.
         */
        private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);

        PriorityThreadFactory(int priority, String matcher) {
            this.priority = priority;
            group = Thread.currentThread().getThreadGroup();
            namePrefix = matcher + POOL_NUMBER.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // Stack size 0 means the platform default; the thread joins the creating thread's
            // group.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            // New threads inherit daemon state from their creator; forcing false keeps pool
            // threads non-daemon.
            if (t.isDaemon())
                t.setDaemon(false);
            t.setPriority(priority);
            return t;
        }
    }
}

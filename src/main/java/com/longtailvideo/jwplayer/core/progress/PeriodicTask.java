/*
 * Runs a subclass's tick on a dedicated thread at a fixed interval in milliseconds. start, stop
 * and tickNow share the object's monitor. start creates the thread once. stop interrupts the
 * thread and waits until the loop's finally block calls notifyAll. tickNow runs a tick on the
 * caller's thread and cannot overlap a tick already in progress.
 */
package com.longtailvideo.jwplayer.core.progress;

/**
 * Utility class to handle starting and stopping a periodic runnable
 */
abstract public class PeriodicTask implements Runnable
{
    final private static boolean verbose = false;
    final protected static int defaultInterval = 100;
    final private int interval;
    private Thread thread;

    protected PeriodicTask(int interval)
    {
        this.interval = interval;
    }

    abstract protected void tick();

    public final synchronized void start()
    {
        if (thread == null)
        {
            // Repeated start calls while the task is running are ignored, because the thread is
            // created only when the field is null.
            thread = new Thread(this);
            thread.start();
        }
    }

    public final synchronized void stop()
    {
        if (thread != null)
        {
            thread.interrupt();
            // Clearing the field ends the loop condition even when the interrupt arrives outside
            // sleep.
            thread = null;
            try
            {
                // wait releases the monitor, so the worker can finish its current tick and reach
                // the finally block, whose notifyAll wakes this caller.
                wait();
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }
    
    public final synchronized void tickNow()
    {
        tick();
    }

    public void run()
    {
        try
        {
            while (thread != null)
            {
                synchronized (this)
                {
                    tick();
                }
                try
                {
                    Thread.sleep(interval);
                }
                catch (InterruptedException e)
                {
                    // An interrupt during sleep ends the loop at once instead of running another
                    // tick.
                    break;
                }
            }
        }
        finally
        {
            synchronized (this)
            {
                notifyAll();
            }
        }
    }
}

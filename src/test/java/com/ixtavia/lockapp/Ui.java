package com.ixtavia.lockapp;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import app.ble.BleManager;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Lets the main looper run, its clock moving on, until what a screen waits for (an HTTP reply, a
 * BLE event, a delayed step) has come.
 */
public class Ui {

    /**
     * The 10 second limit is wall-clock time. Each round moves the looper clock 10 ms, so delayed
     * posts come due, and sleeps 5 ms so replies from other threads can arrive. The condition is
     * always checked at least once.
     */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(5);
        }
    }

    /**
     * A fresh EventBus for each test, as each start of the app has: the one the last test used may
     * still wait for a delivery that went with that test's main looper.
     */
    public static void freshEventBus() throws Exception {
        // Clears the private static default instance by reflection; the next EventBus.getDefault()
        // then builds a new one.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** What a test does on a screen. */
    public interface Step {
        void run() throws Exception;
    }

    /** Does the tap tries times, each time waiting until the screen closes or shows a toast. */
    public static void tapAndWait(Activity screen, int tries, Step tap) throws Exception {
        // Taps exactly tries times, even when an earlier try already closed the screen.
        for (int i = 0; i < tries; i++) {
            // Reset on each try, so the previous try's toast cannot end this try's wait.
            ShadowToast.reset();
            tap.run();
            waitUntil(() -> screen.isFinishing() || ShadowToast.getLatestToast() != null);
        }
    }

    /** Starts a screen's link to the lock, leaves the screen as it comes up: none of its steps may stay queued. */
    public static void leaveWhileConnecting(ActivityController<? extends Activity> screen, Step start) throws Exception {
        // Drops links left from earlier steps, so start() has to connect anew.
        BleManager.disconnectAll();
        start.run();
        // The screen is left only once it has something queued, so the check below is about
        // pending work.
        waitUntil(() -> queuedFor(screen.get()));
        screen.pause().stop().destroy();
        // After destroy, nothing posted for this screen may still be waiting on the main looper.
        assertFalse(queuedFor(screen.get()));
    }

    /** Whether the main looper still holds a message for a handler that screen made. */
    private static boolean queuedFor(Object screen) throws Exception {
        // Walks the queue's private list of pending messages by reflection: mMessages is the head
        // and each message's next is the following one.
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        MessageQueue queue = Looper.getMainLooper().getQueue();
        // The queue's own lock keeps other threads from enqueueing while the list is walked.
        synchronized (queue) {
            for (Message m = (Message) head.get(queue); m != null; m = (Message) next.get(m)) {
                // A null target marks a sync barrier. Only handlers declared inside the screen's
                // class match; a handler class declared elsewhere is not counted.
                if (m.getTarget() != null && m.getTarget().getClass().getEnclosingClass() == screen.getClass()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper a little while, so that nothing under way is left queued. */
    public static void settle() throws InterruptedException {
        // About 100 ms of wall time. idle() runs only what is due now and does not move the clock,
        // so delayed posts stay queued.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}

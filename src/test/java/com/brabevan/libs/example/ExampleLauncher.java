/*
 * Robolectric entry point that builds ExampleActivity and blocks until its background phrase load
 * has finished. It then prints what the phrase view shows. esperaCarga is shared with other tests
 * as the way to wait for the fragment's AsyncTask work.
 */
package com.brabevan.libs.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import com.brabevan.libs.frases.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Starts the example under Robolectric, waits for the phrase load and prints the phrase that the
 * screen shows. Run it with the README's start command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {

    @Test
    public void start() throws Exception {
        // setup takes the activity through create, start, resume and visible, which queues the
        // load.
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        esperaCarga();
        System.out.println("Frase: " + ((TextView) activity.findViewById(R.id.txtFrase)).getText());
    }

    /**
     * Waits for the AsyncTasks queued so far, then runs what they posted to the UI thread.
     */
    public static void esperaCarga() throws Exception {
        // An empty task is enough, because only its completion matters.
        FutureTask<Void> fim = new FutureTask<Void>(new Runnable() {
            @Override
            public void run() {
            }
        }, null);
        // SERIAL_EXECUTOR runs tasks one by one in submission order, so this task finishes only
        // after every task queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(fim);
        // Throws TimeoutException if earlier tasks are still running after 30 seconds, so a stuck
        // load fails the run instead of hanging it.
        fim.get(30, TimeUnit.SECONDS);
        // Results that the tasks posted back sit on the paused main looper until idle runs them.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

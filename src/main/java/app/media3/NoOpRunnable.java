/*
 * A task that does nothing; its constructor ignores the executor it receives.
 */
package app.media3;

public class NoOpRunnable implements Runnable {
    @Override
    public final void run() {
    }

    public NoOpRunnable(VideoListAdapter.BackgroundExecutor backgroundExecutor) {
    }
}

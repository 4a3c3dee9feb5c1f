/*
 * Runnable that ignores its BackgroundExecutor argument and does nothing when run.
 */
package app.media3;

public class PrewarmSearchTask implements Runnable {

    public PrewarmSearchTask(VideoSearchAdapter2.BackgroundExecutor executor) {
    }

    @Override
    public final void run() {

    }
}

/*
 * Runnable that ignores its VideoListExecutor argument and does nothing when run.
 */
package app.media3;

public class PrewarmVideoTask implements Runnable {
    public PrewarmVideoTask(VideoListAdapter2.VideoListExecutor executor) {
    }

    @Override
    public final void run() {
    }
}

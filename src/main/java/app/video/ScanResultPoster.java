/*
 * Runnable that delivers a finished scan's video list to its task's callback; ScanTask posts it to
 * a main-looper Handler.
 */
package app.video;

import java.util.ArrayList;

public class ScanResultPoster implements Runnable {
    public final VideoFileScanner.ScanTask task;
    public final ArrayList videos;

    public ScanResultPoster(VideoFileScanner.ScanTask task, ArrayList videos) {
        this.task = task;
        this.videos = videos;
    }

    @Override
    public final void run() {
        this.task.callback.onVideosLoaded(this.videos);
    }
}

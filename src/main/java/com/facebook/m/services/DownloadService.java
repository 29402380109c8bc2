/*
 * Foreground service that downloads one FilePlayer URL into the app files directory with
 * OkDownload and mirrors its progress in a DownloadNotification. Start, stop, pause and resume all
 * arrive as intents through onStartCommand, and a plain start intent is ignored while a task
 * exists. The listener reacts only to the task held in downloadTask, so a task cleared by stop
 * cannot change the notification afterwards. The current FilePlayer and progress text are static
 * so MainActivity can read them without binding.
 */
package com.facebook.m.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ServiceCompat;

import com.facebook.ads.model.FilePlayer;
import com.facebook.m.utils.DownloadNotification;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import core.sdk.utils.ConvertValueUtil;

import galo.anime.popcorn.R;

import java.util.List;
import java.util.Map;

public class DownloadService extends Service {

    private static final String ACTION_STOP = "galo.anime.popcorn.action.STOP_DOWNLOAD";
    private static final String ACTION_PAUSE = "galo.anime.popcorn.action.PAUSE_DOWNLOAD";
    private static final String ACTION_RESUME = "galo.anime.popcorn.action.RESUME_DOWNLOAD";
    private static final String EXTRA_FILE_PLAYER = "EXTRA_FILE_PLAYER";

    /**
     * Static so MainActivity can read the current download; start sets it and finish clears it.
     */
    private static FilePlayer filePlayer;
    /**
     * Last progress text. start sets a preparing message and progress replaces it; finish does not
     * clear it, so it only means something while filePlayer is non-null.
     */
    private static String progressLine;

    private DownloadNotification downloadNotification;
    private DownloadTask downloadTask;
    /**
     * Tells taskEnd that a CANCELED end came from a pause rather than from a failure.
     */
    private boolean pausing;
    /**
     * Total bytes reported by infoReady, used for the percent and size text in progress.
     */
    private long totalLength;

    public static Intent getIntentStart(Context context, FilePlayer filePlayer) {
        return new Intent(context, DownloadService.class).putExtra(EXTRA_FILE_PLAYER, filePlayer);
    }

    public static Intent getIntentStop(Context context) {
        return new Intent(context, DownloadService.class).setAction(ACTION_STOP);
    }

    public static Intent getIntentPause(Context context) {
        return new Intent(context, DownloadService.class).setAction(ACTION_PAUSE);
    }

    public static Intent getIntentResume(Context context) {
        return new Intent(context, DownloadService.class).setAction(ACTION_RESUME);
    }

    public static FilePlayer getFilePlayer() {
        return filePlayer;
    }

    public static String getProgressLine() {
        return progressLine;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY, returned below, means the system does not recreate the service with a
        // null intent after a kill, so each call here carries a real start intent.
        String action = intent.getAction();
        if (ACTION_STOP.equals(action)) {
            stop();
        } else if (ACTION_PAUSE.equals(action)) {
            // Pause cancels the task but keeps the DownloadTask object so resume can enqueue it
            // again. With pausing set, taskEnd shows the CANCELED end as a pause.
            if (downloadTask != null) {
                pausing = true;
                downloadTask.cancel();
            }
        } else if (ACTION_RESUME.equals(action)) {
            if (downloadTask != null) {
                pausing = false;
                // Enqueuing the same task again lets OkDownload continue from its breakpoint info,
                // which infoReady reports as fromBreakpoint.
                downloadTask.enqueue(listener);
            }
        } else if (downloadTask == null) {
            start((FilePlayer) intent.getSerializableExtra(EXTRA_FILE_PLAYER));
        }
        return START_NOT_STICKY;
    }

    private void start(FilePlayer player) {
        filePlayer = player;
        progressLine = getString(R.string.prepare_download);
        downloadNotification = new DownloadNotification(this, player);
        // startForeground runs before enqueue so the service is already in the foreground when
        // work begins.
        startForeground(DownloadNotification.NOTIFICATION_DOWNLOADING_ID, downloadNotification.getBuilder().build());
        // Progress callbacks are throttled to at most one every 500 ms.
        downloadTask = new DownloadTask.Builder(player.getUrl(), getFilesDir())
                .setMinIntervalMillisCallbackProcess(500)
                .build();
        downloadTask.enqueue(listener);
    }

    private void stop() {
        // downloadTask is cleared before cancel, so the resulting taskEnd fails the task ==
        // downloadTask check. It then neither overwrites the canceled notification nor calls
        // finish a second time.
        DownloadTask task = downloadTask;
        downloadTask = null;
        if (task != null) task.cancel();
        if (downloadNotification != null) downloadNotification.canceled();
        // REMOVE also takes the foreground notification away.
        finish(ServiceCompat.STOP_FOREGROUND_REMOVE);
    }

    /**
     * Shared end path: clears the task and the static player, leaves the foreground with the given
     * flag and stops the service.
     */
    private void finish(int stopForegroundFlags) {
        downloadTask = null;
        filePlayer = null;
        ServiceCompat.stopForeground(this, stopForegroundFlags);
        stopSelf();
    }

    private final DownloadListener4WithSpeed listener = new DownloadListener4WithSpeed() {
        @Override
        public void taskStart(@NonNull DownloadTask task) {
            // Callbacks for any task other than the current one are ignored.
            if (task == downloadTask) downloadNotification.started();
        }

        @Override
        public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
        }

        @Override
        public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
            if (task == downloadTask) downloadNotification.connected();
        }

        @Override
        public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint,
                              @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
            totalLength = info.getTotalLength();
            // fromBreakpoint is true when the info came from earlier progress, for example after a
            // resume, so the notification shows a retry state.
            if (fromBreakpoint && task == downloadTask) downloadNotification.retry();
        }

        @Override
        public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {
        }

        @Override
        public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
            if (task != downloadTask) return;
            // For example, currentOffset 1536 and totalLength 3072 give "1.5 KB / 3.0 KB (50%)".
            progressLine = ConvertValueUtil.getProgressDisplayLine(currentOffset, totalLength);
            downloadNotification.progress(currentOffset, totalLength, taskSpeed);
        }

        @Override
        public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockSpeed) {
        }

        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause,
                            @NonNull SpeedCalculator taskSpeed) {
            if (task != downloadTask) return;
            // COMPLETED marks the notification done, then removes the ongoing foreground one.
            if (cause == EndCause.COMPLETED) {
                downloadNotification.completed();
                finish(ServiceCompat.STOP_FOREGROUND_REMOVE);
            } else if (cause == EndCause.CANCELED && pausing) {
                downloadNotification.pause();
            } else {
                downloadNotification.error(realCause);
                finish(ServiceCompat.STOP_FOREGROUND_DETACH);
            }
        }
    };
}

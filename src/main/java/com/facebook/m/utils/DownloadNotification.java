/*
 * Keeps a single download notification on screen and updates it as a download moves from prepare
 * through connect, progress, pause, retry, failure and completion. The constructor builds the
 * shared builder and starts loading the poster; each lifecycle method then swaps in fresh custom
 * views from getRemoteViews and reposts through notifyNotification under one fixed id, so each
 * update replaces the last. The builder and the poster bitmap are the state shared by these calls.
 * The bitmap arrives asynchronously, so only views built after it loads show a picture. On
 * completion a separate finished notification is posted through DownloadNotificationGroup.
 */
package com.facebook.m.utils;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.model.FilePlayer;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.m.helper.NotificationChannelHelper;
import com.facebook.m.network.model.Movix;
import com.facebook.m.services.DownloadService;
import com.facebook.m.ui.activities.SplashScreenActivity;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.cause.DownloadCause;

import core.logger.Log;
import core.sdk.R;
import core.sdk.utils.BitmapManager;
import core.sdk.utils.ConvertValueUtil;

import org.joda.time.DateTime;

public class DownloadNotification {

    /**
     * Every post uses this one id, so each state change overwrites the current download
     * notification instead of stacking a new one.
     */
    public static final int NOTIFICATION_DOWNLOADING_ID = -2;
    private static final String NOTIFICATION_DOWNLOADING_GROUP = "Downloading";
    /**
     * Used for strings, resources, pending intents and the notification manager in every method,
     * so it must stay set for the object's life.
     */
    private Context context = null;

    private Movix movix = null;
    private FilePlayer filePlayer = null;
    private NotificationCompat.Builder builder = null;
    /**
     * Scaled poster set by the subscriber in loadImage; stays null until that callback runs, and
     * stays null when there is no poster or the load fails.
     */
    private Bitmap image = null;

    // ----------------
    // Setter & getter
    // ----------------
    public NotificationCompat.Builder getBuilder(){
        return builder;
    }
    // ---------------
    // Constructor
    // ---------------
    public DownloadNotification(@NonNull Context context, @Nullable FilePlayer filePlayer) {
        this.context = context;
        // With a null filePlayer both filePlayer and movix stay null, so views fall back to the
        // app name as title and leave the resolution out of the time line.
        if (filePlayer != null) {
            this.filePlayer = filePlayer;
            this.movix = filePlayer.getMovix();
        }

        // The builder is created before any lifecycle method can run, because all of them mutate
        // it and pass it to notifyNotification.
        builder = getDownloadingNotificationBuilder();
        loadImage();
    }

    private NotificationCompat.Builder getDownloadingNotificationBuilder() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        // Before Android O the channel-less builder above is kept; from O on it is replaced with
        // one bound to the downloading channel, since notifications there must name a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channelDownloading = NotificationChannelHelper.getNotificationChannelDownloading(context);
            builder = new NotificationCompat.Builder(context, channelDownloading.getId());
        }

        builder.setSmallIcon(R.drawable.ic_cloud_download_black_24dp);
        builder.setAutoCancel(true);
        // Ongoing keeps the user from swiping the download notification away while it is being
        // updated.
        builder.setOngoing(true);
        builder.setShowWhen(true);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(context.getString(galo.anime.popcorn.R.string.prepare_download));
        builder.setGroup(NOTIFICATION_DOWNLOADING_GROUP);
        builder.setColor(ContextCompat.getColor(context,galo.anime.popcorn.R.color.colorPrimaryDark));
        builder.setContentIntent(getPendingIntentApp(context));
        return builder;
    }

    /**
     * Opens the splash screen with an extra asking for the downloading page. Request code 0 and
     * the same intent are used every time, so the system hands back the same PendingIntent; from
     * Android S the mutability flag must be explicit, so FLAG_MUTABLE is passed there and
     * FLAG_UPDATE_CURRENT on older versions.
     */
    public static PendingIntent getPendingIntentApp(Context context){
        Intent intent = new Intent(context, SplashScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(SplashScreenActivity.EXTRA_GO_TO_PAGE, SplashScreenActivity.PAGE_DOWNLOADING);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE);
        }
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    /**
     * From Android O the stop intent is wrapped with getForegroundService so the service may be
     * started as a foreground service; below O a plain service PendingIntent is used. The pause
     * and resume helpers follow the same three-way split.
     */
    private PendingIntent getPendingIntentCancel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getForegroundService(context, 0, DownloadService.getIntentStop(context), PendingIntent.FLAG_MUTABLE);

        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, 0, DownloadService.getIntentStop(context), PendingIntent.FLAG_UPDATE_CURRENT);

        }
        return PendingIntent.getService(context, 0, DownloadService.getIntentStop(context), PendingIntent.FLAG_UPDATE_CURRENT);
    }
    private PendingIntent getPendingIntentPause(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getForegroundService(context, 0, DownloadService.getIntentPause(context), PendingIntent.FLAG_MUTABLE);

        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, 0, DownloadService.getIntentPause(context), PendingIntent.FLAG_UPDATE_CURRENT);

        }
        return PendingIntent.getService(context, 0, DownloadService.getIntentPause(context), PendingIntent.FLAG_UPDATE_CURRENT);
    }
    private PendingIntent getPendingIntentResume(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getForegroundService(context, 0, DownloadService.getIntentResume(context), PendingIntent.FLAG_MUTABLE);

        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, 0, DownloadService.getIntentResume(context), PendingIntent.FLAG_UPDATE_CURRENT);

        }
        return PendingIntent.getService(context, 0, DownloadService.getIntentResume(context), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Shorthand for states without progress: passes zero bytes and no speed calculator, so no
     * speed is added to the time line.
     */
    private RemoteViews getRemoteViews(@LayoutRes int layoutResId, DownloadCause downloadCause)

    {
        return getRemoteViews(layoutResId, downloadCause, 0,0,null);
    }


    /**
     * Without a movix there is no poster to load. The subscriber runs on the UI-thread executor,
     * so image is written on the main thread; nothing is reposted when the bitmap arrives, so it
     * first shows on the next state update.
     */
    private void loadImage() {
        if (movix == null) return;
        DataSource<CloseableReference<CloseableImage>> dataSource =
                movix.getPosterImageDataSource();
        if (dataSource != null) {
            BaseBitmapDataSubscriber subscriber = new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                    // A null result leaves image unset, and views keep the image slot hidden.
                    if (bitmap == null) return;
                    // The bitmap is scaled with BitmapManager.scaleDown using 200f before it is
                    // kept, keeping the bitmap handed to RemoteViews smaller than the source.
                    image = BitmapManager.scaleDown(bitmap, 200f, false);
                    Log.i("Bitmap original size : "+bitmap.getWidth()+"x"+bitmap.getHeight());
                    Log.i("Bitmap resize : "+image.getWidth()+"x"+image.getHeight());
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    // A failed load is only logged; the notification goes on without a picture.
                    Log.i(dataSource);
                }
            };
            dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
        }
    }

    // ------------------
    // Preparing
    // ------------------
    public void started() {
        // Only the compact view is set here; the expanded view is left as the builder had it.
        builder.setCustomContentView(
                getRemoteViews(galo.anime.popcorn.R.layout.notification_downloading_small, DownloadCause.PREPARE));
        notifyNotification();
    }

    // ------------------
    // Retries
    // ------------------
    public void retry() {
        builder.setCustomContentView(
                getRemoteViews(galo.anime.popcorn.R.layout.notification_downloading_small, DownloadCause.RETRY));
        builder.setCustomBigContentView(
                getRemoteViews(galo.anime.popcorn.R.layout.notification_downloading_big, DownloadCause.RETRY));
        notifyNotification();
    }

    // ----------------
    // Connecting
    // -----------------
    public void connected() {
        builder.setCustomContentView(
                getRemoteViews(galo.anime.popcorn.R.layout.notification_downloading_small, DownloadCause.CONNECTED));
        // Clearing the expanded view makes the notification show only the compact connecting view.
        builder.setCustomBigContentView(null);
        notifyNotification();
    }

//  ------------------
//  Progress Indicator
//  ------------------
    public void progress(long soFar, long total, SpeedCalculator speed) {
        // Called for each progress tick; both views are rebuilt from scratch and reposted each
        // time, and each rebuild also rereads the clock for the time line.
        builder.setCustomContentView(
                getRemoteViews(galo.anime.popcorn.R.layout.notification_downloading_small, DownloadCause.RUNNING,
                        soFar, total, speed));
        builder.setCustomBigContentView(
                getRemoteViews(galo.anime.popcorn.R.layout.notification_downloading_big, DownloadCause.RUNNING,
                        soFar, total, speed));
        notifyNotification();
    }

    // ---------------------------
    // Paused
    // --------------------------
    public void pause() {
        builder.setCustomContentView(
                getRemoteViews(galo.anime.popcorn.R.layout.notification_downloading_small, DownloadCause.PAUSED));
        builder.setCustomBigContentView(
                getRemoteViews(galo.anime.popcorn.R.layout.notification_downloading_big, DownloadCause.PAUSED));
        notifyNotification();
    }

    // ------------------------
    // finishing
    // ------------------------
    public void completed() {
        builder.setCustomContentView(
                getRemoteViews(galo.anime.popcorn.R.layout.notification_downloading_small, DownloadCause.COMPLETED));
        // The expanded view is cleared, so the final ongoing notification shows only the compact
        // view before the finished notification is posted.
        builder.setCustomBigContentView(null);
        notifyNotification();

        // post a separate "downloaded" notification
        new DownloadNotificationGroup(context, movix, filePlayer, image);
    }

    public void canceled() {
    }


// ------------------
// Failed
// ------------------
    public void error(Exception e) {

        Log.e(e);

        builder.setCustomContentView(
                getRemoteViews(galo.anime.popcorn.R.layout.notification_downloading_small, DownloadCause.FAILED));
        builder.setCustomBigContentView(
                getRemoteViews(galo.anime.popcorn.R.layout.notification_downloading_big, DownloadCause.FAILED));
        notifyNotification();
    }

    /**
     * Any Throwable from building or posting the notification is logged and swallowed, so a failed
     * update never reaches the download code that called it.
     */
    private void notifyNotification(){
        try {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_DOWNLOADING_ID, builder.build());
        }catch (Throwable t) {
            Log.e(t);
        }
    }


    private RemoteViews getRemoteViews(@LayoutRes int layoutResId, DownloadCause downloadCause,
                                       long soFar, long total, @Nullable SpeedCalculator speed) {

        // Builds the line shown beside the title, e.g. a 24-hour device at 14:05 with resolution
        // 720p and no speed gives " | 14:05 | 720p".
        String timeAdditional;

        if (DateFormat.is24HourFormat(context)) {
            timeAdditional = new DateTime().toString("HH:mm");
        }else {
            timeAdditional = new DateTime().toString("hh:mm a");
        }
        timeAdditional = " | "+timeAdditional;
        if (filePlayer != null)
            timeAdditional = timeAdditional + " | "+filePlayer.getResolution();

        if (speed != null) timeAdditional = timeAdditional + " | "+speed.speed();

        // The title is reset on every rebuild, keeping the builder's title at the app name
        // whatever the custom view shows.
        builder.setContentTitle(context.getString(R.string.app_name));

        RemoteViews customRemoteView = new RemoteViews(context.getPackageName(), layoutResId);
        customRemoteView.setImageViewResource(galo.anime.popcorn.R.id.smallIcon, R.drawable.ic_cloud_download_blue_dark_24dp);
        customRemoteView.setTextViewText(com.facebook.R.id.time, timeAdditional);
        customRemoteView.setTextViewText(com.facebook.R.id.title, movix==null?
                context.getString(R.string.app_name):
                movix.getTitleWithYearInHtml());
        // The picture slot starts hidden and is shown only once image has been loaded.
        customRemoteView.setInt(com.facebook.R.id.image, "setVisibility", View.GONE);
        if (image != null) {
            customRemoteView.setImageViewBitmap(com.facebook.R.id.image, image);
            customRemoteView.setInt(com.facebook.R.id.image, "setVisibility", View.VISIBLE);
        }

        // Every optional widget is hidden first, so each state below shows only the widgets it
        // turns back on, whatever the layout's defaults are.
        customRemoteView.setInt(com.facebook.R.id.message,"setVisibility", View.GONE);
        customRemoteView.setInt( galo.anime.popcorn.R.id.progressBar,"setVisibility", View.GONE);
        customRemoteView.setInt( galo.anime.popcorn.R.id.downloadProgressStatus,"setVisibility", View.GONE);
        customRemoteView.setInt( galo.anime.popcorn.R.id.actionPause,"setVisibility", View.GONE);
        customRemoteView.setInt(galo.anime.popcorn.R.id.actionCancel,"setVisibility", View.GONE);
        customRemoteView.setInt(galo.anime.popcorn.R.id.actionResume,"setVisibility", View.GONE);
        // RETRY, COMPLETED and any other cause reach default, so only title, time and image show,
        // and the builder's content text keeps its previous value.
        switch (downloadCause) {
            case PREPARE:
            case CONNECTED:
                // prepare and connect
                customRemoteView.setInt(com.facebook.R.id.message,"setVisibility", View.VISIBLE);
                customRemoteView.setTextViewText(com.facebook.R.id.message, context.getString(galo.anime.popcorn.R.string.prepare_download));

                // set notification message
                builder.setContentText(context.getString(galo.anime.popcorn.R.string.prepare_download));
                break;

            case RUNNING:
                customRemoteView.setTextViewText(galo.anime.popcorn.R.id.downloadProgressStatus,
                        ConvertValueUtil.getProgressDisplayLine(soFar, total));
                // The bar's maximum is 100, so the value from getProgressPercent is read as a
                // percentage of soFar over total.
                customRemoteView.setProgressBar(galo.anime.popcorn.R.id.progressBar, 100, ConvertValueUtil.getProgressPercent(soFar, total), false);

                // set notification message
                builder.setContentText(context.getString(R.string.downloading));
                customRemoteView.setInt( galo.anime.popcorn.R.id.progressBar, "setVisibility", View.VISIBLE);
                customRemoteView.setInt( galo.anime.popcorn.R.id.downloadProgressStatus, "setVisibility", View.VISIBLE);
                customRemoteView.setInt( galo.anime.popcorn.R.id.actionCancel, "setVisibility", View.VISIBLE);
                customRemoteView.setInt( galo.anime.popcorn.R.id.actionPause, "setVisibility", View.VISIBLE);
                break;

            // Paused shows cancel and resume but leaves pause hidden, so the user can only resume
            // or stop.
            case PAUSED:
                customRemoteView.setInt( galo.anime.popcorn.R.id.actionCancel,"setVisibility", View.VISIBLE);
                customRemoteView.setInt( galo.anime.popcorn.R.id.actionResume,"setVisibility", View.VISIBLE);
                customRemoteView.setInt( com.facebook.R.id.message,"setVisibility", View.VISIBLE);
                customRemoteView.setTextViewText(  com.facebook.R.id.message,context.getString(galo.anime.popcorn.R.string.download_paused));

                // set notification message
                builder.setContentText(context.getString(galo.anime.popcorn.R.string.download_paused));
                break;

            // Failed shows only the message; no action buttons are made visible.
            case FAILED:
                customRemoteView.setInt( com.facebook.R.id.message,"setVisibility", View.VISIBLE);
                customRemoteView.setTextViewText(  com.facebook.R.id.message,context.getString(galo.anime.popcorn.R.string.download_failed));

                // set notification message
                builder.setContentText(context.getString(galo.anime.popcorn.R.string.download_failed));
                break;

            default:
                break;
        }
        // Intent for Pause button
        customRemoteView.setOnClickPendingIntent(galo.anime.popcorn.R.id.actionPause, getPendingIntentPause(context));

        //Intent for cancel button
        customRemoteView.setOnClickPendingIntent(galo.anime.popcorn.R.id.actionCancel, getPendingIntentCancel(context));

        //Intent for resume button
        customRemoteView.setOnClickPendingIntent(galo.anime.popcorn.R.id.actionResume, getPendingIntentResume(context));

        return customRemoteView;
    }


}

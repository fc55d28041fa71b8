/*
 * Shows an okdownload task's progress as an ongoing notification whose id is the task id, then
 * hands completion back to the app. init must run first, because taskStart, progress and taskEnd
 * all use manager. setFileName and attachTaskEndRunnable are read later, at taskStart and taskEnd,
 * so they are set before the task starts. taskStart builds the one builder that progress keeps
 * updating. taskEnd posts the attached runnable after a completed download and removes the
 * notification on any other end, and setDownloadStatus replaces the progress notification with a
 * finished one. The builder and file name are single fields, shared by every task this listener
 * serves.
 */
package com.core.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.myapp.app.MainActivity;

/**
 * Listens to an okdownload task and shows its progress in a notification titled with the file
 * name; the notification's cancel action sends the "cancelOkdownload" broadcast.
 */
public class DownloadHelper extends DownloadListener1 {
    /**
     * Channel id created in init and used by both the progress notification and the finished one.
     */
    public static final String CHANNEL_ID = "download";
    /**
     * Broadcast action of the notification's cancel button; taskStart limits the intent to this
     * app's own package with setPackage.
     */
    public static final String ACTION_CANCEL = "cancelOkdownload";

    public MainActivity activity;
    public NotificationManager manager;
    public NotificationCompat.Builder builder;
    public String fileName = "";
    /**
     * Posted to the main looper when a task completes. While it is null nothing runs, and destroy
     * sets it back to null.
     */
    public Runnable taskEndRunnable;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadHelper(MainActivity activity) {
        this.activity = activity;
    }

    public void init() {
        manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8.0 (API 26); on older versions the builder's
            // channel id is ignored. Low importance shows the notification without sound.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void attachTaskEndRunnable(Runnable runnable) {
        this.taskEndRunnable = runnable;
    }

    @Override
    public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
        Intent cancel = new Intent(ACTION_CANCEL).setPackage(activity.getPackageName());
        // The task id is also the PendingIntent request code, so each task gets its own cancel
        // intent. FLAG_UPDATE_CURRENT refreshes an existing one with the same id. From Android 12
        // a mutability flag is required, which is what FLAG_IMMUTABLE supplies.
        PendingIntent cancelIntent = PendingIntent.getBroadcast(activity, task.getId(), cancel,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The bar stays indeterminate until progress learns the total length. Ongoing stops the
        // user from swiping the notification away, and only-alert-once keeps each later re-post
        // silent.
        builder = new NotificationCompat.Builder(activity, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(fileName)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(0, 0, true)
                .addAction(0, "取消", cancelIntent);
        manager.notify(task.getId(), builder.build());
    }

    @Override
    public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
    }

    @Override
    public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
        // Guards against progress arriving before taskStart has built the builder.
        if (builder == null) {
            return;
        }
        // With an unknown length (zero or negative) the bar stays indeterminate and the
        // notification is only re-posted. Multiplying before dividing keeps integer precision: 512
        // of 2048 bytes gives 51200 / 2048 = 25%. The long product overflows only for offsets past
        // about 9.2e16 bytes.
        if (totalLength > 0) {
            int percent = (int) (currentOffset * 100 / totalLength);
            builder.setProgress(100, percent, false).setContentText(percent + "%");
        }
        manager.notify(task.getId(), builder.build());
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause,
                        @NonNull Listener1Assist.Listener1Model model) {
        // A completed task keeps its progress notification until setDownloadStatus replaces it
        // under the same id. Any other end cause, such as a cancel or an error, removes the
        // notification at once.
        if (cause == EndCause.COMPLETED) {
            if (taskEndRunnable != null) {
                // Posted so the runnable runs on the main thread, whichever thread delivers
                // taskEnd.
                mainHandler.post(taskEndRunnable);
            }
        } else {
            manager.cancel(task.getId());
        }
    }

    // 下载完成: 通知显示已完成
    public void setDownloadStatus(int taskId) {
        // There is nothing to replace if no task has started on this helper.
        if (builder == null) {
            return;
        }
        // A fresh builder is used so the finished notification is not ongoing and has no progress
        // bar or cancel action. Auto-cancel removes it when tapped, and posting it under the task
        // id replaces the progress notification.
        NotificationCompat.Builder done = new NotificationCompat.Builder(activity, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(fileName)
                .setContentText("下载完成")
                .setAutoCancel(true);
        manager.notify(taskId, done.build());
    }

    public void destroy() {
        if (manager != null) {
            // cancelAll removes every notification this app has posted through the manager, not
            // only the download ones.
            manager.cancelAll();
        }
        taskEndRunnable = null;
    }
}

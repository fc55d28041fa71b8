/*
 * Runs on the main looper and dispatches on the message code. A QR message reads the decoded text
 * held in Utils.QRCodeResult and shows a failure toast when it is null. A share-download message
 * hands over to Utils.onShareDownloadImgs.
 */
package com.core.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.myapp.app.MainActivity;
import com.myapp.utils.Utils;

/**
 * Carries the results of background work (QR decoding, share downloads) back to the main thread.
 */
public class MessageHandler extends Handler {
    public MainActivity activity;

    public MessageHandler(MainActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other code is ignored.
        switch (msg.what) {
            case MainActivity.MESSAGE_QRCODE:
                if (Utils.QRCodeResult == null) {
                    Utils.safeShowToast(activity, "二维码解析失败");
                } else {
                    Utils.onQRCodeResult(Utils.QRCodeResult);
                }
                break;
            case MainActivity.MESSAGE_SHARE_DOWNLOAD:
                Utils.onShareDownloadImgs();
                break;
        }
    }
}

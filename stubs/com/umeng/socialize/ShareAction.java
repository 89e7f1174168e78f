// Stand-in for the Umeng share SDK (not served): a share to one platform. It hands the link (as text) to the platform's app with ACTION_SEND; when that app is not installed the listener gets onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private UMImage image;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) { this.activity = activity; }

    public ShareAction withMedia(UMWeb web) { this.web = web; return this; }

    public ShareAction withMedia(UMImage image) { this.image = image; return this; }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }

    public ShareAction setCallback(UMShareListener listener) { this.listener = listener; return this; }

    public void share() {
        if (listener != null) listener.onStart(platform);
        try {
            activity.getPackageManager().getPackageInfo(platform.appPackage, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (listener != null) listener.onError(platform, new IllegalStateException(platform + " app is not installed"));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setPackage(platform.appPackage).setType("text/plain");
        if (web != null) send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle()).putExtra(Intent.EXTRA_TEXT, web.toUrl());
        else if (image != null && image.imageUrl != null) send.putExtra(Intent.EXTRA_TEXT, image.imageUrl);
        activity.startActivity(send);
        // onResult fires as soon as the app is opened, before the user shares or backs out, so
        // onCancel is never called.
        if (listener != null) listener.onResult(platform);
    }
}

package com.example.smartgencloud.app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.smartgencloud.R;
import com.helper.ext.ToastUtils;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.yalantis.ucrop.UCrop;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Image loader for the picture selector, backed by Glide; one shared instance is reached through
 * getInstance.
 */
public class GlideImageEngine implements ImageEngine {
    /**
     * Crop screen options: circular dim layer, hidden bottom controls, white toolbar widgets on a
     * dark gray toolbar and status bar.
     */
    public static UCrop.Options createCropOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setCircleDimmedLayer(true);
        options.setHideBottomControls(true);
        options.setToolbarWidgetColor(ToastUtils.getColor(R.color.white));
        options.setToolbarColor(ToastUtils.getColor(R.color.gray_393a));
        options.setStatusBarColor(ToastUtils.getColor(R.color.gray_393a));
        return options;
    }
    public static GlideImageEngine getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches this class, and the JVM's
     * class initialisation makes that happen once.
     */
    public static final class InstanceHolder {
        public static final GlideImageEngine INSTANCE = new GlideImageEngine();
    }

    /**
     * Album covers are decoded at 180x180 and then halved by sizeMultiplier(0.5f), so about 90x90
     * pixels are held in memory.
     */
    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        // Skips loading when the context fails the helper's check, so no request is started for
        // it.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    /**
     * Grid cells are decoded at a fixed 200x200 size.
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * maxWidth and maxHeight go straight to override, so they set the decoded size in pixels.
     */
    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .override(maxWidth, maxHeight)
                .into(imageView);
    }

    /**
     * Pauses every Glide request bound to this context, for example while a list is flinging; pair
     * it with resumeRequests.
     */
    @Override
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}

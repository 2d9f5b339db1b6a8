package app.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import h9s2017.g4zft.R;

/**
 * Drives the splash logo while the ad image loads. The logo fades in when loading starts, and it
 * is stopped and hidden when loading completes, fails or is cancelled.
 */
class SplashAdImageListener implements ImageLoadingListener {

    final h9_Win_Open activity;

    SplashAdImageListener(h9_Win_Open activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.findViewById(R.id.img_open_logo).clearAnimation();
        activity.findViewById(R.id.img_open_logo).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        activity.findViewById(R.id.img_open_logo).clearAnimation();
        activity.findViewById(R.id.img_open_logo).setVisibility(View.INVISIBLE);
        // Resetting the shared counter restarts SplashCountdownTask's count, so a loaded ad stays
        // up for the full adDuration ticks from this point. Failed or cancelled loads leave the
        // count running.
        activity.counter = 0;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.findViewById(R.id.img_open_logo).clearAnimation();
        activity.findViewById(R.id.img_open_logo).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.abc_fade_in);
        activity.findViewById(R.id.img_open_logo).startAnimation(anim);
    }
}

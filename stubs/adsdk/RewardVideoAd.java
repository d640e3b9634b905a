package adsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's rewarded video (激励视频广告). No video is loaded or played: show()
 * reports on the main thread that the video was watched to the end, as the SDK's reward
 * callback would after a full play.
 */
public class RewardVideoAd {

    public interface RewardListener {
        /** @param rewardVerify true when the video was watched and the reward is due */
        void onRewardVerify(boolean rewardVerify);
    }

    private final Activity activity;

    public RewardVideoAd(Activity activity) {
        this.activity = activity;
    }

    public void show(final RewardListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVerify(!activity.isFinishing());
            }
        });
    }
}

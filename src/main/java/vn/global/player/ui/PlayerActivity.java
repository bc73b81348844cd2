/*
 * onCreate reads the PlayerVideo extra and builds a vertical layout in code, with the video view
 * above an optional banner, then points the VideoView at the video's link and starts playback.
 * onDestroy undoes both steps: it stops playback and destroys the banner if one was made.
 */
package vn.global.player.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import vn.global.player.model.PlayerVideo;

/**
 * Plays the PlayerVideo given as EXTRA_PLAYER_VIDEO, with its title and playback controls.
 * An AdMob banner shows below it unless the video says AdMob is banned.
 */
public class PlayerActivity extends Activity {

    public static final String EXTRA_PLAYER_VIDEO = "EXTRA_PLAYER_VIDEO";

    private VideoView videoView;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present: without it, video is null and the next line throws.
        PlayerVideo video = (PlayerVideo) getIntent().getSerializableExtra(EXTRA_PLAYER_VIDEO);
        setTitle(video.getTitle());

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        videoView = new VideoView(this);
        // A height of 0 with weight 1 gives the video all the height the banner leaves.
        layout.addView(videoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (!video.isAdmobBanned()) {
            adView = new AdView(this, null);
            layout.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
        setContentView(layout);

        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(video.getLink()));
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
        // adView stays null when AdMob is banned, hence the check.
        if (adView != null) {
            adView.destroy();
        }
    }
}

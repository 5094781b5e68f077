/*
 * Links the player's time bar to PlayerActivity. Start and stop of a scrub call the activity's
 * onSeekStart and onSeekStop hooks, and every move seeks the ExoPlayer to the scrubbed position.
 */
package app.ui;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.TimeBar;

import kotlin.jvm.internal.Intrinsics;
import vn.app.mellarex.ui.PlayerActivity;

public final class PlayerTimeBarListener implements TimeBar.OnScrubListener {

    public PlayerTimeBarListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrubStart(TimeBar timeBar, long position) {
        Intrinsics.checkNotNullParameter(timeBar, "timeBar");
        this.activity.onSeekStart();
    }

    @Override
    public final void onScrubMove(TimeBar timeBar, long position) {
        Intrinsics.checkNotNullParameter(timeBar, "timeBar");
        // The player must exist while scrubbing; checkNotNull throws if it is null.
        ExoPlayer player = this.activity.player;
        Intrinsics.checkNotNull(player);
        // Seeking on each move gives live preview but issues one seek for every position update.
        player.seekTo(position);
    }

    @Override
    public final void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        Intrinsics.checkNotNullParameter(timeBar, "timeBar");
        this.activity.onSeekStop();
    }

    public final PlayerActivity activity;
}

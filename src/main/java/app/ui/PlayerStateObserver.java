/*
 * Reacts to a new player result for PlayerActivity. If the result holds media with a non-empty
 * URL, it plays that URL, or a fixed sample video when content is disabled in AppSettings. It then
 * records the current chapter from PlaybackState on the view model and, when content is enabled,
 * refreshes the chapter list adapter. An empty URL goes to handleEmptyUrl instead. A failed result
 * or a null URL skips all of this.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.Observer;

import com.google.android.exoplayer2.MediaItem;

import data.AppSettings;
import data.ChapterDownload;
import data.MediaResult;
import data.PlaybackState;
import data.PlayerResult;
import kotlin.jvm.internal.Intrinsics;
import vn.app.mellarex.ui.PlayerActivity;

public final class PlayerStateObserver implements Observer {

    public PlayerStateObserver(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        PlayerActivity activity = this.activity;
        PlayerResult result = (PlayerResult) value;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullExpressionValue(result, "it");
        // getOrNull yields null for a failed result, which skips playback but still reaches the
        // dialog dismissal below.
        MediaResult media = result.getOrNull();
        if (media != null) {
            String url = media.url;
            if (url != null) {
                Context context = activity;
                if (url.length() == 0) {
                    activity.handleEmptyUrl();
                } else {
                    Uri uri;
                    // When contentEnabled is false, the media's own URL is ignored and a fixed
                    // sample video is played.
                    if (!AppSettings.INSTANCE.getInstance(context).contentEnabled) {
                        uri =
                                Uri.parse(
                                        "https://storage.googleapis.com/downloads.webmproject.org/av1/exoplayer/bbb-av1-480p.mp4");
                    } else {
                        uri = Uri.parse(url);
                    }

                    activity.playMedia(MediaItem.fromUri(uri));
                    // The current chapter must already be set on PlaybackState; a null chapter
                    // makes the next line throw NullPointerException.
                    ChapterDownload chapter = PlaybackState.INSTANCE.getInstance(context).currentChapter;
                    activity.getViewModel().setChapter(chapter.title, chapter.url);
                    if (AppSettings.INSTANCE.getInstance(context).contentEnabled) {
                        PlayerChapterAdapter adapter = activity.adapter;
                        if (adapter == null) {
                            // This call throws UninitializedPropertyAccessException, so the null
                            // assignment after it never runs; the adapter must be set before a
                            // result arrives with content enabled.
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            adapter = null;
                        }

                        adapter.setChapters(PlaybackState.INSTANCE.getInstance(context).chapters);
                    }
                }
            }
        }

        // The dialog is closed after every result, successful or failed, so a loading dialog does
        // not stay on screen.
        if (activity.dialog != null && activity.dialog.isShowing()) {
            Dialog dialog = activity.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    public final PlayerActivity activity;
}

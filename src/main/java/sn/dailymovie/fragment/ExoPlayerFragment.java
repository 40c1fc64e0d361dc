/*
 * Builds a player view and a player in code for the url from newInstance, and keeps the
 * full-screen state in step with the host through GlobalBus. isButtonFullScreen follows the
 * player's button, and isFullScreen the last event seen on the bus. The button listener posts only
 * when the two differ, so a click made to match an event does not echo back.
 */
package sn.dailymovie.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import org.greenrobot.eventbus.Subscribe;

import sn.dailymovie.R;
import sn.dailymovie.utils.Events;
import sn.dailymovie.utils.GlobalBus;

/**
 * Plays one url; its full-screen button posts Events.FullScreen on GlobalBus, and the button
 * follows the events that the activity posts (Back leaving full screen).
 */
public class ExoPlayerFragment extends Fragment {

    private ExoPlayer player;
    private boolean isFullScreen = false, isButtonFullScreen = false;

    public static ExoPlayerFragment newInstance(String url) {
        ExoPlayerFragment fragment = new ExoPlayerFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new player is built each time the view is created and is released in onDestroyView,
        // paired like the bus registration.
        StyledPlayerView playerView = new StyledPlayerView(requireContext());
        player = new ExoPlayer.Builder(requireContext()).build();
        playerView.setPlayer(player);
        playerView.setFullscreenButtonClickListener(isFullScreen -> {
            isButtonFullScreen = isFullScreen;
            // Trace: the activity posts false on Back, and getFullScreen sets isFullScreen to
            // false and clicks the button. The button reports false, the two states now match, and
            // nothing is posted again.
            if (isFullScreen != this.isFullScreen) {
                Events.FullScreen fullScreen = new Events.FullScreen();
                fullScreen.setFullScreen(isFullScreen);
                GlobalBus.getBus().post(fullScreen);
            }
        });
        GlobalBus.getBus().register(this);
        // requireArguments throws when the fragment has no arguments, so it must come from
        // newInstance.
        player.setMediaItem(MediaItem.fromUri(requireArguments().getString("url")));
        player.prepare();
        player.setPlayWhenReady(true);
        return playerView;
    }

    @Subscribe
    public void getFullScreen(Events.FullScreen fullScreen) {
        isFullScreen = fullScreen.isFullScreen();
        if (isButtonFullScreen != isFullScreen) {
            // the player's own button is the only way to set its state and icon
            requireView().findViewById(R.id.exo_fullscreen).performClick();
        }
    }

    @Override
    public void onDestroyView() {
        GlobalBus.getBus().unregister(this);
        player.release();
        super.onDestroyView();
    }
}

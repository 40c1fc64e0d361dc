package sn.dailymovie.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import sn.dailymovie.utils.Events;
import sn.dailymovie.utils.GlobalBus;

/**
 * Plays one url; its full-screen button posts Events.FullScreen on GlobalBus.
 */
public class ExoPlayerFragment extends Fragment {

    private ExoPlayer player;

    public static ExoPlayerFragment newInstance(String url) {
        ExoPlayerFragment fragment = new ExoPlayerFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StyledPlayerView playerView = new StyledPlayerView(requireContext());
        player = new ExoPlayer.Builder(requireContext()).build();
        playerView.setPlayer(player);
        playerView.setFullscreenButtonClickListener(isFullScreen -> {
            Events.FullScreen fullScreen = new Events.FullScreen();
            fullScreen.setFullScreen(isFullScreen);
            GlobalBus.getBus().post(fullScreen);
        });
        player.setMediaItem(MediaItem.fromUri(requireArguments().getString("url")));
        player.prepare();
        player.setPlayWhenReady(true);
        return playerView;
    }

    @Override
    public void onDestroyView() {
        player.release();
        super.onDestroyView();
    }
}

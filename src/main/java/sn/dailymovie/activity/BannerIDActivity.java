package sn.dailymovie.activity;

import sn.dailymovie.fragment.FragmentLatest;
import sn.dailymovie.utils.Setting;

/**
 * The videos of the banner in the extras "id" and "name".
 */
public class BannerIDActivity extends SearchActivity {

    @Override
    protected FragmentLatest getFragment() {
        setTitle(getIntent().getStringExtra("name"));
        return FragmentLatest.newInstance(Setting.METHOD_BANNER_ID, "", getIntent().getStringExtra("id"));
    }
}

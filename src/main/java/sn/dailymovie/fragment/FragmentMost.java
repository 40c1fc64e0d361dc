package sn.dailymovie.fragment;

import android.os.Bundle;

import sn.dailymovie.utils.Setting;

/**
 * The most viewed videos, page by page.
 */
public class FragmentMost extends FragmentLatest {

    public FragmentMost() {
        Bundle args = new Bundle();
        args.putString("method", Setting.METHOD_MOST_VIEWED);
        setArguments(args);
    }
}

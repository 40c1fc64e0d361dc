package sn.dailymovie.fragment;

import android.os.Bundle;

import okhttp3.RequestBody;
import sn.dailymovie.utils.Methods;
import sn.dailymovie.utils.Setting;

/**
 * A paged video list that behaves as FragmentFavourite does. It asks for METHOD_LATEST unless its
 * arguments name another method, with a search text or a category or banner id.
 */
public class FragmentLatest extends FragmentFavourite {

    public static FragmentLatest newInstance(String method, String searchText, String catID) {
        FragmentLatest fragment = new FragmentLatest();
        Bundle args = new Bundle();
        args.putString("method", method);
        args.putString("text", searchText);
        args.putString("id", catID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected RequestBody getRequest(int page) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        return new Methods(getActivity()).getAPIRequest(args.getString("method", Setting.METHOD_LATEST), page, "",
                args.getString("text", ""), "", args.getString("id", ""), "", "", "", "", Setting.itemUser.getId(), "", "");
    }
}

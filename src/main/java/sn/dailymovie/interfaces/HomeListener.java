package sn.dailymovie.interfaces;

import java.util.ArrayList;

import sn.dailymovie.item.ItemData;
import sn.dailymovie.item.ItemHomeBanner;

public interface HomeListener {
    void onStart();
    /**
     * Banner, latest and most viewed lists all arrive together in one onEnd call.
     */
    void onEnd(String success, ArrayList<ItemHomeBanner> bannerArray, ArrayList<ItemData> latestArray, ArrayList<ItemData> mostViewedArray);
}

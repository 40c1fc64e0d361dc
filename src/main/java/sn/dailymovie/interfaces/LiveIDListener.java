package sn.dailymovie.interfaces;

import java.util.ArrayList;

import sn.dailymovie.item.ItemData;
import sn.dailymovie.item.ItemVideo;

public interface LiveIDListener {
    void onStart();
    /**
     * totalViews is a String, like every other count these listeners pass.
     */
    void onEnd(String success, String verifyStatus, ArrayList<ItemVideo> arrayList, ArrayList<ItemData> relatedArray, String totalViews);
}

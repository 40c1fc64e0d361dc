package sn.dailymovie.interfaces;

import java.util.ArrayList;

import sn.dailymovie.item.ItemData;
import sn.dailymovie.item.ItemVideo;

public interface LiveIDListener {
    void onStart();
    /**
     * myComment is the text of the user's last comment on the video.
     */
    void onEnd(String success, String message, ArrayList<ItemVideo> arrayList, ArrayList<ItemData> relatedArray, String myComment);
}

/*
 * Callbacks for a request returning video summaries plus success, verify status and message.
 */
package sn.dailymovie.interfaces;

import java.util.ArrayList;

import sn.dailymovie.item.ItemData;

public interface LatestListener {
    void onStart();
    void onEnd(String success, String verifyStatus, String message, ArrayList<ItemData> arrayList);
}

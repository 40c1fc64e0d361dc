/*
 * Callbacks for a request that returns categories plus status fields.
 */
package sn.dailymovie.interfaces;

import java.util.ArrayList;

import sn.dailymovie.item.ItemCat;

public interface CatListener {
    void onStart();
    void onEnd(String success, String verifyStatus, String message, ArrayList<ItemCat> arrayList);
}

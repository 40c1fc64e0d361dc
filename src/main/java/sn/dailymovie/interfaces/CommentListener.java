/*
 * Callbacks for a request returning comments and a success string.
 */
package sn.dailymovie.interfaces;

import java.util.ArrayList;

import sn.dailymovie.item.itemComment;

public interface CommentListener {
    void onStart();
    void onEnd(String success, ArrayList<itemComment> arrayList);
}

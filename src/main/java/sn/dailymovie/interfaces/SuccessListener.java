/*
 * Callbacks for a request that reports only success, verify status and message.
 */
package sn.dailymovie.interfaces;

public interface SuccessListener {
    void onStart();
    void onEnd(String success, String verifyStatus, String message);
}

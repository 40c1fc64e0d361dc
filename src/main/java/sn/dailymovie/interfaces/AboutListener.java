/*
 * Callback pair for a request reporting success, verify status and message.
 */
package sn.dailymovie.interfaces;

public interface AboutListener {
    void onStart();
    void onEnd(String success, String verifyStatus, String message);
}

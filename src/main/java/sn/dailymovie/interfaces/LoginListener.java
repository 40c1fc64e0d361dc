/*
 * Callbacks for a login request returning status, message, image and profile.
 */
package sn.dailymovie.interfaces;

public interface LoginListener {
    void onStart();
    void onEnd(String success, String register_login, String message, String image, String profile);
}

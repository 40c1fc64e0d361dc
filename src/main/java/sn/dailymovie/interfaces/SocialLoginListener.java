/*
 * Callbacks for social login, returning status, uid, age, image and profile.
 */
package sn.dailymovie.interfaces;

public interface SocialLoginListener {
    void onStart();
    void onEnd(String success, String verifyStatus, String message, String uid, String age, String image, String profile);
}

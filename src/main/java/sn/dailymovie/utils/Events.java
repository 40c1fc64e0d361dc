package sn.dailymovie.utils;

public class Events {

    /**
     * Posted on GlobalBus by the player's full-screen button: true to enter, false to leave.
     */
    public static class FullScreen {
        private boolean isFullScreen = false;

        public boolean isFullScreen() {
            return isFullScreen;
        }

        public void setFullScreen(boolean fullScreen) {
            isFullScreen = fullScreen;
        }
    }
}

/*
 * Full record of one video for a detail screen. Title, ids, URL, date, description, views and
 * shares are final. The favourite, like and unlike flags and the like and unlike counts can
 * change, so the same object can be updated in place after the user acts.
 */
package sn.dailymovie.item;

public class ItemVideo {
    private final String id;
    private final String video_title;
    private final String video_id;
    private final String video_url;
    private final String video_date;
    private final String video_description;
    private final String total_views;
    private final String total_share;
    /**
     * These five fields are the only mutable state, and each has its own setter.
     */
    private boolean isFav;
    private boolean isLike;
    private boolean isUnLike;
    /**
     * Counts are strings, so a caller that adds or removes a like must parse, change and store the
     * new text itself.
     */
    private String total_like;
    private String total_unlike;

    public ItemVideo(String id, String video_title, String video_id, String video_url, String video_date, String video_description, String total_views, String total_share, boolean isFav, boolean isLike, boolean isUnLike, String total_like, String total_unlike) {
        this.id = id;
        this.video_title = video_title;
        this.video_id = video_id;
        this.video_url = video_url;
        this.video_date = video_date;
        this.video_description = video_description;
        this.total_views = total_views;
        this.total_share = total_share;
        this.isFav = isFav;
        this.isLike = isLike;
        this.isUnLike = isUnLike;
        this.total_like = total_like;
        this.total_unlike = total_unlike;
    }

    public String getId() {
        return id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_date() {
        return video_date;
    }

    public String getVideo_description() {
        return video_description;
    }

    public String getTotal_views() {
        return total_views;
    }

    public String getTotal_share() {
        return total_share;
    }

    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean isFav) {
        this.isFav = isFav;
    }

    public boolean isLike() {
        return isLike;
    }

    /**
     * setLike changes only isLike; it neither clears isUnLike nor touches total_like, so a caller
     * keeping them consistent must also call setUnLike and setTotal_like.
     */
    public void setLike(boolean isLike) {
        this.isLike = isLike;
    }

    public boolean isUnLike() {
        return isUnLike;
    }

    public void setUnLike(boolean unLike) {
        isUnLike = unLike;
    }

    public void setTotal_like(String total_like) {
        this.total_like = total_like;
    }

    public void setTotal_unlike(String total_unlike) {
        this.total_unlike = total_unlike;
    }

    /**
     * Returns total_like; the getter name differs from the field and setter naming.
     */
    public String getTotalLike() {
        return total_like;
    }

    public String getTotalUnlike() {
        return total_unlike;
    }
}

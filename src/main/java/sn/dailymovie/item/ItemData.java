/*
 * Immutable summary of one video for list screens: row id, title, video id, date and view count,
 * each stored as a string exactly as passed in.
 */
package sn.dailymovie.item;

public class ItemData {
    private final String id;
    private final String video_title;
    private final String video_id;
    private final String video_date;
    /**
     * Kept as text, so any arithmetic or sorting by views needs a parse first.
     */
    private final String total_views;

    public ItemData(String id, String video_title, String video_id, String video_date, String total_views) {
        this.id = id;
        this.video_title = video_title;
        this.video_id = video_id;
        this.video_date = video_date;
        this.total_views = total_views;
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

    public String getVideo_date() {
        return video_date;
    }

    public String getTotal_views() {
        return total_views;
    }
}

/*
 * Holds one home banner page as four final strings, set once by the constructor and read back only
 * through the getters.
 */
package sn.dailymovie.item;

/**
 * A home banner page; desc holds the server's banner_sort_info.
 */
public class ItemHomeBanner {
    private final String id;
    private final String title;
    private final String image;
    private final String desc;

    /**
     * Each argument is stored exactly as given, with no check for null or empty values.
     */
    public ItemHomeBanner(String id, String title, String image, String desc) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getDesc() {
        return desc;
    }
}

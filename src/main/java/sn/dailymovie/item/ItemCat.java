/*
 * Immutable holder for one category: its id, name, image and thumbnail, all kept as strings and
 * set once in the constructor.
 */
package sn.dailymovie.item;

public class ItemCat {
    private final String cid;
    private final String cat_name;
    private final String cat_image;
    private final String cat_thumb;

    /**
     * Arguments are stored as given, so a null passed in is returned unchanged by the matching
     * getter.
     */
    public ItemCat(String cid, String cat_name, String cat_image, String cat_thumb) {
        this.cid = cid;
        this.cat_name = cat_name;
        this.cat_image = cat_image;
        this.cat_thumb = cat_thumb;
    }

    public String getCid() {
        return this.cid;
    }

    public String getCat_name() {
        return this.cat_name;
    }

    public String getCat_image() {
        return this.cat_image;
    }

    public String getCat_thumb() {
        return this.cat_thumb;
    }
}

/*
 * Holds one comment's author name and text as two final fields, set once and read through getters.
 */
package sn.dailymovie.item;

public class itemComment {
    private final String user_name;
    private final String comment_text;

    public itemComment(String user_name, String comment_text) {
        this.user_name = user_name;
        this.comment_text = comment_text;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getComment_text() {
        return comment_text;
    }
}

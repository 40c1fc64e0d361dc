package sn.dailymovie.item;

/**
 * The signed-in user as Setting.itemUser holds it and SharedPref stores it; SharedPref keeps the
 * login type apart.
 */
public class ItemUser {
    private final String id;
    private final String name;
    private final String email;
    private final String mobile;
    private final String authID;

    public ItemUser(String id, String name, String email, String mobile, String authID, String loginType) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.mobile = mobile;
        this.authID = authID;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAuthID() {
        return authID;
    }
}

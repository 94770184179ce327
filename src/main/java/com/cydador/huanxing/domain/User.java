/*
 * Plain holder for a chat user's name, nick and avatar. It is filled through setters, and
 * UserDao.saveUser reads it back when writing the row.
 */
package com.cydador.huanxing.domain;

/**
 * 本地聊天用户：用户名、昵称和头像
 */
public class User {
    /**
     * Package-private, so classes in this package can read the field directly.
     */
    String username;
    String nick;
    String avatar;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Alias that stores the URL as the avatar, so getAvatar returns it.
     */
    public void setHeadImageUrl(String headImageUrl) {
        setAvatar(headImageUrl);
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }
}

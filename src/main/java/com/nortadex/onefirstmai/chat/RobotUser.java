/*
 * Chat user whose username is lowercased before it reaches EaseUser, so "Bot" and "bot" give the
 * same username.
 */
package com.nortadex.onefirstmai.chat;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 机器人实体
 *
 */
public class RobotUser extends EaseUser{

    public RobotUser(String username){
        super(username.toLowerCase());
    }
}

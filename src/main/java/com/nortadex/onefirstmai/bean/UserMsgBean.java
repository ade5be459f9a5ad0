package com.nortadex.onefirstmai.bean;

/**
 * 当前用户信息
 */
public class UserMsgBean {
}

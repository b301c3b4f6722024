/*
 * Message entry parsed from JSON; getTime formats addTime with TimeUtils, and the other getters
 * return fields as received.
 */
package com.seltevel.cctdriver.model;

import com.xilada.xldutils.utils.TimeUtils;

/**
 * 消息
 */
public class Message {
    private String title;
    private long addTime;
    private String content;
    private String mark;    //摘要
    private int isRead;     //1:已读

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return TimeUtils.formatTime(addTime);
    }

    public String getContent() {
        return content;
    }

    public String getMark() {
        return mark;
    }

    /**
     * Despite the name, returns the raw int; callers compare it with 1, since it is not a boolean.
     */
    public int isRead() {
        return isRead;
    }
}

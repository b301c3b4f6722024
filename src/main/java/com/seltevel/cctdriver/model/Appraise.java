/*
 * Review entry filled from JSON; getTimeStr formats the addTime timestamp with TimeUtils, while
 * content and score are returned as received.
 */
package com.seltevel.cctdriver.model;

import com.xilada.xldutils.utils.TimeUtils;

/**
 * 评价
 */
public class Appraise {
    private long addTime;   //评价时间
    private String content; //评价内容
    private float score;    //评分

    public String getTimeStr() {
        return TimeUtils.formatTime(addTime);
    }

    public String getContent() {
        return content;
    }

    public float getScore() {
        return score;
    }
}

/*
 * Public counters for a video's comments, category, favorites, likes, shares and the user's like
 * state, each starting at 0.
 */
package com.tormeria.common.network.entity.video;

public class VideoItemArgsDetail {
    public int commentsNumber = 0;
    public int categoryId = 0;
    public int favoriteCount = 0;//收藏次数
    public int likeCount = 0;    //点赞数

    public int shareNum = 0;   //分享次数
    public int userIsLike = 0;  // 是否已经点过赞
}

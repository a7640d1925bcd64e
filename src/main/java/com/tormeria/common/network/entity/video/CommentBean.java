/*
 * Page-shaped container of comments: paging counters and a records list of CommentItem, each of
 * which holds its own nested CommentBean of child comments. Fields are public and read or written
 * directly. The only logic is in CommentItem's like helpers.
 */
package com.tormeria.common.network.entity.video;

import java.util.ArrayList;
import java.util.List;

public class CommentBean {
    public int countId;
    public boolean hitCount;
    public int maxLimit;
    /**
     * A raw List, so its element type is not checked at compile time.
     */
    public List orders;
    public int pages = 0;
    public int current = 0;
    public int size = 0;
    /**
     * Starts as an empty list, so iterating a fresh bean finds no records instead of throwing. It
     * can still be replaced with null through direct assignment.
     */
    public List<CommentItem> records = new ArrayList<>();
    public int total;
    public boolean optimizeCountSql;
    public boolean searchCount;

    public static class CommentItem {
        /**
         * Each item gets its own empty child page. Creating it does not recurse, because a new
         * CommentBean creates no CommentItem.
         */
        public CommentBean children = new CommentBean();
        public String content;
        public String createTime;
        public int id;
        public int itemId;
        public int itemType;
        public int levelId;
        public int likeCount;
        public int likeStatus;
        public int parentCommentId;
        public String parentUserAvatar;
        public String parentUserName;
        public int status;
        public String statusInfo;
        public int subCommentCount;
        public int topCommentId;
        public String userAvatar;
        public long userId;
        public String userName;
        public int secondaryShowCount = 0;
        public boolean isShowMore = false;
        public boolean isAttachExpand = false;

        /**
         * True only for exactly 1; 0 and any other value read as not liked.
         */
        public boolean isLike() {
            return likeStatus == 1;
        }

        public boolean isMore() {
            return isShowMore;
        }

        public void setLike() {
            // Flips the stored status: 1 becomes 0, and anything else becomes 1. For example, 0
            // becomes 1 and 2 becomes 1.
            likeStatus = likeStatus == 1 ? 0 : 1;
        }
    }

    public static final class ReportItem {
        public boolean accusationResult;
        public String reason;
    }
}

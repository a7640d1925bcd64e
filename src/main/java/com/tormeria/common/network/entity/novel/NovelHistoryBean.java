/*
 * Holds one reading-history record for a novel as public fields with no accessors, and keeps
 * progress as a float.
 */
package com.tormeria.common.network.entity.novel;

public class NovelHistoryBean {

    public int id;
    public String name;
    public String author;
    public String coverUrl;
    public String introduction;
    public int chapterId;
    public int chapterCount;
    public int chapterIndex;
    public float progress;
    public String title;
}

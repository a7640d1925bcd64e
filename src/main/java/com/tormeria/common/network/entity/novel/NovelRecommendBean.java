/*
 * Holds one recommended novel entry as public fields with no accessors, where ints default to 0
 * and strings to null.
 */
package com.tormeria.common.network.entity.novel;

public class NovelRecommendBean {

    public int id;
    public String name;
    public String author;
    public String coverUrl;
    public String introduction;
    public int chapterId;
    public int chapterNum;
    public int exemptionNum;
    public int exemptionTime;
    public int currentType;
    public String title;
}

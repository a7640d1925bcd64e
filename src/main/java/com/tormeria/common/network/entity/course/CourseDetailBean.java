/*
 * Course detail data that Android can pass between components as a Parcelable, holding course
 * text, counters, flags and three nested lists. writeToParcel writes every field, and the Parcel
 * constructor reads them back in the same order, so the two must be changed together. The nested
 * actions, periods and broadcast entries are written with writeTypedList and rebuilt through each
 * element type's CREATOR. formatNum turns num into grouped text for display.
 */
package com.tormeria.common.network.entity.course;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CourseDetailBean implements Parcelable {

    /**
     * adaptPopulation : 适应人群
     * commentNum : 0
     * courseActionVOList : [{"coverImg":"string","explainContent":"string","id":0,"name":"string","videoDuration":0,"videoStartTime":0}]
     * courseType : 0
     * disclaimers : 免责声明
     * grade : 1
     * illustrate : 课程特色介绍
     * interiorImg : string
     * isLike : 1
     * kcal : 课程消耗kcal数
     * likeNum : 0
     * min : 课程预计花费最小分钟
     * name : 课程名称
     * periodList : [{"id":0,"interiorImg":"string","interiorStartTime":0}]
     * practiceSuggestions : 练习建议
     * saveTimeLimit : 0
     * shareImg : string
     * shareNum : 0
     */

    public String adaptPopulation;
    public int commentNum;
    public int courseType;
    public String disclaimers;
    public int grade;
    public String illustrate;
    public String interiorImg;
    public String shareImg;
    public int isLike;
    public int kcal;
    public int likeNum;
    public int min;
    public String name;
    public int num;
    public String practiceSuggestions;
    public int saveTimeLimit;
    public int courseCode;
    public int shareNum;
    public int isVip;
    public int isFree;
    public int isNew;
    /**
     * Declared as ArrayList while the other two lists are List; createTypedArrayList returns an
     * ArrayList, so the assignment on unparcelling fits either way.
     */
    public ArrayList<CourseBroadcastBean> contentList;
    public List<CourseActionVoBean> courseActionVOList;
    public List<CoursePeriodBean> periodList;

    /**
     * DecimalFormat with pattern ",###" groups digits in threes using the default locale's
     * separator; e.g. 1234567 becomes 1,234,567 with a comma separator and -1234 becomes -1,234. A
     * new formatter is built on each call.
     */
    public String formatNum(){
        DecimalFormat decimalFormat=new DecimalFormat(",###");
        return decimalFormat.format(num);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // This order is the parcel layout: a field added, removed or moved here must be changed at
        // the same position in the Parcel constructor, or every later read gets the wrong value.
        dest.writeString(this.name);
        dest.writeInt(this.num);
        dest.writeString(this.interiorImg);
        dest.writeString(this.shareImg);
        dest.writeInt(this.grade);
        dest.writeInt(this.kcal);
        dest.writeInt(this.min);
        dest.writeInt(this.commentNum);
        dest.writeInt(this.likeNum);
        dest.writeInt(this.isLike);
        dest.writeInt(this.shareNum);
        dest.writeInt(this.courseType);
        dest.writeInt(this.saveTimeLimit);
        dest.writeInt(this.courseCode);
        // writeTypedList also accepts a null list, and createTypedArrayList then reads it back as
        // null rather than as an empty list.
        dest.writeTypedList(this.courseActionVOList);
        dest.writeString(this.illustrate);
        dest.writeString(this.adaptPopulation);
        dest.writeString(this.practiceSuggestions);
        dest.writeString(this.disclaimers);
        dest.writeInt(this.isVip);
        dest.writeInt(this.isFree);
        dest.writeInt(this.isNew);
        dest.writeTypedList(this.periodList);
        dest.writeTypedList(this.contentList);
    }

    /**
     * Leaves every field at its Java default: 0 for numbers and null for strings and lists.
     */
    public CourseDetailBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; the parcel holds no field names,
     * only values in sequence.
     */
    protected CourseDetailBean(Parcel in) {
        this.name = in.readString();
        this.num = in.readInt();
        this.interiorImg = in.readString();
        this.shareImg = in.readString();
        this.grade = in.readInt();
        this.kcal = in.readInt();
        this.min = in.readInt();
        this.commentNum = in.readInt();
        this.likeNum = in.readInt();
        this.isLike = in.readInt();
        this.shareNum = in.readInt();
        this.courseType = in.readInt();
        this.saveTimeLimit = in.readInt();
        this.courseCode = in.readInt();
        // Each element is rebuilt by the nested type's CREATOR, so CoursePeriodBean and
        // CourseBroadcastBean must also be Parcelable with such a CREATOR.
        this.courseActionVOList = in.createTypedArrayList(CourseActionVoBean.CREATOR);
        this.illustrate = in.readString();
        this.adaptPopulation = in.readString();
        this.practiceSuggestions = in.readString();
        this.disclaimers = in.readString();
        this.isVip = in.readInt();
        this.isFree = in.readInt();
        this.isNew = in.readInt();
        this.periodList = in.createTypedArrayList(CoursePeriodBean.CREATOR);
        this.contentList = in.createTypedArrayList(CourseBroadcastBean.CREATOR);
    }

    /**
     * Android uses this static CREATOR to rebuild the bean from a parcel and to allocate arrays of
     * it.
     */
    public static final Creator<CourseDetailBean> CREATOR = new Creator<CourseDetailBean>() {
        @Override
        public CourseDetailBean createFromParcel(Parcel source) {
            return new CourseDetailBean(source);
        }

        @Override
        public CourseDetailBean[] newArray(int size) {
            return new CourseDetailBean[size];
        }
    };


    /**
     * One action of a course, parcelled the same way as the outer bean. Its boxed isSameName can
     * be null, which a plain int write cannot carry, so it is written last behind a marker byte.
     */
    public static class CourseActionVoBean implements Parcelable {
        public int id;
        /**
         *  文件地址
         */
        public String video;
        /**
         * 视频大小
         */
        public int videoSize;
        /**
         * 说明：课程视频时长 (毫秒)
         */
        public long videoDuration;

        /**
         * 封面图片
         */
        public String coverImg;

        /**
         * 说明：课程名称
         */
        public String name;

        /**
         * 说明：课程对应视频的说明
         */
        public String explainContent;

        /**
         * 说明：动作次数
         */
        public int actionCount;

        /**
         * 1按时长，2按次数
         */
        public int actionType;

        /**
         * 是否属于拼音定义的组别
         */
        public Integer isSameName = null;


        /**
         * 说明：课程预计休息时间，休息时间和训练次数关联，s
         */
        public int rest;

        /**
         * 说明：视频开始播放的时间，时间戳
         */
        public long videoStartTime;

        /**
         * 说明：多少个 m8 硬件使用的索引
         */
        public int videoNum;

        /**
         * Lists every field for logging; null strings and a null isSameName print as null rather
         * than failing.
         */
        @NonNull
        @Override
        public String toString() {
            return "CourseActionVoBean{" +
                    "id=" + id +
                    ", video='" + video + '\'' +
                    ", videoSize=" + videoSize +
                    ", videoDuration=" + videoDuration +
                    ", coverImg='" + coverImg + '\'' +
                    ", name='" + name + '\'' +
                    ", explainContent='" + explainContent + '\'' +
                    ", actionCount=" + actionCount +
                    ", actionType=" + actionType +
                    ", rest=" + rest +
                    ", videoStartTime=" + videoStartTime +
                    ", videoNum=" + videoNum +
                    ", isSameName=" + isSameName +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Fields go out in declaration order except isSameName, which is moved to the end; the
            // constructor reads in this same order.
            dest.writeInt(this.id);
            dest.writeString(this.video);
            dest.writeInt(this.videoSize);
            dest.writeLong(this.videoDuration);
            dest.writeString(this.coverImg);
            dest.writeString(this.name);
            dest.writeString(this.explainContent);
            dest.writeInt(this.actionCount);
            dest.writeInt(this.actionType);
            dest.writeInt(this.rest);
            dest.writeLong(this.videoStartTime);
            dest.writeInt(this.videoNum);
            // a marker byte tells whether isSameName follows
            if (this.isSameName == null){
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                // This branch is reached only for a non-null value, so the unboxing cannot fail;
                // e.g. null writes just byte 0, while 3 writes byte 1 then int 3.
                dest.writeInt(this.isSameName);
            }

        }

        protected CourseActionVoBean(Parcel in) {
            this.id = in.readInt();
            this.video = in.readString();
            this.videoSize = in.readInt();
            this.videoDuration = in.readLong();
            this.coverImg = in.readString();
            this.name = in.readString();
            this.explainContent = in.readString();
            this.actionCount = in.readInt();
            this.actionType = in.readInt();
            this.rest = in.readInt();
            this.videoStartTime = in.readLong();
            this.videoNum = in.readInt();
            // Any non-zero marker is taken to mean an int follows, which matches the 1 written by
            // writeToParcel.
            byte status = in.readByte();
            if (status == 0){
                this.isSameName = null;
            }else {
                this.isSameName = in.readInt();
            }
        }

        /**
         * The outer bean's createTypedArrayList uses this to rebuild each action in
         * courseActionVOList.
         */
        public static final Creator<CourseActionVoBean> CREATOR = new Creator<CourseActionVoBean>() {
            @Override
            public CourseActionVoBean createFromParcel(Parcel source) {
                return new CourseActionVoBean(source);
            }

            @Override
            public CourseActionVoBean[] newArray(int size) {
                return new CourseActionVoBean[size];
            }
        };
    }


}

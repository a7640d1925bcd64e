/*
 * Holds one course workout's description and its training progress, and moves it between
 * components either as an Android Parcel or as a JSON object. The description part is id, image,
 * video, tag, name, grade, source, save type and action count. The progress part is duration,
 * position, per-action details, the voice broadcast list and its position. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order. toJson is independent of that
 * order. Both list element types must support Parcelable and toJson, because each list is
 * serialized element by element.
 */
package com.tormeria.commponent.module.sport;

import android.os.Parcel;
import android.os.Parcelable;

import com.tormeria.common.network.entity.course.CourseActionDetail;
import com.tormeria.common.network.entity.course.CourseBroadcastBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程运动
 */
public class SportCourseEntity implements Parcelable {

    /**
     * Strings start as empty strings and both lists start as empty ArrayLists, so a new entity
     * serializes to zeros, empty strings and empty arrays.
     */
    private long courseId = 0; // 关联课程id
    private String shareImg = ""; // 课程图片
    private long courseActionId = 0;
    private String video = ""; // 课程视频
    private String keyword = ""; // 课程标签
    private String name = ""; // 课程名称
    private int saveType = 0;// 保存类型
    private int actionCount = 0; // 动作次数
    /**
     * grade and sourceType are public, so callers can change them directly as well as through the
     * setters.
     */
    public int grade; // 课程等级
    public int sourceType = 0; // 课程源
    private int courseDuration = 0;//当前课程的训练时间
    private int coursePosition = 0;//当前课程的训练进度
    private ArrayList<CourseActionDetail> courseActionDetailList = new ArrayList<>();// 当前课程的动作训练进度
    private ArrayList<CourseBroadcastBean> courseBroadcastList = new ArrayList<>();// 语音播报进度
    private int courseBroadcastPos = 0;//当前语音播报进度
    private int courseBroadcastData = 0;

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getActionCount() {
        return actionCount;
    }

    /**
     * Returns the held list itself, not a copy, so adding to or clearing it changes what this
     * entity parcels and serializes.
     */
    public ArrayList<CourseActionDetail> getCourseActionDetailList() {
        return courseActionDetailList;
    }

    public long getCourseActionId() {
        return courseActionId;
    }

    public int getCourseBroadcastData() {
        return courseBroadcastData;
    }

    public ArrayList<CourseBroadcastBean> getCourseBroadcastList() {
        return courseBroadcastList;
    }

    public int getCourseBroadcastPos() {
        return courseBroadcastPos;
    }

    public int getCourseDuration() {
        return courseDuration;
    }

    public long getCourseId() {
        return courseId;
    }

    public int getCoursePosition() {
        return coursePosition;
    }

    public int getGrade() {
        return grade;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getName() {
        return name;
    }

    public int getSaveType() {
        return saveType;
    }

    public String getShareImg() {
        return shareImg;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getVideo() {
        return video;
    }

    public void setActionCount(int actionCount) {
        this.actionCount = actionCount;
    }

    /**
     * Stores the given list reference, so toJson and writeToParcel use whatever list is held when
     * they run.
     */
    public void setCourseActionDetailList(ArrayList<CourseActionDetail> courseActionDetailList) {
        this.courseActionDetailList = courseActionDetailList;
    }

    public void setCourseActionId(long courseActionId) {
        this.courseActionId = courseActionId;
    }

    public void setCourseBroadcastData(int courseBroadcastData) {
        this.courseBroadcastData = courseBroadcastData;
    }

    public void setCourseBroadcastList(ArrayList<CourseBroadcastBean> courseBroadcastList) {
        this.courseBroadcastList = courseBroadcastList;
    }

    public void setCourseBroadcastPos(int courseBroadcastPos) {
        this.courseBroadcastPos = courseBroadcastPos;
    }

    public void setCourseDuration(int courseDuration) {
        this.courseDuration = courseDuration;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCoursePosition(int coursePosition) {
        this.coursePosition = coursePosition;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSaveType(int saveType) {
        this.saveType = saveType;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * Puts one key per field, named as the field, and turns each list into an array of its
     * elements' own toJson output. For example, courseId 12 with no actions yields "courseId":12
     * and "courseActionDetailList":[]. If a put throws, the trace is printed and the object comes
     * back holding only the keys added before the failure.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId", courseId);
            jsonObject.put("shareImg", shareImg);
            jsonObject.put("courseActionId", courseActionId);
            jsonObject.put("video", video);
            jsonObject.put("keyword", keyword);
            jsonObject.put("name", name);
            jsonObject.put("saveType", saveType);
            jsonObject.put("actionCount", actionCount);
            jsonObject.put("grade", grade);
            jsonObject.put("sourceType", sourceType);
            jsonObject.put("courseDuration", courseDuration);
            jsonObject.put("coursePosition", coursePosition);
            JSONArray jsonArray = new JSONArray();
            // An empty list leaves the array empty, so the key is still written, as [].
            if (!courseActionDetailList.isEmpty()) {
                for (CourseActionDetail data : courseActionDetailList) {
                    jsonArray.put(data.toJson());
                }
            }
            jsonObject.put("courseActionDetailList", jsonArray);
            // Broadcast entries are converted the same way, in list order, under their own key.
            JSONArray jsonArray1 = new JSONArray();
            if (!courseBroadcastList.isEmpty()) {
                for (CourseBroadcastBean data : courseBroadcastList) {
                    jsonArray1.put(data.toJson());
                }
            }
            jsonObject.put("courseBroadcastList", jsonArray1);
            jsonObject.put("courseBroadcastPos", courseBroadcastPos);
            jsonObject.put("courseBroadcastData", courseBroadcastData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "SportCourseEntity{" +
                "courseId=" + courseId +
                ", shareImg='" + shareImg + '\'' +
                ", courseActionId=" + courseActionId +
                ", video='" + video + '\'' +
                ", keyword='" + keyword + '\'' +
                ", name='" + name + '\'' +
                ", saveType=" + saveType +
                ", actionCount=" + actionCount +
                ", grade=" + grade +
                ", sourceType=" + sourceType +
                ", courseDuration=" + courseDuration +
                ", coursePosition=" + coursePosition +
                ", courseActionDetailList=" + courseActionDetailList +
                ", courseBroadcastList=" + courseBroadcastList +
                ", courseBroadcastPos=" + courseBroadcastPos +
                ", courseBroadcastData=" + courseBroadcastData +
                '}';
    }

    /**
     * Sets only the description fields. Duration, position and both broadcast values stay 0, and
     * both lists stay empty until set.
     */
    public SportCourseEntity(long courseId, String shareImg, long courseActionId, String video, String keyword,String name, int saveType, int actionCount, int grade, int sourceType) {
        this.courseId = courseId;
        this.shareImg = shareImg;
        this.courseActionId = courseActionId;
        this.video = video;
        this.keyword = keyword;
        this.name = name;
        this.saveType = saveType;
        this.actionCount = actionCount;
        this.grade = grade;
        this.sourceType = sourceType;
    }

    /**
     * Keeps every default: zeros, empty strings and empty lists.
     */
    public SportCourseEntity() {
    }

    /**
     * A Parcel holds no field names, so values are written in a fixed order that the Parcel
     * constructor reads back slot for slot. Swapping two writes would shift every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.courseId);
        dest.writeString(this.shareImg);
        dest.writeLong(this.courseActionId);
        dest.writeString(this.video);
        dest.writeString(this.keyword);
        dest.writeString(this.name);
        dest.writeInt(this.saveType);
        dest.writeInt(this.actionCount);
        dest.writeInt(this.grade);
        dest.writeInt(this.sourceType);
        dest.writeInt(this.courseDuration);
        dest.writeInt(this.coursePosition);
        // writeTypedList pairs with createTypedArrayList and the element type's CREATOR on the
        // read side.
        dest.writeTypedList(courseActionDetailList);
        dest.writeTypedList(courseBroadcastList);
        dest.writeInt(this.courseBroadcastPos);
        dest.writeInt(this.courseBroadcastData);
    }

    /**
     * Mirrors writeToParcel line by line, using the same read method type for each slot (long,
     * String or int).
     */
    protected SportCourseEntity(Parcel in) {
        this.courseId = in.readLong();
        this.shareImg = in.readString();
        this.courseActionId = in.readLong();
        this.video = in.readString();
        this.keyword = in.readString();
        this.name = in.readString();
        this.saveType = in.readInt();
        this.actionCount = in.readInt();
        this.grade = in.readInt();
        this.sourceType = in.readInt();
        this.courseDuration = in.readInt();
        this.coursePosition = in.readInt();
        // Both lists are replaced by new lists built from the parcel, not merged into the
        // defaults.
        this.courseActionDetailList = in.createTypedArrayList(CourseActionDetail.CREATOR);
        this.courseBroadcastList = in.createTypedArrayList(CourseBroadcastBean.CREATOR);
        this.courseBroadcastPos = in.readInt();
        this.courseBroadcastData = in.readInt();
    }

    /**
     * Android looks up this static field to rebuild entities. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of the requested size with empty slots.
     */
    public static final Creator<SportCourseEntity> CREATOR = new Creator<SportCourseEntity>() {
        @Override
        public SportCourseEntity createFromParcel(Parcel source) {
            return new SportCourseEntity(source);
        }

        @Override
        public SportCourseEntity[] newArray(int size) {
            return new SportCourseEntity[size];
        }
    };
}

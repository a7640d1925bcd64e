/*
 * Holds nine camera capture options and maps them to JSON keys through Gson's SerializedName
 * annotations. Only targetWidth and targetHeight can change after construction. All nine fields
 * take part in equals, hashCode and toString, and component1 to component9 return them in
 * constructor order.
 */
package camera;

import com.google.gson.annotations.SerializedName;

public final class CameraParameters
{
    @SerializedName("encodingType")
    private final int encodingType;
    /**
     * Serialized under the key "mQuality" rather than "quality", so JSON read or written by Gson
     * must use that name.
     */
    @SerializedName("mQuality")
    private final int quality;

    public CameraParameters(int quality, int targetWidth, int targetHeight, int encodingType, int mediaType, boolean allowEdit, boolean correctOrientation, boolean saveToPhotoAlbum, 
            boolean includeMetadata)
    {
        this.quality = quality;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.encodingType = encodingType;
        this.mediaType = mediaType;
        this.allowEdit = allowEdit;
        this.correctOrientation = correctOrientation;
        this.saveToPhotoAlbum = saveToPhotoAlbum;
        this.includeMetadata = includeMetadata;
    }

    public final boolean isAllowEdit()
    {
        return allowEdit;
    }

    public final boolean isCorrectOrientation()
    {
        return correctOrientation;
    }

    public final int getEncodingType()
    {
        return encodingType;
    }

    public final int getQuality()
    {
        return quality;
    }

    /**
     * Compares the nine fields one by one and returns false at the first mismatch. Any argument
     * that is not a CameraParameters, null included, fails the instanceof test.
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof CameraParameters))
            return false;
        obj = (CameraParameters)obj;
        if (quality != ((CameraParameters) (obj)).quality)
            return false;
        if (targetWidth != ((CameraParameters) (obj)).targetWidth)
            return false;
        if (targetHeight != ((CameraParameters) (obj)).targetHeight)
            return false;
        if (encodingType != ((CameraParameters) (obj)).encodingType)
            return false;
        if (mediaType != ((CameraParameters) (obj)).mediaType)
            return false;
        if (allowEdit != ((CameraParameters) (obj)).allowEdit)
            return false;
        if (correctOrientation != ((CameraParameters) (obj)).correctOrientation)
            return false;
        if (saveToPhotoAlbum != ((CameraParameters) (obj)).saveToPhotoAlbum)
            return false;
        return includeMetadata == ((CameraParameters) (obj)).includeMetadata;
    }

    /**
     * The componentN getters follow the constructor parameter order, from 1 for quality to 9 for
     * includeMetadata. Keep the two in step if parameters are added or reordered.
     */
    public final int component1()
    {
        return quality;
    }

    public final int component2()
    {
        return targetWidth;
    }

    public final int component3()
    {
        return targetHeight;
    }

    public final int component4()
    {
        return encodingType;
    }

    public final int component5()
    {
        return mediaType;
    }

    public final boolean component6()
    {
        return allowEdit;
    }

    public final boolean component7()
    {
        return correctOrientation;
    }

    public final boolean component8()
    {
        return saveToPhotoAlbum;
    }

    public final boolean component9()
    {
        return includeMetadata;
    }

    public final boolean isIncludeMetadata()
    {
        return includeMetadata;
    }

    public final boolean isSaveToPhotoAlbum()
    {
        return saveToPhotoAlbum;
    }

    public final int getTargetHeight()
    {
        return targetHeight;
    }

    public final int getTargetWidth()
    {
        return targetWidth;
    }

    /**
     * Folds the fields in constructor order, multiplying by 31 at each step. Integer.hashCode
     * returns the int itself, and Boolean.hashCode gives 1231 for true and 1237 for false. For
     * example, quality 80 and targetWidth 100 start the sum as 80*31+100 = 2580. It must use the
     * same fields as equals.
     */
    public int hashCode()
    {
        return (((((((Integer.hashCode(quality) * 31 + Integer.hashCode(targetWidth)) * 31 + Integer.hashCode(targetHeight)) * 31
                + Integer.hashCode(encodingType)) * 31 + Integer.hashCode(mediaType)) * 31 + Boolean.hashCode(allowEdit)) * 31
                + Boolean.hashCode(correctOrientation)) * 31 + Boolean.hashCode(saveToPhotoAlbum)) * 31 + Boolean.hashCode(includeMetadata);
    }

    /**
     * Changing the target size changes the results of equals and hashCode, so an instance already
     * stored as a hash key is no longer found under its old hash.
     */
    public final void setTargetHeight(int targetHeight)
    {
        this.targetHeight = targetHeight;
    }

    public final void setTargetWidth(int targetWidth)
    {
        this.targetWidth = targetWidth;
    }

    /**
     * The field names in the output match the JSON keys, including mQuality.
     */
    public String toString()
    {
        return (new StringBuilder("IONCAMRCameraParameters(mQuality=")).append(quality).append(", targetWidth=").append(targetWidth).append(", targetHeight=").append(targetHeight).append(", encodingType=").append(encodingType).append(", mediaType=").append(mediaType).append(", allowEdit=").append(allowEdit).append(", correctOrientation=").append(correctOrientation).append(", saveToPhotoAlbum=").append(saveToPhotoAlbum).append(", includeMetadata=").append(includeMetadata).append(")").toString();
    }

    /**
     * Unlike the other fields, the two target sizes are not final because of their setters.
     */
    @SerializedName("targetWidth")
    private int targetWidth;
    @SerializedName("targetHeight")
    private int targetHeight;
    @SerializedName("mediaType")
    private final int mediaType;
    @SerializedName("allowEdit")
    private final boolean allowEdit;
    @SerializedName("correctOrientation")
    private final boolean correctOrientation;
    @SerializedName("saveToPhotoAlbum")
    private final boolean saveToPhotoAlbum;
    @SerializedName("includeMetadata")
    private final boolean includeMetadata;
}

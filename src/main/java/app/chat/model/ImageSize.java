package app.chat.model;

import com.google.gson.annotations.SerializedName;

/**
 * Parsed image size
 */
public final class ImageSize {

    /**
     * Image width
     */
    @SerializedName("width")
    private Integer width = null;

    /**
     * Image height
     */
    @SerializedName("height")
    private Integer height = null;
}

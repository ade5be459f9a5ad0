/*
 * Holds one image's id, thumbnail and full-size paths, and a selection flag. The class is
 * serializable.
 */
package com.nortadex.onefirstmai.activity.nearby;

import java.io.Serializable;

public class ImageItem implements Serializable{
    public String imageId;
    public String thumbnailPath;//缩略图路径
    public String imagePath;//原图路径
    public boolean isSelected = false;//是否被选中
}

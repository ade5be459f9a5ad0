/*
 * Holds a folder's name, its image items, and a count field for them.
 */
package com.nortadex.onefirstmai.activity.nearby;

import java.util.List;

public class ImageBucket {
    public int count = 0;//文件夹内的图片数量
    public String bucketName;//文件夹名称
    public List<ImageItem> imageList;//图片列表
    
}

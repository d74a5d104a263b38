package wd.android.zxing.picture.util;

/**
 * One picture of an ImageBucket.
 */
public class ImageItem {
}

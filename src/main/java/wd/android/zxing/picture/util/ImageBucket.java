/*
 * Holds a named group of image items; count starts at zero and this class never updates it.
 */
package wd.android.zxing.picture.util;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;

}

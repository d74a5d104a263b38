/*
 * Result codes 0 to 4 for moving between episodes of a series, each distinct so callers can switch
 * on them.
 */
package wd.android.app.global;

public class Tag {

	/**
	 * 剧集播放成功
	 */
	public static final int playSubsetSuccess = 0;
	/**
	 * 连续剧只有一集
	 */
	public static final int onlyOneSubset = 1;
	/**
	 * 已经播放了最后一集了
	 */
	public static final int havePlayLastSubset = 2;
	/**
	 * 没有分集
	 */
	public static final int noSubset = 3;
	/**
	 * 已经播放了第一集
	 */
	public static final int havePlayFirstSubset = 4;

}

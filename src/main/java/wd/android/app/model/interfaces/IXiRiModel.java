package wd.android.app.model.interfaces;

/**
 * 喜日相关接口
 *
 */
public interface IXiRiModel {

	// 是否需要安装喜日
	public boolean ifNeedInstallXiri();

	// 开始检测Xiri是否安装
	public void startCheckXiri();

	// 安装喜日
	public void installXiri(int apkIndex);

}

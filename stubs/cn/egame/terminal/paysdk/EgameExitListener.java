package cn.egame.terminal.paysdk;

/**
 * 替身：电信计费 SDK 的退出回调接口。
 */
public interface EgameExitListener {

	void exit();

	void cancel();
}

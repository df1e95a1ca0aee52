package cn.egame.terminal.paysdk;

import java.util.Map;

/**
 * 替身：电信计费 SDK 的支付回调接口。
 */
public interface EgamePayListener {

	void paySuccess(Map<String, String> params);

	void payFailed(Map<String, String> params, int errorInt);

	void payCancel(Map<String, String> params);
}

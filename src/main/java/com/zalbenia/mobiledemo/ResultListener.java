package com.zalbenia.mobiledemo;

/**
 * 支付结果：0 成功，1 失败，2 取消。
 */
public interface ResultListener {

	void result(int flag);
}

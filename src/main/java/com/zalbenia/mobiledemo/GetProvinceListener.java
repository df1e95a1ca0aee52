package com.zalbenia.mobiledemo;

/**
 * SIM卡所属省份回调
 */
public interface GetProvinceListener {
}

/*
 * Static wrappers over android.util.Log. The single-argument methods take the caller's class from
 * the current stack and use it as the tag. print, printError, printMyLog and printCallHierarchy
 * also add the caller's class, method, file and line to the message. The two-argument overloads
 * pass tag and message straight to Log. The stack positions are fixed, so each helper is only
 * correct when called directly from one of these public methods.
 */
package com.zalbenia.mobiledemo;

import android.util.Log;

/**
 * 日志工具
 */
public final class LogUtils {

    public static final boolean DEBUG_SYSOUT = false;// 是否输出日志到控制台
    public static final int DEBUG_LEVEL = 0; // 日志显示级别

    /**
     * Throwing here means even a reflective instantiation fails, so the class is used only through
     * its static methods.
     */
    private LogUtils() {
        throw new Error("Do not need instantiate!");
    }

    private static String callMethodAndLine() {
        String result = "at ";
        // Index 2 skips this method (0) and the public LogUtils method that called it (1), which
        // leaves the app code that logged. Wrapping the call in one more helper would shift the
        // result to that helper. A call from Foo.run at Foo.java:42 yields "at
        // Foo.run(Foo.java:42)  " with the class's full name in front of run.
        StackTraceElement callStack = new Exception().getStackTrace()[2];
        result += callStack.getClassName() + ".";
        result += callStack.getMethodName();
        result += "(" + callStack.getFileName();
        result += ":" + callStack.getLineNumber() + ")  ";
        return result;
    }

    /**
     * 日志消息
     * 
     * @param message
     *            日志内容
     */
    public static void d(Object message) {
        // A null message is logged as the literal text obj == null instead of throwing.
        Log.d(getClassName(), message == null ? "obj == null" : message.toString());
    }

    /**
     * 日志消息
     * 
     * @param tag 标签
     *            
     * @param message
     *            日志内容
     */
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
    /**
     * 错误日志
     * 
     * @param message
     *            日志内容
     */
    public static void e(Object message) {
        Log.e(getClassName(), message == null ? "obj == null" : message.toString());
    }
    /**
     * 错误日志
     * 
     * @param tag 标签
     *            
     * @param message
     *            日志内容
     */
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * 信息日志，标签固定为 ZALBENIA
     * 
     * @param message
     *            日志内容
     */
    public static void i(Object message) {
        Log.i("ZALBENIA", message == null ? "obj == null" : message.toString());
    }

    /**
     * 信息日志
     * @param tag 标签
     *            
     * @param message
     *            日志内容
     */
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    /**
     * 记录调用
     */
    public static void print() {
        Log.v(getClassName(), callMethodAndLine());
    }
    /**
     * 记录调用
     * @param message
     */
    public static void print(Object message) {
        String TAG = getClassName();
        String method = callMethodAndLine();
        // String concatenation turns a non-null message into its toString. A null one is replaced
        // by ## so the caller's location still appears after the separator.
        Log.d(TAG, message != null ? message + "                    ----    " + method
                : " ##                 ----    " + method);
    }

    /**
     * 记录调用顺序
     */
    public static void printCallHierarchy() {
        String TAG = getClassName();
        Log.v(TAG, callMethodAndLine() + getCallHierarchy());
    }

    /**
     * 记录调用
     * @param message
     */
    public static void printError(Object message) {
        String TAG = getClassName();
        String method = callMethodAndLine();
        Log.e(TAG, message != null ? message + "                    ----    " + method
                : " ##                     ----    " + method);
    }
    /**
     * 记录调用
     * @param message
     */
    public static void printMyLog(Object message) {
        String method = callMethodAndLine();
        Log.d("MYLOG", message != null ? message + "                    ----    " + method
                : " ##                 ----    " + method);
    }

    public static void v(Object message) {
        Log.v(getClassName(), message == null ? "obj == null" : message.toString());
    }
    

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void w(Object message) {
        Log.w(getClassName(), message == null ? "obj == null" : message.toString());
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void wtf(Object message) {
        Log.wtf(getClassName(), message == null ? "obj == null" : message.toString());
    }

    public static void wtf(String tag, String message) {
        Log.wtf(tag, message);
    }

    private static String getCallHierarchy() {
        String result = "";
        StackTraceElement[] calls = new Exception().getStackTrace();
        // Starts at 2 to drop this method and printCallHierarchy, so the list begins with the
        // logging caller and runs outward to the thread's entry point. Each frame is a segment
        // prefixed with a carriage return and a tab.
        for (int i = 2; i < calls.length; i++) {
            result += "\r\t" + calls[i].getClassName() + "." + calls[i].getMethodName()
                    + "():" + calls[i].getLineNumber();
        }
        return result;
    }

    private static String getClassName() {
        // Same index rule as callMethodAndLine: the frame two levels up is the class that called
        // the public logging method, and it becomes the tag.
        return new Exception().getStackTrace()[2].getClassName();
    }

}

/*
 * Logging front end that sends every message to native code. The native side also takes the log
 * file name, the storage path and cache clearing. The helpers a, d, e, i, w and v map to
 * android.util.Log priority constants. The two-argument forms call the native log inside a try.
 * The Throwable forms append the stack trace to the message and hand it to the same native call.
 */
package com.belleria.idauth;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LLog {

    static {
        System.loadLibrary("zqzn_idauth");
    }

    //设置日志文件名字，
    //是覆盖原来的日志文件，还是追加到现有的日志文件
    // true覆盖，false追加
    public static native void setLogFileName(String filePath,boolean isCover);
    public static native void log(int priority, String tag, String msg);
    public static native void setSDPath(String path);
    public static native void clearLogCache();


    /**
     * Catches Exception only. An Error such as UnsatisfiedLinkError is not an Exception, so it
     * passes through here; only d catches it.
     */
    public static void a(String tag, String msg){
        try {
            log(Log.ASSERT, tag, msg);
        } catch (Exception e){

        }
    }

    public static void a(String tag, String msg, Throwable tr){
        // Relies on the four-argument log, which wraps the native call in its own try.
        log(Log.ASSERT, tag, msg, tr);
    }

    /**
     * This is the only helper whose catch covers an unloaded or missing native method.
     */
    public static void d(String tag, String msg){
        try {
            log(Log.DEBUG, tag, msg);
        } catch (UnsatisfiedLinkError e){

        }
    }

    public static void d(String tag, String msg, Throwable tr){
        log(Log.DEBUG, tag, msg, tr);
    }

    public static void e(String tag, String msg){
        try {
            log(Log.ERROR, tag, msg);
        } catch (Exception e){

        }
    }

    public static void e(String tag, String msg, Throwable tr){
        log(Log.ERROR, tag, msg, tr);
    }

    public static void i(String tag, String msg){
        try {
            log(Log.INFO, tag, msg);
        } catch (Exception e){

        }
    }

    public static void i(String tag, String msg, Throwable tr){
        log(Log.INFO, tag, msg, tr);
    }

    public static void w(String tag, String msg){
        try {
            log(Log.WARN, tag, msg);
        } catch (Exception e){

        }
    }

    public static void w(String tag, String msg, Throwable tr){
        log(Log.WARN, tag, msg, tr);
    }

    public static void v(String tag, String msg){
        try {
            log(Log.VERBOSE, tag, msg);
        } catch (Exception e){

        }
    }

    public static void v(String tag, String msg, Throwable tr){
        log(Log.VERBOSE, tag, msg, tr);
    }

    public static void log(int priority, String tag, String msg, Throwable tr){
        // Builds the message followed by the stack trace with no separator. For example, "fail"
        // plus an IOException gives "failjava.io.IOException...".
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.append(msg);
        // tr must not be null: printStackTrace on null throws before the try is reached.
        tr.printStackTrace(pw);
        try {
            log(priority, tag, sw.toString());
        }catch (Exception e){

        }
    }

}

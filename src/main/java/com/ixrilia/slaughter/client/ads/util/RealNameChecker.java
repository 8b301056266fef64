/*
 * Singleton that asks the server whether the current user has passed face recognition and, if not,
 * shows a dialog offering ValidatePhoneActivity. The call is asynchronous, and the answer is read
 * from a flag field in a raw JSON body.
 */
package com.ixrilia.slaughter.client.ads.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.module.activity.ValidatePhoneActivity;
import com.ixrilia.slaughter.client.ads.net.RetrofitManager;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks face/ifFaceRecognition whether the user has passed the real-name check; if not, offers to
 * go to ValidatePhoneActivity.
 */
public class RealNameChecker {
    private static final RealNameChecker instance = new RealNameChecker();

    public static RealNameChecker getInstance() {
        return instance;
    }

    public void checkRealName(final Activity activity) {
        // Without a loaded user, the request still goes out with an empty user id.
        String userId = God.sInfoBean == null ? "" : God.sInfoBean.getUsrid();
        RetrofitManager.getService(activity).ifFaceRecognition(God.TOKEN, userId, "").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Only the exact string "true" counts as passed. A missing body, a non-JSON
                    // body or a missing flag throws and is swallowed below, so no dialog appears.
                    String flag = new JSONObject(response.body().string()).getString("flag");
                    // Skips the dialog when the activity is already finishing, so no dialog is
                    // attached to a window that is going away.
                    if (!"true".equals(flag) && !activity.isFinishing()) {
                        new AlertDialog.Builder(activity)
                                .setTitle("您还未实名认证")
                                .setMessage("实名认证以后才能签署对账单和合同")
                                .setPositiveButton("认证", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityNavigator.start(activity, ValidatePhoneActivity.class);
                                    }
                                })
                                .setNegativeButton("以后再说", null)
                                .show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}

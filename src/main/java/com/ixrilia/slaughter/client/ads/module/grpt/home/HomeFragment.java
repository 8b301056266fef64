/*
 * Builds the personal-centre screen: menu items that open password, phone, deposit, address,
 * verification and about screens, plus a sign-out action and a version check. On creation it
 * injects the presenter and asks the server for real-name verification data directly through
 * Retrofit. It also requests the unread-notice count through the presenter, whose replies arrive
 * in showResult keyed by a flag string. Unread notices are read from the "sp" preferences as two
 * lists: forced ones pop up at once, one at a time, and reminders wait behind a floating button.
 * Each dismissed notice leaves its list, the trimmed list is written back to preferences, and the
 * next one is shown until the list is empty.
 */
package com.ixrilia.slaughter.client.ads.module.grpt.home;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrilia.slaughter.client.ads.LoginActivity;
import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.RegisterActivity;
import com.ixrilia.slaughter.client.ads.base.BaseFragment;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.NoticeInfoNotReadBean;
import com.ixrilia.slaughter.client.ads.entity.UpdataUserBean;
import com.ixrilia.slaughter.client.ads.entity.operationBean;
import com.ixrilia.slaughter.client.ads.module.mvp.AppModule;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerDataComponent;
import com.ixrilia.slaughter.client.ads.module.activity.AuthInfoActivity;
import com.ixrilia.slaughter.client.ads.module.activity.EditPassWordActivity;
import com.ixrilia.slaughter.client.ads.module.activity.ValidatePhoneActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AboutUsActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AddressActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AdvertisementActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.NewDepositActivity;
import com.ixrilia.slaughter.client.ads.net.ApiService;
import com.ixrilia.slaughter.client.ads.ui.ItemLayout;
import com.ixrilia.slaughter.client.ads.ui.NoticeDialog;
import com.ixrilia.slaughter.client.ads.util.CallbackHolder;
import com.ixrilia.slaughter.client.ads.util.StringUtil;
import com.ixrilia.slaughter.client.ads.util.UpdateManager;
import com.ixrilia.slaughter.client.ads.util.UrlConfig;
import com.ixrilia.slaughter.client.ads.widget.ActivityManager2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HomeFragment extends BaseFragment implements Contract.View2 {

    /**
     * Filled by HomeFragmentMembersInjector. The second argument of request is the same flag
     * string that showResult and showError switch on.
     */
    ResultCallback presenter;
    private ItemLayout passwordItem;
    private TextView nameView;
    private ItemLayout addressItem;
    private ItemLayout authItem;
    private ItemLayout phoneVerifyItem;
    private ItemLayout depositItem;
    private ItemLayout aboutItem;
    private ItemLayout telItem;
    /**
     * Holds the AUTO_ISCHECK flag that sign-out turns off.
     */
    private SharedPreferences userPrefs;
    /**
     * The "sp" file holds the two persisted notice lists and the cached updataUserBean JSON read
     * in applyAuthStatus.
     */
    private SharedPreferences spPrefs;
    private UpdataUserBean updateUser;
    private RelativeLayout basicsLayout;
    private RelativeLayout versionLayout;
    private TextView basicsRightText;
    private TextView signOutView;
    private TextView versionView;
    private ImageView basicsRightImage;
    private FloatingActionButton floatButton;
    private ValueAnimator floatAnimator;
    private final String logTag = "Log";
    private Gson gson;
    /**
     * Replaced in initData by the list parsed from preferences, and shrunk as notices are
     * confirmed or closed.
     */
    private List<NoticeInfoNotReadBean.InfosBean> forceList = new ArrayList<>();
    private List<NoticeInfoNotReadBean.InfosBean> remindList = new ArrayList<>();
    /**
     * Id of the notice last confirmed or closed. removeSelectedNotice reads it, so it must be set
     * before that call.
     */
    private String selectedNoticeId = "";
    /**
     * Chooses which list the dialog callbacks and the saveNoticeRead result act on. In the dialog
     * listener, any value other than "force" is treated as "remind".
     */
    private String noticeMode = "force";

    @Override
    protected void initContent(View v) {
        // Must run before the presenter.request call below, because presenter stays null until the
        // injector fills it.
        DaggerDataComponent.builder().appModule(new AppModule(this,getActivity())).build().inject(this);
        passwordItem = (ItemLayout) v.findViewById(R.id.il_xgmm);
        nameView = (TextView) v.findViewById(R.id.tv_name);
        addressItem = (ItemLayout) v.findViewById(R.id.il_ddwh);
        authItem = (ItemLayout) v.findViewById(R.id.il_smyz);
        phoneVerifyItem = (ItemLayout) v.findViewById(R.id.il_yzsj);
        depositItem = (ItemLayout) v.findViewById(R.id.il_bzjjn);
        aboutItem = (ItemLayout) v.findViewById(R.id.il_me);
        telItem = (ItemLayout) v.findViewById(R.id.il_tel);
        basicsLayout = (RelativeLayout) v.findViewById(R.id.rv_basics);
        basicsRightText = (TextView) v.findViewById(R.id.tv_basics_right);
        basicsRightImage = (ImageView) v.findViewById(R.id.iv_basics_right);
        signOutView = (TextView) v.findViewById(R.id.tv_sign_out);
        floatButton = (FloatingActionButton) v.findViewById(R.id.fa);
        versionLayout = (RelativeLayout) v.findViewById(R.id.rv_ver);
        versionView = (TextView) v.findViewById(R.id.tv_ver);
        // The version label is set from a fixed string rather than read from the package.
        versionView.setText("1.3.2");
        // Asynchronous. Its response replaces whatever click handler authItem has when it arrives,
        // including the default set in initListeners.
        loadAuthInfo();

        // The reply lands in showResult under "countNoticeInfoNotRead" and toggles the red dot on
        // the title bar's right image.
        presenter.request(getModel().countNoticeInfoNotRead(God.TOKEN), "countNoticeInfoNotRead");
    }

    @Override
    protected void initData() {
        userPrefs = getActivity().getSharedPreferences("userInfoSnzd", Context.MODE_PRIVATE);
        spPrefs = getActivity().getSharedPreferences("sp", Context.MODE_PRIVATE);
        setTitleBar("个人中心", 8);
        // Tapping this image reaches onBarThirdClick, which opens AdvertisementActivity.
        titleBar.setRightImg(R.drawable.advertisement);

        if (God.sInfoBean != null) {
            nameView.setText(God.sInfoBean.getKf_name());
        }
        // Moves the button from its resting offset to 100 pixels and back over one second. A
        // repeat count of 1 plays this twice; for example, with y 0 the button goes 0→100→0 two
        // times.
        float y = floatButton.getTranslationY();
        floatAnimator = ObjectAnimator.ofFloat(floatButton, "translationY", y, 100, y);
        floatAnimator.setDuration(1000);
        floatAnimator.setRepeatCount(1);

        // These lists are written back by the dialog callbacks and by showResult, so notices
        // already dismissed do not return on the next visit.
        String forceString = spPrefs.getString("other_force_list", "");
        String remindString = spPrefs.getString("other_remind_list", "");
        forceList = StringUtil.toNoticeList(forceString);
        remindList = StringUtil.toNoticeList(remindString);

        // Reminders only reveal and bounce the floating button; they open when it is tapped.
        if (remindList.size() > 0) {
            floatButton.setImageResource(R.drawable.ad_float);
            floatButton.show();
            floatAnimator.start();
        }

        // noticeMode is set first so the dialog callbacks act on forceList.
        if (forceList.size() > 0) {
            noticeMode = "force";
            showNoticeDialog(forceList);
        }

    }

    @Override
    protected void onBarThirdClick() {
        super.onBarThirdClick();
        startActivity(new Intent(getActivity(), AdvertisementActivity.class));
    }

    /**
     * 查询实名认证信息，按认证结果设置实名认证入口的点击行为
     */
    private void loadAuthInfo() {
        // A separate Retrofit instance built per call, so this reply bypasses the presenter and
        // showResult.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlConfig.apiBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiService apiService = retrofit.create(ApiService.class);

        // An empty user id is sent when no user info is loaded.
        Call<ResponseBody> call = apiService.ifFaceRecognition(God.TOKEN, God.sInfoBean == null ? "" : God.sInfoBean.getUsrid(), "");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Any failure here (null body, unparsable JSON, missing keys, empty info
                    // array) is caught below and only printed, leaving authItem's handler
                    // unchanged.
                    String string = response.body().string();
                    Log.e(logTag, "onResponse" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    String flag = jsonObject.getString("flag");
                    // Flag "true" means verified. The first info entry's fields are captured as
                    // final locals so the click handler can pass them to AuthInfoActivity.
                    if ("true".equals(flag)) {
                        authItem.setTvRightText("已认证");

                        JSONArray info = jsonObject.getJSONArray("info");
                        JSONObject jsonObjectInfo = (JSONObject) info.get(0);
                        final String vouName = jsonObjectInfo.getString("vou_name");
                        final String idNo = jsonObjectInfo.getString("id_no");
                        final String bankCard = jsonObjectInfo.getString("bank_card");
                        final String vouPhone = jsonObjectInfo.getString("vou_phone");

                        authItem.setItemClick(new CallbackHolder.ActionCallback() {
                            @Override
                            public void onComplete() {
                                Intent intent = new Intent(getActivity(), AuthInfoActivity.class);

                                intent.putExtra("name", vouName);
                                intent.putExtra("id_no", idNo);
                                intent.putExtra("bank_card", bankCard);
                                intent.putExtra("vou_phone", vouPhone);

                                startActivity(intent);
                            }
                        });

                    } else {
                        // Unverified users are sent to phone validation.
                        authItem.setItemClick(new CallbackHolder.ActionCallback() {
                            @Override
                            public void onComplete() {
                                navigateTo(ValidatePhoneActivity.class);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only a toast is shown; authItem keeps whatever handler it already has.
                Toast.makeText(getContext(), "请求失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void initListeners() {
        passwordItem.setItemClick(new CallbackHolder.ActionCallback() {
            @Override
            public void onComplete() {
                Intent intent = new Intent(getActivity(), EditPassWordActivity.class);
                intent.putExtra("type", "n");
                startActivity(intent);
            }
        });

        phoneVerifyItem.setItemClick(new CallbackHolder.ActionCallback() {
            @Override
            public void onComplete() {
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                // RegisterActivity is reused for editing, selected by type "updata". The basics
                // row below opens the same screen.
                intent.putExtra("type", "updata");
                startActivity(intent);
            }
        });
        depositItem.setItemClick(new CallbackHolder.ActionCallback() {
            @Override
            public void onComplete() {
                Intent intent = new Intent(getContext(), NewDepositActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "add_deposit");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // When a token exists but user info is missing, the type check is skipped and the
        // listeners below are still set.
        if (!TextUtils.isEmpty(God.TOKEN)) {
            // User type "8" loses the deposit entry; applyTypeVisibility hides the password entry
            // for the same type.
            if (God.sInfoBean != null && "8".equals(God.sInfoBean.getType())){
                depositItem.setVisibility(View.GONE);
            }
        }
        basicsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                intent.putExtra("type", "updata");
                startActivity(intent);
            }
        });

        addressItem.setItemClick(new CallbackHolder.ActionCallback() {
            @Override
            public void onComplete() {
                Intent intent = new Intent(getActivity(), AddressActivity.class);
                startActivity(intent);
            }
        });

        // Default handler until loadAuthInfo's response replaces it.
        authItem.setItemClick(new CallbackHolder.ActionCallback() {
            @Override
            public void onComplete() {
                navigateTo(ValidatePhoneActivity.class);
            }
        });

        aboutItem.setItemClick(new CallbackHolder.ActionCallback() {
            @Override
            public void onComplete() {
                navigateTo(AboutUsActivity.class);
            }
        });
        signOutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the in-memory login and token and turns off auto-login before opening the
                // login screen, then calls ActivityManager2's finishAll.
                God.sLogin = null;
                God.TOKEN = "";
                userPrefs.edit().putBoolean("AUTO_ISCHECK", false).commit();
                navigateTo(LoginActivity.class);
                ActivityManager2.getInstance().finishAll();
            }
        });
        versionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateManager.getInstance().checkUpdate(getActivity(), getActivity(), true);
            }
        });

        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Points the dialog callbacks at the reminder list before showing its first entry.
                noticeMode = "remind";
                showNoticeDialog(remindList);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume, reading God.sInfoBean afresh each time.
        applyAuthStatus();
        applyTypeVisibility();
    }

    /**
     * 类型为8时不显示修改密码入口
     */
    private void applyTypeVisibility() {
        // Runs on each resume with no else branch, so the password item is only ever hidden here,
        // never shown again.
        if(God.sInfoBean == null) return;
        if ("8".equals(God.sInfoBean.getType())){
            passwordItem.setLayoutVisibility(View.GONE);
        }
    }

    /**
     * 根据不同的实名认证状态，显示不同的实名认证图标（审核中、审核未通过、其他）
     */
    private void applyAuthStatus() {
        if (God.sInfoBean == null) return;
        String type = God.sInfoBean.getType();
        // Only types "2" and "4" get the basics row. For any other type, the row's visibility is
        // left as the layout set it.
        if (!"2".equals(type) && !"4".equals(type)) return;
        basicsLayout.setVisibility(View.VISIBLE);
        // With ly "1", the status comes from the cached updataUserBean JSON. Any other ly hides
        // the basics row and shows kf_id on the tel item without its right image.
        String ly = God.sInfoBean.getLy();
        spPrefs = getActivity().getSharedPreferences("sp", Context.MODE_PRIVATE);
        if (ly.equals("1")) {
            try {
                String updataUserBean = spPrefs.getString("updataUserBean", "");
                // Exceptions from a missing or malformed cache are swallowed below, leaving the
                // row visible without status text.
                updateUser = new Gson().fromJson(updataUserBean, UpdataUserBean.class);
                basicsLayout.setVisibility(View.VISIBLE);
                if (updateUser.getFlag().equals("true")) {
                    UpdataUserBean.InfoBean info = updateUser.getInfo();
                    if (info == null) {
                        return;
                    }
                    String z_state = info.getZ_state();
                    if (TextUtils.isEmpty(z_state)) {
                        return;
                    }
                    // z_state "9" shows 审核中 and "2" shows 审核未通过. Any other non-empty value swaps
                    // the text for the right image.
                    if (z_state.equals("9")) {
                        basicsRightText.setVisibility(View.VISIBLE);
                        basicsRightImage.setVisibility(View.GONE);
                        basicsRightText.setText("审核中");
                    } else if (z_state.equals("2")) {
                        basicsRightText.setVisibility(View.VISIBLE);
                        basicsRightImage.setVisibility(View.GONE);
                        basicsRightText.setText("审核未通过");
                    } else {
                        basicsRightText.setVisibility(View.GONE);
                        basicsRightImage.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {

            }
        } else {
            basicsLayout.setVisibility(View.GONE);
            telItem.setTvRightText(God.sInfoBean.getKf_id());
            telItem.setImgRightVisible(View.GONE);
        }
    }

    @Override
    public void showResult(String json, String json_flag) {
        switch (json_flag) {
            case "saveNoticeRead": {
                Log.e("saveNoticeRead==", json);
                SharedPreferences.Editor editor = spPrefs.edit();
                operationBean o = new Gson().fromJson(json, operationBean.class);
                // The list was already trimmed in onConfirm and is persisted only once the server
                // reports success. If the flag is not "true", nothing is saved and no further
                // dialog opens, though the in-memory list stays trimmed.
                if ("true".equals(o.getFlag()) && noticeMode.equals("force")) {
                    gson = new Gson();
                    editor.putString("other_force_list", gson.toJson(forceList));
                    editor.commit();

                    if (forceList.size() > 0) {
                        showNoticeDialog(forceList);
                    }

                } else if ("true".equals(o.getFlag()) && noticeMode.equals("remind")) {
                    gson = new Gson();
                    editor.putString("other_remind_list", gson.toJson(remindList));
                    editor.commit();

                    if (remindList.size() > 0) {
                        showNoticeDialog(remindList);
                    } else {
                        // All reminders are handled, so the floating button goes away.
                        floatButton.hide();
                    }

                }
                break;
            }
            case "countNoticeInfoNotRead": {
                Log.e("countNotRead==", json);
                operationBean o = new Gson().fromJson(json, operationBean.class);
                if (o != null) {
                    if ("true".equals(o.getFlag())) {
                        // With no info, the method returns and the red dot keeps its current
                        // state.
                        if (o.getInfo() == null) {
                            return;
                        }
                        // noReadNotice is turned into a number and compared with 0. For example,
                        // "3" shows the red dot and "0" hides it.
                        if (StringUtil.compare(StringUtil.toNumber(o.getInfo().getNoReadNotice()), Double.valueOf(0)) > 0) {
                            titleBar.setRightRedVisibility(View.VISIBLE);
                        } else {
                            titleBar.setRightRedVisibility(View.GONE);
                        }
                    } else {
                        // A reply whose flag is not "true" hides the dot.
                        titleBar.setRightRedVisibility(View.GONE);
                    }
                }
                break;

            }
        }
    }

    @Override
    public void showError(String msg, String json_flag) {
        switch (json_flag) {
            // Errors under any other flag are ignored.
            case "queryUserUnreadMessagesCount": {
                titleBar.setRightRedVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * 显示通知对话框
     */
    private void showNoticeDialog(List<NoticeInfoNotReadBean.InfosBean> list) {
        // Shows the first entry. Each dismissal removes it, so the next call shows the following
        // notice.
        NoticeInfoNotReadBean.InfosBean infosBean = list.get(0);
        /*是否可取消*/
        boolean isCanCancel = true;
        NoticeDialog nd = new NoticeDialog(getActivity(), infosBean, isCanCancel);
        nd.setListener(new NoticeDialog.NoticeDialogListener() {
            @Override
            public void onConfirm(String id_key, NoticeDialog n) {
                // Removes the notice locally first, then reports the read. Persisting the list and
                // showing the next notice wait for the saveNoticeRead reply in showResult.
                selectedNoticeId = id_key;
                Map<String, String> map = new HashMap<>();
                map.put("id_key", id_key);
                n.dismiss();
                if (noticeMode.equals("force")) {
                    removeSelectedNotice(forceList);
                } else {
                    removeSelectedNotice(remindList);
                }
                presenter.request(getModel().saveNoticeRead(God.TOKEN, map), "saveNoticeRead");
            }

            @Override
            public void onClose(String id_key, NoticeDialog n) {
                // Closing reports nothing to the server. The notice is dropped and the list
                // persisted right away, then the next notice is shown or the floating button
                // hidden.
                SharedPreferences.Editor editor = spPrefs.edit();
                selectedNoticeId = id_key;
                n.dismiss();
                gson = new Gson();
                if (noticeMode.equals("force")) {
                    removeSelectedNotice(forceList);
                    editor.putString("other_force_list", gson.toJson(forceList));
                    editor.commit();
                    if (forceList.size() > 0) {
                        showNoticeDialog(forceList);
                    }
                } else {
                    removeSelectedNotice(remindList);
                    editor.putString("other_remind_list", gson.toJson(remindList));
                    editor.commit();
                    if (remindList.size() > 0) {
                        showNoticeDialog(remindList);
                    } else {
                        floatButton.hide();
                    }
                }
            }
        });
        nd.show();
        // Dialog.setCancelable(false) stops back presses and outside taps from dismissing the
        // dialog.
        nd.setCancelable(false);
    }

    /**
     * Drops from the given list the entry whose id_key equals selectedNoticeId. An id not in the
     * list leaves the list unchanged.
     */
    private void removeSelectedNotice(List<NoticeInfoNotReadBean.InfosBean> list) {
        for (int i = 0; i < list.size(); i++) {
            NoticeInfoNotReadBean.InfosBean infosBean = list.get(i);
            if (selectedNoticeId.equals(infosBean.getId_key())) {
                list.remove(i);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_grpt;
    }

}

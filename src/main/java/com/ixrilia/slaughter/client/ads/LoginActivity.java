/*
 * Login screen: it reads an account and password, sends them through the injected presenter to the
 * login service, and on a successful reply stores the user data and opens the main screen. Two
 * preference files are shared statically: userInfoSnzd holds the remember and auto-login flags,
 * the first-run flag and the last credentials, and sp holds the user id and the raw login reply.
 * On first run a permission dialog keeps the login button disabled until the user agrees. When
 * both flags are saved, login starts by itself while the widgets are set up.
 */
package com.ixrilia.slaughter.client.ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.net.RetrofitManager;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.Login;
import com.ixrilia.slaughter.client.ads.module.mvp.PresenterModule;
import com.ixrilia.slaughter.client.ads.module.mvp.DaggerActivityComponent;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AWAgreementActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.WebViewActivity;
import com.ixrilia.slaughter.client.ads.util.ToastUtils;
import com.ixrilia.slaughter.client.ads.util.StringUtil;
import com.ixrilia.slaughter.client.ads.util.UrlConfig;
import com.ixrilia.slaughter.client.ads.widget.dialog.PermissionDialog;
import com.ixrilia.slaughter.client.ads.widget.view.TextChangeWatcher;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity implements Contract.View2 {
  /**
   * Filled by the Dagger component built in initData; every request, typed or tourist, goes
   * through it tagged "login", and the reply comes back to showResult or showError.
   */
  @Inject
  ResultCallback presenter;
  private EditText nameEdit, passwordEdit;
  public ImageView cleanNameIcon, cleanPasswordIcon;
  private Button loginButton;
  private CheckBox rememberCheck, autoLoginCheck;
  public CheckBox eyeCheck;
  private TextView versionText, registerText, touristText, roleText;
  private RelativeLayout exchangeLayout;
  /**
   * Role picked with exchangeLayout; true sends identity_type 1 and false sends 2.
   */
  private boolean ordinaryUser = true;
  /**
   * Public and static, so other classes can reach them; both are assigned in initData before
   * checkFirstRun reads them.
   */
  public static SharedPreferences preferences, appprefences;
  private static String secondtext = "\u767b\u5f55\u6ce8\u518c\u5373\u8868\u793a\u540c\u610f\u7528\u6237\u534f\u8bae\u3001\u9690\u79c1\u6761\u6b3e";   //"登录注册即表示同意用户协议、隐私条款"
  /**
   * Set to false by a button tap before attemptLogin; the auto-login in initWidgets leaves it
   * unchanged.
   */
  public static boolean isAutoFlag;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_login;
  }
  @Override
  public void initData(Bundle savedInstanceState) {

    // Injection has to come first so that presenter is set before any listener or the auto-login
    // can call it.
    DaggerActivityComponent.builder().presenterModule(new PresenterModule(this, this)).build().inject(this);
    nameEdit = findViewById(R.id.et_name);
    passwordEdit = findViewById(R.id.et_passw);
    rememberCheck = findViewById(R.id.cb_remeber);
    versionText = findViewById(R.id.tv_version);
    autoLoginCheck = findViewById(R.id.cb_zd);
    loginButton = findViewById(R.id.btn_login);
    registerText = findViewById(R.id.tv_register);
    touristText = findViewById(R.id.tv_tourist);
    exchangeLayout = findViewById(R.id.rv_exchange);
    roleText = findViewById(R.id.tv_ordinary);
    cleanNameIcon = findViewById(R.id.img_clean_name);
    cleanPasswordIcon = findViewById(R.id.img_clean_word);
    eyeCheck = findViewById(R.id.check_box_eye);

    preferences = getSharedPreferences("userInfoSnzd", MODE_PRIVATE);
    appprefences = getSharedPreferences("sp", MODE_PRIVATE);

    // Runs after the views are bound because it enables or disables loginButton.
    checkFirstRun(this);

  }
  @Override
  protected void initWidgets() {
    setBarVisibility(View.GONE);
    initStatusBar();
    // The fields are filled in only while remember is on. Auto-login also needs AUTO_ISCHECK and
    // then calls attemptLogin, which sends a request only when both filled fields are non-blank.
    if (preferences.getBoolean("ISCHECK", false) == true) {
      rememberCheck.setChecked(true);
      nameEdit.setText(preferences.getString("USER_NAME", ""));
      passwordEdit.setText(preferences.getString("PASSWORD", ""));
      if (preferences.getBoolean("AUTO_ISCHECK", false) == true) {
        autoLoginCheck.setChecked(true);
        attemptLogin();
      }
    }
    // Each toggle is committed at once, so the flag is kept even if no login follows; unchecking
    // remember leaves the stored name and password on disk.
    rememberCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (rememberCheck.isChecked()) {
          preferences.edit().putBoolean("ISCHECK", true).commit();
        } else {
          preferences.edit().putBoolean("ISCHECK", false).commit();
        }
      }

    });
    autoLoginCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (autoLoginCheck.isChecked()) {
          preferences.edit().putBoolean("AUTO_ISCHECK", true).commit();
        } else {
          preferences.edit().putBoolean("AUTO_ISCHECK", false).commit();
        }
      }
    });
    SpannableString secondspan = new SpannableString(secondtext);
    ClickableSpan agreementSpan = new ClickableSpan() {
      @Override
      public void onClick(View view) {
        navigateTo(AWAgreementActivity.class);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#34A5E0"));
      }
    };
    ClickableSpan privacySpan = new ClickableSpan() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
        intent.putExtra("url", UrlConfig.privacyPolicyUrl);
        intent.putExtra("name", "隐私条款");
        startActivity(intent);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#34A5E0"));
      }
    };
    // The text has 18 characters. The first nine are 登录注册即表示同意, so 9 to 14 covers 用户协议、 and 14 to
    // the end covers 隐私条款; any change to secondtext needs these bounds moved.
    secondspan.setSpan(agreementSpan, 9, 14, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
    secondspan.setSpan(privacySpan, 14, secondtext.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

    // LinkMovementMethod lets the spans receive taps; without it the text would only show the link
    // colour.
    versionText.setMovementMethod(LinkMovementMethod.getInstance());
    versionText.setText(secondspan);
  }

  @Override
  protected void initListeners() {
    //设置监听
    loginButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Marks this login as manual, which sets it apart from the auto-login started in
        // initWidgets.
        isAutoFlag = false;
        attemptLogin();
      }
    });
    registerText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
        intent.putExtra("type", "register");
        startActivity(intent);
      }
    });
    exchangeLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (ordinaryUser) {
          ordinaryUser = false;
          roleText.setText("管理员");
        } else {
          ordinaryUser = true;
          roleText.setText("普通用户");
        }
      }
    });
    findViewById(R.id.img_clean_word).setOnClickListener(new View.OnClickListener() {//密码清除
      @Override
      public void onClick(View v) {
        passwordEdit.setText("");
      }
    });
    findViewById(R.id.img_clean_name).setOnClickListener(new View.OnClickListener() {//用户名清除
      @Override
      public void onClick(View v) {
        nameEdit.setText("");
      }
    });
    eyeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          //设置EditText文本为可见的
          passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
          //设置EditText文本为隐藏的
          passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        //切换后将EditText光标置于末尾
        passwordEdit.setSelection(passwordEdit.getText().length());
      }
    });

    //监听用户名
    nameEdit.addTextChangedListener(new TextChangeWatcher().setListener(new TextChangeWatcher.TextChangeListener() {
      @Override
      public void onChanged(boolean empty, String content) {
        if (empty) {
          cleanNameIcon.setVisibility(View.INVISIBLE);
        } else {
          cleanNameIcon.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onAfterChanged() {
      }
    }));
    //监听密码
    passwordEdit.addTextChangedListener(new TextChangeWatcher().setListener(new TextChangeWatcher.TextChangeListener() {
      @Override
      public void onChanged(boolean empty, String content) {
        // An empty password hides both the clear icon and the eye toggle, while the name field
        // hides only its clear icon.
        if (empty) {
          cleanPasswordIcon.setVisibility(View.INVISIBLE);
          eyeCheck.setVisibility(View.INVISIBLE);
        } else {
          cleanPasswordIcon.setVisibility(View.VISIBLE);
          eyeCheck.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onAfterChanged() {
      }
    }));
    //游客登陆
    touristText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Tourist login skips the blank check and always sends fixed parameters with identity_type
        // 1, whatever role is picked. Its reply takes the same showResult path, so the USER_NAME
        // and PASSWORD saved there are whatever the input fields hold, not the tourist values.
        presenter.request(RetrofitManager.getService(LoginActivity.this).login(buildTouristParams()), "login");
      }
    });
  }

  /*根据输入框内容组装登录参数*/
  private Map<String, String> buildLoginParams() {
    // Example: with ordinaryUser false, the map holds logid, pwd and identity_type "2".
    Map<String, String> map = new HashMap<>();
    map.put("logid", StringUtil.getText(nameEdit));
    map.put("pwd", StringUtil.getText(passwordEdit));
    if (ordinaryUser) {
      map.put("identity_type", "1");
    } else {
      map.put("identity_type", "2");
    }
    return map;
  }
  private Map<String, String> buildTouristParams() {
    Map<String, String> params = new HashMap<>();
    params.put("logid", "13800000000");
    params.put("pwd", "YOUR_TOURIST_PASSWORD");
    params.put("identity_type", "1");
    return params;
  }

  /*校验账号密码不为空后发起登录*/
  public void attemptLogin() {
    // Blank means empty after trim, so a password made only of spaces is refused with a toast and
    // no request is made.
    String user = nameEdit.getText().toString().trim();
    String pass = passwordEdit.getText().toString().trim();
    if (!user.equals("") && !pass.equals("")) {
      presenter.request(RetrofitManager.getService(this).login(buildLoginParams()), "login");
    } else {
      ToastUtils.showToast(this, "账号密码不能为空");
    }
  }

  /**
   * login successfully
   */
  @Override
  public void showResult(String result, String tag) {
    Log.e(logTag, "Loginsuccess: " + result);
    // The raw JSON is parsed into Login and kept in the static God.sLogin; the first info entry
    // also becomes God.sInfoBean.
    God.sLogin = new Gson().fromJson(result, Login.class);
    Log.e(logTag, "success666: " + God.sLogin.getInfo().get(0).getUsrid());

    //获取info中的userid
    if (God.sLogin.getInfo().get(0) != null) {
      God.sInfoBean = God.sLogin.getInfo().get(0);
    }

    // A message equal to 登录成功 or a non-null info list counts as success; otherwise nothing is
    // saved and the screen stays open.
    if (God.sLogin.getMessage().equals("登录成功") || God.sLogin.getInfo() != null) {
      // Saved on every login: the main screen, the push alias and the password check read them; the login
      // fields are filled again only while ISCHECK (remember password) is set.
      SharedPreferences.Editor editor = preferences.edit();
      SharedPreferences.Editor appEditor = appprefences.edit();
      appEditor.putString("USER_ID", God.sLogin.getInfo().get(0).getUsrid());
      appEditor.putString("LOGIN", result);
      editor.putString("USER_NAME", StringUtil.getText(nameEdit));
      editor.putString("PASSWORD", StringUtil.getText(passwordEdit));
      // commit writes synchronously, so both files are on disk before MainActivity starts and this
      // screen finishes.
      editor.commit();
      appEditor.commit();
      navigateTo(MainActivity.class);
      finish();
    }
  }

  @Override
  public void showError(String error, String tag) {
    // Errors are only logged, and the user is shown nothing.
    Log.d(logTag, "e=" + error);

  }
  private void checkFirstRun(Context context) {
    // Defaults to true, so a fresh install shows the dialog; only onAgree sets it to false.
    boolean isFirstRun = preferences.getBoolean("isFirstRun", true);
    if (!isFirstRun) {
      loginButton.setEnabled(true);
    } else {
      loginButton.setEnabled(false);
      final PermissionDialog dialog = new PermissionDialog(this, context);
      dialog.setOnAgreeListener(new PermissionDialog.OnPermissionAgreeListener() {
        @Override
        public void onAgree() {
          loginButton.setEnabled(true);  //初次运行同意后启用登录按钮
          preferences.edit().putBoolean("isFirstRun", false).commit();
        }
      });
      dialog.show();
      // Back presses cannot close the dialog. Until onAgree runs, loginButton stays disabled and
      // isFirstRun stays true, so the dialog comes back on the next start.
      dialog.setCancelable(false);
    }
  }

  @Override
  protected boolean useStatusBar() {
    return false;
  }
}

/*
 * Collects a name, an 18-character id number and an 11-character phone number, checks the id
 * against the numbers stored on the logged-in user, and sends the three values to a remote
 * verification endpoint. On start it builds an OkHttp client with a per-host cookie map, fetches a
 * CSRF token and then logs in to the same service. This puts the cookie and the token, both shared
 * through fields, in place before the user submits. The submit button stays disabled until the
 * protocol box is ticked. A tap runs the Saripaar validator, whose success callback compares the
 * id and then calls submitVerification and startCountdown together; a matching result opens
 * CertificationActivity with the entered values.
 */
package com.ixrilia.slaughter.client.ads.module.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.Login;
import com.ixrilia.slaughter.client.ads.util.DateUtil;
import com.ixrilia.slaughter.client.ads.util.DialogUtil;
import com.ixrilia.slaughter.client.ads.util.StringUtil;
import com.ixrilia.slaughter.client.ads.util.UrlConfig;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 手机认证
 */
public class ValidatePhoneActivity extends BaseActivity implements Validator.ValidationListener{

    /**
     * The sequence numbers order the rules, so an empty field reports the empty message rather
     * than the length message.
     */
    @NotEmpty(sequence = 1,message = "姓名不能为空")
    @Length(sequence = 2, min = 2, message = "至少输入2个字符")
    private EditText nameInput;            //真实姓名
    /**
     * Exactly 18 characters are required here; whether the number belongs to this user is checked
     * separately in onValidationSucceeded.
     */
    @NotEmpty(sequence = 1,message = "身份证不能为空")
    @Length(sequence = 2, min = 18,max = 18, message = "请输入18位证件号")
    private EditText idCardInput;           //身份证号
    @NotEmpty(sequence = 1,message = "手机号不能为空")
    @Length(sequence = 2, min = 11,max = 11, message = "请输入11位手机号")
    private EditText phoneInput;           //手机号

    private Button identifyButton;          //手机认证按钮
    private ImageView protocolCheckIcon;    //协议选框图标
    private TextView protocolText;          //协议内容文本
    /**
     * Starts true because the box starts unticked and the button disabled; the click handler
     * applies the state first and flips the flag afterwards.
     */
    boolean protocolAccepted = true;        //下次点击时是否切换为已勾选

    private OkHttpClient httpClient;
    /**
     * Keyed by host and kept on the activity rather than on the client, so cookies survive when
     * fetchCsrfToken builds a new client.
     */
    private ConcurrentHashMap<String, List<Cookie>> cookieStore = new ConcurrentHashMap<>();
    /**
     * Stays null until the token request succeeds; submitVerification checks it before sending.
     */
    private String csrfToken;

    /**
     * Loop flag for the countdown thread; reset to true when a run ends so the next startCountdown
     * can loop again.
     */
    private boolean counting = true;
    private int countdownSeconds = 30;

    /**
     * Filled in initWidgets from the first info entry of the login; each entry contributes two
     * acceptable id numbers.
     */
    private List<Login.InfoBean.IdNoBean> idNoList = new ArrayList<>();

    protected Validator validator;        //验证器对象

    @Override
    protected int getLayoutId() {
        return R.layout.activity_validate_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        protocolCheckIcon = (ImageView) findViewById(R.id.iv_check);
        protocolText = (TextView)findViewById(R.id.tv_protocol);
        nameInput = (EditText) findViewById(R.id.et_name);
        idCardInput = (EditText) findViewById(R.id.et_idcard);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        identifyButton = (Button) findViewById(R.id.btn_identify);

        // Enabled only by ticking the protocol box, so validation cannot start before the terms
        // are accepted.
        identifyButton.setEnabled(false);

        // 验证器对象初始化
        validator = new Validator(this);
        // Results arrive through onValidationSucceeded or onValidationFailed on this activity.
        validator.setValidationListener(this);

        // Started here so the token and login cookie are normally ready before the user can
        // submit.
        fetchCsrfToken();
    }

    @Override
    protected void initWidgets() {

        setTitleBar("手机认证",0);

        // Overwrites the empty list from the field initializer; a null result is handled in
        // onValidationSucceeded.
        idNoList = God.sLogin.getInfo().get(0).getId_no();

        SpannableString spannedText = buildProtocolText();
        // Without LinkMovementMethod the ClickableSpans in the text would not receive taps.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setText(spannedText);

    }

    @Override
    protected void initListeners() {

        identifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 校验表单，通过后提交认证
                validator.validate();
            }
        });

        protocolCheckIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When true the box is being ticked: enable the button and switch to the active
                // style and selected icon; otherwise reverse both.
                if (protocolAccepted){
                    identifyButton.setEnabled(true);
                    identifyButton.setBackgroundDrawable( getResources().getDrawable(R.drawable.shape_btn_appstyle_30));
                    protocolCheckIcon.setImageDrawable(getResources().getDrawable(R.drawable.protocol_selected));
                }else {
                    protocolCheckIcon.setImageDrawable(getResources().getDrawable(R.drawable.un_protocol_selected));
                    identifyButton.setEnabled(false);
                    identifyButton.setBackgroundDrawable( getResources().getDrawable(R.drawable.shape_btn_appstyle_30_glay));
                }
                protocolAccepted = !protocolAccepted;
            }
        });

    }

    /**
     * Replaces httpClient on every call, so a retry from submitVerification rebuilds the client
     * but reuses cookieStore. On success it parses data.token from the JSON reply and chains
     * straight into loginAuthService; on failure the token stays null.
     */
    public void fetchCsrfToken() {

        // 按 host 保存 cookie 的 OkHttpClient
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // put replaces the whole list for the host, so only the cookies from the
                        // latest response are kept.
                        cookieStore.put(url.host(), cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(url.host());
                        // An unknown host gets an empty list, so requests carry no Cookie header
                        // instead of failing.
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                })
                .build();

        Request request = new Request.Builder()
                .url(UrlConfig.ezcleasingBaseUrl + "auth/csrf")
                .build();

        httpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(logTag, "onFailure: "+e );
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();
                    JSONObject result_object = new JSONObject(result);
                    JSONObject data_object = result_object.getJSONObject("data");
                    // Written from OkHttp's callback thread; read later on the UI thread by
                    // submitVerification.
                    csrfToken = data_object.getString("token");

                    Log.e("llp", "onResponse: csrf token received");
                    // Login must follow the token because its request sends the token in the
                    // X-CSRF-TOKEN header.
                    loginAuthService();
                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Posts a fixed JSON account to the login endpoint with the CSRF header; any session cookie in
     * the reply is stored by the cookie jar and sent with the later submit to the same host.
     */
    public void loginAuthService() {

        // 使用固定账号登录认证服务
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, "{ \"email\": \"user@mail.example\", \"password\": \"YOUR_PASSWORD\"}");
        Request request = new Request.Builder()
                .url(UrlConfig.ezcleasingBaseUrl + "auth/ajaxLogin/")
                .post(body)
                .addHeader("X-CSRF-TOKEN", csrfToken)
                .addHeader("cache-control", "no-cache")
                .build();

        httpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

            }
        });
    }

    /**
     * Without a token it shows a toast, starts a new token fetch and returns, so the user has to
     * tap again. Otherwise it posts the form as JSON with the token header and reads the verdict
     * from the reply.
     */
    public void submitVerification() {

        if (csrfToken == null){
            Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            fetchCsrfToken();
            return;
        }

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, buildSubmitBody());
        Request request = new Request.Builder()
                .url(UrlConfig.ezcleasingBaseUrl + "thirdPart2/submit/")
                .post(body)
                .addHeader("X-CSRF-TOKEN", csrfToken)
                .addHeader("cache-control", "no-cache")
                .build();

        // Both callbacks run on an OkHttp worker thread, which is why UI work below goes through
        // runOnUiThread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(logTag, "onResponse: "+e );
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String result = response.body().string();
                Log.e(logTag, "onResponse: "+ result);

                try {
                    JSONObject result_object = new JSONObject(result);
                    int code = result_object.getInt("code");
                    // Only code 0 is inspected; any other code ends the callback without feedback
                    // to the user.
                    if (code == 0){
                        JSONObject data_object = result_object.getJSONObject("data");
                        JSONArray data_array = data_object.getJSONArray("resultArray");
                        // Only the first entry of resultArray is read; an empty array throws and
                        // lands in the catch below.
                        JSONObject check1 = (JSONObject) data_array.get(0);
                        JSONObject response_object = check1.getJSONObject("response");
                        String content = response_object.getString("认证情况");
                        Log.e(logTag, "onResponse: "+content );

                        // An exact match with "匹配" passes; any other value, including a missing
                        // key, is handled by the dialog branch or the catch.
                        if ("匹配".equals(content)){

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ValidatePhoneActivity.this, "手机号认证通过！", Toast.LENGTH_SHORT).show();
                                }
                            });
                            // Passes the three entered values on under the keys name, idCard and
                            // phone.
                            Intent intent = new Intent(getApplicationContext(),CertificationActivity.class);
                            intent.putExtra("name",nameInput.getText().toString());
                            intent.putExtra("idCard",idCardInput.getText().toString());
                            intent.putExtra("phone",phoneInput.getText().toString());
                            startActivity(intent);
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtil.showMessageDialog(ValidatePhoneActivity.this, "手机运营商：手机认证不通过，请重新修改");
                                }
                            });
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * JSONObject.quote escapes and wraps each value, so input such as a"b becomes "a\"b" and the
     * body stays valid JSON.
     */
    private String buildSubmitBody(){
        String body = "{\"dataItems\": [\"手机号三要素_在网状态_在网时长\"], \"name\":"+ JSONObject.quote(nameInput.getText().toString())
                +", \"idCardNum\":"+ JSONObject.quote(idCardInput.getText().toString())
                +", \"tel\":"+ JSONObject.quote(phoneInput.getText().toString())+"}";

        return body;
    }

    /**
     * Runs on a background thread and posts each UI change to the button, since views must be
     * touched on the main thread.
     */
    public void startCountdown(){

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Ticks once per second. From 30, the first pass decrements to 29, sleeps and
                // shows "29s后重新认证"; on the 29th pass the value reaches 1, which stops the loop.
                while(counting){

                    // Decremented before the sleep, so the first label shown is 29 rather than 30.
                    countdownSeconds--;
                    try {
                        Thread.sleep(1000);
                        identifyButton.post(new Runnable() {
                            @Override
                            public void run() {

                                identifyButton.setText(countdownSeconds+"s后重新认证");
                                identifyButton.setClickable(false);
                                identifyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_btn_appstyle_30_glay));

                            }
                        });

                        // At 1 the restore runnable is posted after the label update, so the
                        // button ends showing "手机认证", clickable and in the active style.
                        if (countdownSeconds <= 1){
                            counting = false;
                            identifyButton.post(new Runnable() {
                                @Override
                                public void run() {
                                    identifyButton.setText("手机认证");
                                    identifyButton.setClickable(true);
                                    identifyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_btn_appstyle_30));
                                }
                            });

                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                // Resetting both fields lets a later startCountdown begin again from 30.
                counting = true;
                countdownSeconds = 30;

            }
        }).start();
    }

    /**
     * Builds the agreement sentence with three underlined blue links; each span uses a start index
     * inclusive and an end index exclusive within the fixed string.
     */
    private SpannableString buildProtocolText(){

        SpannableString spannableString = new SpannableString("勾选即表示已阅读并且同意《使用条款声明书》、《电子签名用户注册与使用协议》、《隐私保护协议》");
        // Characters 13 to 19 are 使用条款声明书, between the first pair of book-title marks.
        spannableString.setSpan(new UnderlineSpan(), 13, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // The first link needs all three inputs, because they go into the statement URL;
                // the first empty field stops it with its own toast.
                if (StringUtil.isEmpty(nameInput.getText().toString())){
                    Toast.makeText(ValidatePhoneActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                }else if (StringUtil.isEmpty(idCardInput.getText().toString())){
                    Toast.makeText(ValidatePhoneActivity.this, "身份证不能为空", Toast.LENGTH_SHORT).show();
                }else if (StringUtil.isEmpty(phoneInput.getText().toString())){
                    Toast.makeText(ValidatePhoneActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                }else {
                    // Values are appended to the query string as typed, along with the stored user
                    // id and today's date from DateUtil.
                    String url = UrlConfig.webBaseUrl+"checking/statement_jsp?userId="+God.sInfoBean.getUsrid()+"&idNo="+idCardInput.getText().toString()
                            +"&userName="+nameInput.getText().toString()+"&phone="+phoneInput.getText().toString()
                            +"&date="+ DateUtil.getTodayString();
                    Log.e(logTag, "onClick: "+url );
                    Intent intent = new Intent(ValidatePhoneActivity.this,ProtocolActivity.class);
                    intent.putExtra("url",url);
                    startActivity(intent);
                }

            }
        },13, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE),
                13, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Characters 23 to 35 are 电子签名用户注册与使用协议; this link opens a fixed page and needs no input.
        spannableString.setSpan(new UnderlineSpan(), 23, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(ValidatePhoneActivity.this,ProtocolActivity.class);
                intent.putExtra("url",UrlConfig.webBaseUrl+"checking/protocolOfUsage.html");
                startActivity(intent);
            }
        },23, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE),
                23, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Characters 39 to 44 are 隐私保护协议, ending just before the last closing mark at 45.
        spannableString.setSpan(new UnderlineSpan(), 39, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(ValidatePhoneActivity.this,ProtocolActivity.class);
                intent.putExtra("url",UrlConfig.webBaseUrl+"checking/privacyProtection.html");
                startActivity(intent);
            }
        },39, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE),
                39, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Passing the annotation rules is not enough: the typed id must also equal one of the stored
     * ids.
     */
    @Override
    public void onValidationSucceeded() {

        List<String> idCardList = new ArrayList<>();
        // For each id entry both getClient_idcard and getSeal_idcard are added, so either one
        // matches. A null list leaves idCardList empty, and the input is then rejected.
        if (idNoList != null) {
            for (int i = 0; i < idNoList.size(); i++) {
                idCardList.add(idNoList.get(i).getClient_idcard());
                idCardList.add(idNoList.get(i).getSeal_idcard());
            }
        }

        // contains compares with equals, so case and surrounding spaces must match exactly.
        if (idCardList.contains(idCardInput.getText().toString())){

            // Both start together: the request is asynchronous and the countdown begins at once,
            // whatever the request's result.
            submitVerification();
            startCountdown();

        }else {
            Toast.makeText(this, "畜牧平台：身份证信息与档案中不一致，请重新修改", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {

        for (ValidationError error : errors) {
            View view = error.getView();
            // Combines the messages of every failed rule for that view; only EditText views get
            // the message set as an inline error.
            String message = error.getCollatedErrorMessage(this);

            // Display error messages ;)
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            }
        }
    }
}

/*
 * An Android screen with four buttons that each start a network call and report the outcome as a
 * toast, a log line, a text view or a progress dialog. onCreate binds the views, then init builds
 * the shared query map and the presenter, and only then are the click listeners attached, because
 * the listeners read both. Two buttons call MainLoadResultModel directly. One goes through the
 * presenter, which reports back through addMainResult. The last uploads a local image while
 * progressHandler drives a horizontal progress dialog.
 */
package com.velvimex.socialdetection.basecomponents.retrofit.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvimex.core.base.retrofit.net.CoreBaseSubscriber;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.retrofit.model.MainLoadResultModel;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.retrofit.pressenter.IMainPressenter;
import com.velvimex.socialdetection.basecomponents.retrofit.pressenter.MainPressenterImpl;
import com.velvimex.socialdetection.basecomponents.retrofit.progress.UploadImageView;
import com.velvimex.socialdetection.basecomponents.retrofit.view.IMainView;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.MD5;
import com.velvimex.socialdetection.basecomponents.utils.ParameterUtils;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class RetrofitMainActivity extends BaseActivity implements IMainView {

    private Button btnExecuteGet, btnExecuteGet2, btnMvpResolve;
    private Button btnRetrofitUpload;
    private TextView resultText;

    /**
     * Created in init with this activity as both context and view, so the presenter's result comes
     * back through addMainResult.
     */
    private IMainPressenter presenter;

    /**
     * Query map shared by the three GET buttons; it is built once in init and the same map is
     * reused on every click.
     */
    private Map<String, String> params;

    @Override
    public void addMainResult(String result) {
        // Appending "" turns a null result into the text "null" instead of passing null to
        // setText.
        resultText.setText(result + "");
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_retrofit_main;
    }

    @Override
    protected void init() {
        // Must run before setListeners, since every GET click handler reads params and the MVP
        // handler reads presenter.
        params = buildParams();
        presenter = new MainPressenterImpl(this, this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setListeners dereferences the buttons found here, so bindViews must come first or
        // attaching a listener throws NullPointerException.
        bindViews();
        init();
        setListeners();
    }

    private void bindViews() {
        btnExecuteGet = findViewById(R.id.execute_get_btn);
        btnExecuteGet2 = findViewById(R.id.execute_get_btn2);
        btnMvpResolve = findViewById(R.id.mvp_resolve_btn);
        btnRetrofitUpload = findViewById(R.id.retrofit_upload_btn);

        resultText = findViewById(R.id.main_tv);

        UploadImageView uploadIv = findViewById(R.id.upload_iv);


    }


    private void setListeners() {
        btnExecuteGet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A fresh model per click; loadActivityList turns on state-code parsing and toasts
                // only the first entry's name.
                new MainLoadResultModel(RetrofitMainActivity.this)
                        .loadActivityList(params);
            }

        });

        btnExecuteGet2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The raw variant maps the body straight to RetrofitSpecialBean and shows nothing
                // on success.
                new MainLoadResultModel(RetrofitMainActivity.this)
                        .loadActivityListRaw(params);
            }

        });


        //通过MVP加载并解析具体的JavaBean
        btnMvpResolve.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The endpoint path is passed explicitly here, while the two direct model calls
                // hard-code the same path.
                presenter.pressenterLoadResult("Thematic/GetActivityList", params);
            }

        });

        //通过Retrofit上传图片
        btnRetrofitUpload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // cacheDirPath is joined by plain string concatenation, so it needs a trailing
                // separator for "appphoto/" to land inside that directory.
                File imgFold = new File(cacheDirPath + "appphoto/");
                if (!imgFold.exists()) {
                    imgFold.mkdirs();
                }
                File localImg = new File(imgFold, "appphoto.jpg");

                Map<String, File> fileParams = new HashMap<>();
                fileParams.put(localImg.getName(), localImg);

                ParameterUtils utils = ParameterUtils.getInstance();
                utils.setContext(RetrofitMainActivity.this);

                // The tag entries go on top of the common parameters; put overwrites any key of
                // the same name already in the map.
                Map<String, String> headerParams = utils.getCommonParams();
                headerParams.put("tagName", "HeadImg");
                headerParams.put("tagType", "8");
                headerParams.put("ReceiveNum", "");

                // The dialog is shown before the request starts so progress messages sent to
                // progressHandler have a dialog to update.
                showProgressDialog();

                // createFileParts receives progressHandler, which is how upload progress reaches
                // handleMessage below.
                RetrofitClinetImpl.getInstance(RetrofitMainActivity.this)
                        .setRetrofitBaseURL("https://api.example/detect/cloud/")
                        .newRetrofitClient()
                        .upload(getString(R.string.upload_cyp_image), headerParams,
                                utils.createFileParts("HeadImg", localImg, progressHandler),
                                new CoreBaseSubscriber<ResponseBody>() {

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    // bytes() reads the whole body into memory and can throw
                                    // IOException; that is only printed, and the dialog is still
                                    // dismissed afterwards.
                                    LogComUtil.logInfoChunked("uploadImage-->", "onNext: "
                                            + new String(responseBody.bytes()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                dismissProgressDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Dismissing before super.onError closes the dialog whatever the
                                // base class then does with the error.
                                dismissProgressDialog();
                                super.onError(e);
                            }

                        });

            }

        });

    }

    private void showProgressDialog() {
        // Each call creates a new dialog and replaces the field, so dismissProgressDialog and
        // progressHandler only reach the most recent one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("提示信息");
        progressDialog.setMessage("正在上传附件...请您稍候");
        // Not cancelable, so in this class only progressHandler or the upload result closes it.
        progressDialog.setCancelable(false);
        // Horizontal style is needed for the setProgress values sent by progressHandler to show as
        // a bar.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        // The null check covers a dismiss before any upload has created a dialog, and isShowing
        // skips one that progressHandler already cancelled.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Field initialisers run when the activity is constructed, before onCreate, so this path is
     * ready for the upload click even though it is declared below the methods.
     */
    private final String cacheDirPath = PathManagerBase.attachmentDir;

    private ProgressDialog progressDialog;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread, so handleMessage may touch the dialog.
     */
    private Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only messages with arg1 == 1 count as progress, and what carries the percentage. For
            // example, what = 42 moves the bar to 42, while 0 or 100 cancels the dialog.
            if (msg.arg1 == 1) {
                // Both bounds are exclusive, so 0, 100 and anything outside that range take the
                // cancel branch; a final 100 therefore closes the dialog.
                if (msg.what > 0 && msg.what < 100) {
                    if (progressDialog != null) {
                        progressDialog.setProgress(msg.what);
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                }
            }
        }

    };

    public Map<String, String> buildParams() {

        String sid = DisplayUtil.getSid();
        String token = "<SIGN_SALT>";
        // The status code is the MD5 of the sid with the fixed token string appended, so it
        // changes whenever the sid changes.
        String optStatusCode = MD5.getMD5(sid + token);

        Map<String, String> params = new HashMap<>();
        params.put("sid", sid);
        params.put("optStatusCode", optStatusCode);
        // Paging values are sent as strings: page 1, six entries per page, and top set to 1.
        params.put("pageIndex", 1 + "");
        params.put("pageSize", 6 + "");
        params.put("top", 1 + "");
        return params;
    }

}

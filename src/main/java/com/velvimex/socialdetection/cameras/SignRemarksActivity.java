/*
 * Lets the user mark points on one photo from a CameraBean list, stores those points in the
 * tb_remarksInfo table, and writes a copy of the photo with the points drawn on it. initData reads
 * the launch extras, then either loads a local file or downloads a remote one, depending on type,
 * as the background of sign_remarks_ptl. The one-shot layoutListener then restores earlier points,
 * from the table first and from the bean's PointBeans otherwise. On save, saveSignedPhoto renders
 * and writes the image on a pool thread, then on the UI thread rewrites the table rows, posts the
 * updated list through RxBus2 and finishes. fileName is shared state throughout: it is the
 * database key, the saved image's name and, through subDir, the download folder.
 */
package com.velvimex.socialdetection.cameras;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.BitmapUtils;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.utils.MemoryUtils;
import com.velvimex.socialdetection.checks.view.PictureTagLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SignRemarksActivity extends Activity {
    /**
     * Tag for the chunked error and info logs written by this screen.
     */
    public static final String logTag = SignRemarksActivity.class.getSimpleName();
    TextView checkSignSave;
    TextView checkSignReset;
    TextView checkSignBack;
    public RelativeLayout check_add_sign_bg;
    public PictureTagLayout sign_remarks_ptl;
    /**
     * header back
     */
    LinearLayout headerBackLl;
    TextView headerTitleTv;


    private Unbinder unbinder;
    /**
     * Root for every file this screen writes: signed images go directly under it as fileName.jpg,
     * and downloaded originals go under fileName/fileName.jpg.
     */
    private final String basePath = PathManagerBase.signDir + "/";
    /**
     * Set from the "mFileName" extra and used as key_id for every row inserted, queried and
     * deleted, so it must stay the same between restoring and saving points.
     */
    private String fileName = null;
    /**
     * 子文件地址
     */
    private String subDir = null;
    /**
     * 屏幕宽度
     */
    private int screenWidth = 0;
    /**
     * view的高度
     */
    private int viewHeight = 0;
    /**
     * 数据库操作
     */
    private CYPDBHelper dbHelper;

    /**
     * The list handed over by launch; the entry at clickPosition is changed in place (points and
     * paths), and this same list object is posted in the RxBus2 event on save.
     */
    private List<CameraBean> cameraBeans;

    /**
     * Read from "mType" and used to choose the branch in initData, in the save click and in
     * layoutListener. 31006 and 31009 share a branch, 31007 and 31008 do nothing, and any other
     * value takes the default branch, including 0 when the extra is missing.
     */
    private int type;
    /**
     * 拍照结果位于list中的索引
     */
    private int clickPosition;
    /**
     * Time of the last save tap in milliseconds; isDoubleClick reads it and rewrites it on every
     * call.
     */
    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Passing 0 for both animations removes the transition animation; onPause repeats the same
        // call.
        overridePendingTransition(0, 0);
        setContentView(R.layout.check_activity_sign_remarks);
        // ButterKnife binding runs before initData and the other setup calls, which all work on
        // the view fields.
        unbinder = ButterKnife.bind(this);
        initData();
        // initLayout runs after initData, so its sizing is the one left on sign_remarks_ptl even
        // when loadImage has already set layout params.
        initLayout();
        bindClickListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife binding made in onCreate.
        unbinder.unbind();

    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    /**
     * Sizes the tag layout to a 4:3 box centered in its parent: a 1080-pixel-wide screen gives
     * 1080 x 810. These same width and height values are later passed to BitmapUtils.drawPoints
     * along with the tapped points.
     */
    private void initLayout() {
        screenWidth = DeviceUtils.getScreenWidth(this);
        viewHeight = screenWidth * 3 / 4;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, viewHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        sign_remarks_ptl.setLayoutParams(params);
    }

    /**
     * 保存罚点照片
     */
    private void saveSignedPhoto(final String path) {
        // Returns with nothing saved whenever MemoryUtils.checkMemoryEnough(this, 50) is true.
        if (MemoryUtils.checkMemoryEnough(this, 50)) {
            return;
        }
        // An empty path passes this check only when type is 0; the worker then takes its else
        // branch and shows the toast asking the user to retake the photo.
        if (TextUtils.isEmpty(path) && this.type != 0) {
            return;
        }
        // Guards the clickPosition index that every get() below uses: with 3 beans, positions 0 to
        // 2 pass and position 3 returns.
        if (null == cameraBeans || cameraBeans.size() <= clickPosition) {
            return;
        }
        // Decoding, drawing and writing the image run on a pool thread. The database writes, the
        // bus post and finish are handed back to the UI thread afterwards.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                if (null != path && !TextUtils.isEmpty(path)) {
                    String pictureName = fileName;
                    List<CameraBean.PointBean> pointBeans = new ArrayList<>();
                    // With no tags on the layout, nothing is saved and the screen stays open.
                    if (null == sign_remarks_ptl || null == sign_remarks_ptl.getPoints() || sign_remarks_ptl.getPoints().size() == 0) {
                        return;
                    }
                    ArrayList<HashMap<String, String>> points = sign_remarks_ptl.getPoints();
                    // Every tag becomes a PointBean, even when its x or y string is empty; such a
                    // bean keeps the PointBean default values. Integer.valueOf throws
                    // NumberFormatException on a non-numeric string.
                    for (int i = 0; i < points.size(); i++) {
                        CameraBean.PointBean pointBean = new CameraBean.PointBean();
                        String xPoint = points.get(i).get("x_point");
                        String yPoint = points.get(i).get("y_point");
                        if (!TextUtils.isEmpty(xPoint) && !TextUtils.isEmpty(yPoint)) {
                            pointBean.setxPoint(Integer.valueOf(xPoint));
                            pointBean.setyPoint(Integer.valueOf(yPoint));
                        }
                        pointBeans.add(pointBean);
                    }
                    // Replaces the bean's previous points; restorePoints falls back to these when
                    // the table has no rows for fileName.
                    cameraBeans.get(clickPosition).setPointBeans(pointBeans);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    Bitmap bm = NBSBitmapFactoryInstrumentation.decodeFile(path, options);
                    // Draws onto the full decoded photo, passing the on-screen box size because
                    // the tag coordinates were taken on sign_remarks_ptl.
                    Bitmap bitmapFinal = BitmapUtils.drawPoints(SignRemarksActivity.this, bm, pointBeans, screenWidth, viewHeight);
                    File directory = new File(basePath);
                    // 如果目录不存在
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }

                    // The signed image sits directly under basePath: fileName "p1" gives basePath
                    // + "p1.jpg".
                    String isSingPhotoPath = directory + "/" + pictureName + ".jpg";
                    BitmapUtils.saveBitmap(bitmapFinal, isSingPhotoPath);
                    File file = new File(isSingPhotoPath);
                    // signPhotoPath is set only when the write left a file at that path; otherwise
                    // the bean keeps its earlier value.
                    if (file.exists()) {

                        cameraBeans.get(clickPosition).setSignPhotoPath(isSingPhotoPath);
                    }
                    SignRemarksActivity.this.runOnUiThread(new Runnable() {
                        public void run() {

                            // Rows are written under fileName only after the image step. The same
                            // list then goes out with event code 31003, and the screen closes.
                            saveRemarks(fileName);
                            RxBusCameraEvent rxBusCameraEvent = new RxBusCameraEvent(31003, cameraBeans, false);
                            RxBus2.get().post(rxBusCameraEvent);
                            finish();
                        }
                    });
                } else {
                    SignRemarksActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            ToastHelper.getInstance().showToast("需要绑定新标记点，请重拍");
                        }
                    });
                }
            }
        });
    }


    /**
     * Either way, the table ends up holding the current tags under keyId. When rows already exist,
     * replaceRemarks deletes them first; otherwise the tags are simply inserted.
     */
    private void saveRemarks(String keyId) {
        if (TextUtils.isEmpty(keyId)) {
            return;
        }
        ArrayList<HashMap<String, Object>> dbData = queryRemarks(keyId);
        if (null != dbData && dbData.size() > 0) {
            replaceRemarks(keyId);
        } else {
            savePointsToDb(keyId);
        }

    }

    private void loadBackground(String path) {

        // Only a non-empty path that CheckImageUtils accepts as an image is loaded; anything else
        // leaves the background unchanged.
        if (!TextUtils.isEmpty(path) && CheckImageUtils.isImageFile(path)) {
            loadImage(this, R.mipmap.loading_default_img, path, sign_remarks_ptl);
        }
    }

    /**
     * Reads the rows for keyId and adds a tag for each one. x and y are declared outside the loop,
     * so an empty column keeps the previous row's value, and a row that resolves to (0, 0) adds no
     * tag.
     */
    private void drawSavedPoints(String keyId) {
        if (TextUtils.isEmpty(keyId)) {
            return;
        }
        ArrayList<HashMap<String, Object>> points = queryRemarks(keyId);
        if (null != points && points.size() > 0) {
            int x = 0;
            int y = 0;
            for (int i = 0; i < points.size(); i++) {
                String xPoint = points.get(i).get("x_point").toString();
                if (!TextUtils.isEmpty(xPoint)) {
                    x = Integer.parseInt(xPoint);
                }
                String yPoint = points.get(i).get("y_point").toString();
                if (!TextUtils.isEmpty(yPoint)) {
                    y = Integer.parseInt(yPoint);
                }
                if (x > 0 || y > 0) {
                    sign_remarks_ptl.addTag(x, y);
                }
            }
        }
    }

    /**
     * Deleting before inserting keeps the old rows from being duplicated when the new set is
     * written.
     */
    private void replaceRemarks(String keyId) {
        deleteRemarks(keyId);
        savePointsToDb(keyId);
    }

    /**
     * Returns true when a tap comes within 1000 ms of the previous one. lastClickTime is updated
     * on every call, so taps at 0, 600 and 1300 ms are accepted, rejected and rejected, because
     * each gap is measured from the last tap, not from the last accepted one.
     */
    private boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 1000) {
            lastClickTime = time;
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    private void bindClickListeners() {
        checkSignSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (isDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                } else {
                    switch (type) {
                        case 31006:
                        case 31009:
                            // For 31006 and 31009 the bean's local photo is used. Without one, the
                            // copy that downloadPhoto writes at basePath + subDir + "/" + fileName
                            // + ".jpg" is used if it exists; otherwise the tap does nothing.
                            if (null != cameraBeans && cameraBeans.size() > clickPosition) {
                                String netPath = cameraBeans.get(clickPosition).getPhotoNetPath();
                                String photoLocalPath = cameraBeans.get(clickPosition).getPhotoLocalPath();
                                if (!TextUtils.isEmpty(photoLocalPath)) {
                                    saveSignedPhoto(photoLocalPath);
                                } else {
                                    String noEdit = basePath + subDir + "/" + fileName + ".jpg";
                                    File file = new File(noEdit);
                                    if (file.exists() && file.isFile()) {
                                        saveSignedPhoto(noEdit);
                                    }
                                }
                            }
                            break;
                        case 31007:
                        case 31008:
                            break;
                        default:
                            if (null != cameraBeans && cameraBeans.size() > clickPosition) {
                                String localPath = cameraBeans.get(clickPosition).getPhotoLocalPath();
                                // The default branch passes the local path even when it is empty,
                                // leaving the decision to saveSignedPhoto: type 0 reaches the
                                // retake toast, and other types return silently.
                                saveSignedPhoto(localPath);
                            }
                            break;
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        checkSignReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Reset clears every tag, while the checkSignBack listener below calls undo on the
                // same layout.
                sign_remarks_ptl.removeAll();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        checkSignBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                sign_remarks_ptl.undo();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The header back button closes the screen without saving points or posting any event.
        headerBackLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initData() {

        // The helper is fetched at most once per activity instance.
        if (null == dbHelper) {
            dbHelper = CYPDBHelper.getHelper(this);
        }

        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            fileName = extras.getString("mFileName");
            // subDir always equals fileName. This makes loadLocalSign's path basePath + fileName +
            // "/" + fileName + ".jpg" the same file that downloadPhoto writes.
            subDir = fileName;
            // Unchecked cast. If the extras are missing, cameraBeans stays null and the guarded
            // branches below are skipped.
            cameraBeans = (List<CameraBean>) extras.getSerializable("mCameraBeanLists");
            clickPosition = extras.getInt("mClickPosition");
            type = extras.getInt("mType");
        }

        // 31006 and 31009 prefer an existing local file over the net URL, while the default branch
        // prefers the URL, so a bean that has both is downloaded again. 31007 and 31008 load
        // nothing.
        switch (type) {
            case 31006:
            case 31009:
                if (null != cameraBeans && cameraBeans.size() > clickPosition) {
                    String photoNetUrl = cameraBeans.get(clickPosition).getPhotoNetPath();
                    String photoLocalPath = cameraBeans.get(clickPosition).getPhotoLocalPath();
                    if (!TextUtils.isEmpty(photoLocalPath)) {
                        loadBackground(photoLocalPath);
                        sign_remarks_ptl.setSignSwitch(true);
                        // The listener fires on a later layout pass and removes itself, so points
                        // are restored once, after the view has been laid out.
                        sign_remarks_ptl.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                    } else if (!TextUtils.isEmpty(photoNetUrl)) {
                        // After a successful copy, downloadPhoto calls loadLocalSign, which
                        // handles the background load and the listener registration for the
                        // downloaded file.
                        downloadPhoto(photoNetUrl);
                    }
                }

                break;
            case 31007:
            case 31008:
                break;
            default:
                if (null != cameraBeans && cameraBeans.size() > clickPosition) {
                    String photoLocalPath = cameraBeans.get(clickPosition).getPhotoLocalPath();
                    String photoNetUrl = cameraBeans.get(clickPosition).getPhotoNetPath();
                    if (!TextUtils.isEmpty(photoNetUrl)) {
                        downloadPhoto(photoNetUrl);
                    } else if (!TextUtils.isEmpty(photoLocalPath)) {
                        loadBackground(photoLocalPath);
                        sign_remarks_ptl.setSignSwitch(true);
                        sign_remarks_ptl.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                    }
                }
                break;
        }
    }

    private void savePointsToDb(String keyId) {
        if (TextUtils.isEmpty(keyId)) {
            return;
        }
        if (null != sign_remarks_ptl && null != sign_remarks_ptl.getPoints() && sign_remarks_ptl.getPoints().size() != 0) {
            ArrayList<HashMap<String, String>> points = sign_remarks_ptl.getPoints();
            if (null == points || points.size() == 0) {
                return;
            }
            // As in drawSavedPoints, x and y carry over between iterations, so a tag with an empty
            // coordinate is stored with the previous tag's value (0 for the first tag). Both are
            // inserted as decimal strings.
            int x = 0;
            int y = 0;
            for (int i = 0; i < points.size(); i++) {
                String xPoint = points.get(i).get("x_point");
                String yPoint = points.get(i).get("y_point");
                if (!TextUtils.isEmpty(xPoint)) {
                    x = Integer.parseInt(xPoint);
                }
                if (!TextUtils.isEmpty(yPoint)) {
                    y = Integer.parseInt(yPoint);
                }

                insertPoint(x + "", y + "");
            }
        }
    }

    /**
     * Acts only when the downloaded copy exists as a regular file; otherwise there is no
     * background and no point restore.
     */
    private void loadLocalSign() {
        String noEdit = basePath + subDir + "/" + fileName + ".jpg";
        File file = new File(noEdit);
        if (file.exists() && file.isFile()) {
            loadBackground(noEdit);
            sign_remarks_ptl.setSignSwitch(true);
            sign_remarks_ptl.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    private void downloadPhoto(String url) {
        // The loading dialog is shown on the calling thread and closed on every outcome: copy
        // success, copy failure and exception.
        final Dialog loadingDialog = DialogUtils.showLoadingDialog(this);
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    //前面的参数表示图片的宽高，这里我们拿不到，因此都写成MIN
                    FutureTarget<File> target = Glide.with(SignRemarksActivity.this).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    // get() blocks until Glide has the file, which is why this runs on a pool
                    // thread; a download error ends up in the catch block.
                    File source = target.get();

                    // basePath + fileName is created as a folder, so fileName "p1" gives basePath
                    // + "p1/p1.jpg".
                    File file = new File(basePath + fileName);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    File destination = new File(file, fileName + ".jpg");
                    int retInt = copyFile(source, destination);
                    // On success the bean is switched to the local copy and its net and signed
                    // paths are cleared, so layoutListener later treats it as a local photo. On a
                    // copy failure only the dialog closes, with no toast.
                    if (retInt == 0) {
                        SignRemarksActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.closeDialog(loadingDialog);
                                cameraBeans.get(clickPosition).setPhotoLocalPath(destination.getPath());
                                cameraBeans.get(clickPosition).setPhotoNetPath("");
                                cameraBeans.get(clickPosition).setSignPhotoNetPath("");
                                cameraBeans.get(clickPosition).setSignPhotoPath("");
                                loadLocalSign();
                            }
                        });

                    } else {
                        SignRemarksActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.closeDialog(loadingDialog);
                            }
                        });
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    LogComUtil.logErrorChunked(logTag, e.getMessage());
                    SignRemarksActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog(loadingDialog);
                            ToastHelper.getInstance().showToast("图片下载失败");
                        }
                    });
                }

            }
        });
    }

    /**
     * Doubling single quotes keeps keyId inside the string literal: a'b becomes 'a''b'. keyId must
     * not be null, and every caller here checks it for emptiness first.
     */
    private ArrayList<HashMap<String, Object>> queryRemarks(String keyId) {
        // 转义单引号，避免拼接SQL被注入
        String sql = "SELECT * FROM 'tb_remarksInfo' " + "WHERE " + "key_id" + " = " + "'" + keyId.replace("'", "''") + "'";
        return dbHelper.queryList(sql);
    }

    /**
     * key_id comes from fileName, not from a parameter. Every call in this class comes through
     * savePointsToDb(fileName), so the two agree. The isEdit column gets "isEdit" only when the
     * layout reports isEditSign; otherwise it is left out of the insert.
     */
    private void insertPoint(String x, String y) {
        ContentValues values = new ContentValues();
        values.put("key_id", fileName);
        values.put("x_point", x);
        values.put("y_point", y);
        if (sign_remarks_ptl.isEditSign()) {
            values.put("isEdit", "isEdit");
        }

        // A positive row id counts as success and posts an info log to the UI thread; a
        // non-positive id is not reported.
        long insertId = dbHelper.insert(values, "tb_remarksInfo");
        if (insertId > 0) {
            SignRemarksActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    LogComUtil.logInfoChunked(logTag, "备注添加成功");
                }
            });
        }
    }

    /**
     * 主键删除
     */
    private void deleteRemarks(String keyId) {
        if (TextUtils.isEmpty(keyId)) {
            return;
        }
        try {
            // deleteByKey takes the column name under "key" and the value under "keyValue", so
            // this removes the rows whose key_id equals keyId.
            HashMap<String, String> keyMap = new HashMap<String, String>();
            keyMap.put("key", "key_id");
            keyMap.put("keyValue", keyId);
            dbHelper.deleteByKey(keyMap, "tb_remarksInfo");
        } catch (FileNotFoundException mE) {
            mE.printStackTrace();
        }
    }

    /**
     * Table rows take precedence. The bean's in-memory PointBeans are used only when the query
     * returns nothing, and either way a point at (0, 0) is skipped.
     */
    private void restorePoints(List<CameraBean> cameraBeans, int clickPosition) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        ArrayList<HashMap<String, Object>> points = queryRemarks(fileName);
        if (null != points && points.size() > 0) {
            int x = 0;
            int y = 0;
            for (int i = 0; i < points.size(); i++) {
                String xPoint = points.get(i).get("x_point").toString();
                if (!TextUtils.isEmpty(xPoint)) {
                    x = Integer.parseInt(xPoint);
                }
                String yPoint = points.get(i).get("y_point").toString();
                if (!TextUtils.isEmpty(yPoint)) {
                    y = Integer.parseInt(yPoint);
                }
                if (x > 0 || y > 0) {
                    sign_remarks_ptl.addTag(x, y);
                }

            }


        } else {
            if (null != cameraBeans && cameraBeans.size() != 0) {
                List<CameraBean.PointBean> pointBeans = cameraBeans.get(clickPosition).getPointBeans();
                if (null != pointBeans && pointBeans.size() > 0) {
                    for (int j = 0; j < pointBeans.size(); j++) {
                        int x = pointBeans.get(j).getxPoint();
                        int y = pointBeans.get(j).getyPoint();
                        if (x > 0 || y > 0) {
                            sign_remarks_ptl.addTag(x, y);
                        }
                    }
                }

            }
        }
    }

    /**
     * Removing itself first makes this run once per registration. The 31006/31009 branch redraws
     * table rows for a local photo and calls restorePoints only when the bean has just a URL; the
     * default branch always reads the table.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            sign_remarks_ptl.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            switch (type) {
                case 31006:
                case 31009:
                    if (null != cameraBeans && cameraBeans.size() > clickPosition) {
                        String photoLocalPath = cameraBeans.get(clickPosition).getPhotoLocalPath();
                        String photoUrl = cameraBeans.get(clickPosition).getPhotoNetPath();
                        if (!TextUtils.isEmpty(photoLocalPath)) {
                            drawSavedPoints(fileName);
                        } else if (!TextUtils.isEmpty(photoUrl)) {
                            restorePoints(cameraBeans, clickPosition);
                        }
                    }
                    break;
                case 31007:
                case 31008:
                    break;
                default:
                    drawSavedPoints(fileName);
                    break;
            }
        }
    };


    /**
     * @param context                            上下文
     * @param placeholderResourceId              默认图片
     * @param url                                url
     * @param relativeLayout 显示的布局
     */
    public void loadImage(Context context, final int placeholderResourceId, String url, final RelativeLayout relativeLayout) {
        if (relativeLayout == null) {
            return;
        }
        // Clears any child views, then sizes the layout to the same 4:3 box as initLayout, using
        // the core DeviceUtils width.
        relativeLayout.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(com.velvimex.core.base.utils.DeviceUtils.getScreenWidth(), com.velvimex.core.base.utils.DeviceUtils.getScreenWidth() * 3 / 4);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);


        relativeLayout.setLayoutParams(params);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(placeholderResourceId);
        // With the memory cache skipped and disk caching set to NONE, Glide loads the file or URL
        // afresh on each call instead of serving a cached copy.
        requestOptions.skipMemoryCache(true);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestOptions.placeholder(placeholderResourceId);
        // The image becomes the layout's background rather than a child view, so the tags drawn by
        // the layout appear over it.
        Glide.with(context).load(url).apply(requestOptions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                relativeLayout.setBackground(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                relativeLayout.setBackgroundDrawable(errorDrawable);
            }
        });

    }

    /**
     * 从一个流中取得数据并将它保存到硬盘中
     *
     * @param srcFile    是要取得数据的源文件
     * @param destFile   是要存储数据的硬盘路径
     * @return 错误码定义  0：成功。
     * -1：文件拷贝错误
     */
    public int copyFile(File srcFile, File destFile) {
        int iRet = 0;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns -1 at end of file. Any exception while
            // opening, reading, writing or closing makes the result -1, and both close calls are
            // attempted regardless.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            iRet = 0;
        } catch (Exception e) {
            iRet = -1;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                iRet = -1;
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                iRet = -1;
            }
        }

        return iRet;
    }

    /**
     * The extra keys here must match those read in initData. The cast needs a list instance that
     * is Serializable, such as ArrayList; otherwise it throws ClassCastException before the
     * activity starts.
     */
    public static void launch(Activity activity, String fileName, List<CameraBean> cameraBeanList, int clickPosition, int startActionType) {
        Intent intent = new Intent(activity, SignRemarksActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mFileName", fileName);
        bundle.putSerializable("mCameraBeanLists", (Serializable) cameraBeanList);

        bundle.putInt("mClickPosition", clickPosition);
        bundle.putInt("mType", startActionType);

        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    public NBSTraceUnit _nbs_trace;


    /**
     * The remaining lifecycle overrides wrap each super call with tracing hooks and add no screen
     * logic of their own.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}

/*
 * Runs a guided photo-taking screen. It shows a camera preview with a focus view, plus a guide
 * image and caption that step through items from the shared DataUtil instance, and it triggers
 * autofocus when the accelerometer reports movement. A picture is taken through CameraPreview,
 * whose status callback onCameraStopped passes the captured bytes to savePhoto. savePhoto writes
 * them to a timestamp-named file under mediaSaveDir, registers the file with the MediaStore, shows
 * the stored image and switches to the remark layout; the remark button switches back and restarts
 * the preview. onCreate must bind views before initCameraAndSensor and the click listeners, and
 * the sensor listener is registered on each resume and removed on each pause.
 */
package com.velvimex.socialdetection.checks.camera;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.utils.DataUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as the preview's status listener, so captured data arrives in onCameraStopped, and as the
 * accelerometer listener for movement-triggered autofocus.
 */
public class CameraLevelActivity extends Activity implements CameraPreview.OnCameraStatusListener, SensorEventListener {

    /**
     * Content URI under which each saved photo is inserted as a new image row.
     */
    public static final Uri sMediaStoreUri= MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    /**
     * Computed once when the class loads; it ends with a slash because saveImageToMediaStore joins
     * it to the file name by plain string concatenation.
     */
    public static final String mediaSaveDir= Environment.getExternalStorageDirectory().toString()+"/AndroidMedia/";

    public NBSTraceUnit _nbs_trace;

    private CameraPreview mCameraPreview;
    // 聚焦View
    private FocusView mFocusView;

    /**
     * Accelerometer taken from the system sensor service in initCameraAndSensor; it is registered
     * on each resume and unregistered on each pause.
     */
    private SensorManager sensorManager;
    private Sensor sensor;
    //单例获取数据
    private DataUtil dataUtil;

    //当前显示下标位置
    private int curShowItemIndex = 0;

    /**
     * Refetched on every showItem call; each map is read for an "image" drawable resource id and a
     * "name" caption.
     */
    private ArrayList<HashMap<String, Object>> items;

    //进入动画效果是否已启动过
    boolean INTO_ANI = false;

    /**
     * Previous reading on each axis, compared with the next event to measure movement.
     */
    private float lastX = 0;
    private float lastY = 0;
    private float lastZ = 0;

    /**
     * Stays false until the first event, which seeds the last values so that this first event
     * gives zero change and never triggers focus.
     */
    private boolean sensorFirst = false;

    private ImageView showImage;
    private Button remarkBtn;
    /**
     * The two layouts are shown alternately: the photo layout while shooting, the remark layout
     * after a photo has been handled.
     */
    private RelativeLayout takePhotoLayout;
    private RelativeLayout remarkLayout;
    private TextView nextTv;
    /**
     * Guide image and caption of the current item, filled in by showItem.
     */
    private ImageView lineIv;
    private TextView lineTextTv;

    /**
     * 获取属性动画实例，并添加启动进入动画
     */
    private void setIntoAnimatorSet() {

        // The rotations run only on the first resume; the views keep their final 90-degree
        // rotation, so later resumes go straight to sensor registration.
        if (!INTO_ANI) {
            TextView textView = (TextView) findViewById(R.id.hint);

            // Each of the three texts turns from 0 to 90 degrees over one second after a 0.8
            // second delay at constant speed, so all three rotate together.
            final ObjectAnimator oa1 = ObjectAnimator.ofFloat(textView, "rotation", 0f, 90f);
            oa1.setStartDelay(800);
            oa1.setDuration(1000);
            oa1.setInterpolator(new LinearInterpolator());
            oa1.start();

            //下一项
            final ObjectAnimator oatv = ObjectAnimator.ofFloat(nextTv, "rotation", 0f, 90f);
            oatv.setStartDelay(800);
            oatv.setDuration(1000);
            oatv.setInterpolator(new LinearInterpolator());
            oatv.start();

            //底部的文本
            final ObjectAnimator oalinetv = ObjectAnimator.ofFloat(lineTextTv, "rotation", 0f, 90f);
            oalinetv.setStartDelay(800);
            oalinetv.setDuration(1000);
            oalinetv.setInterpolator(new LinearInterpolator());
            oalinetv.start();

            INTO_ANI = true;
        }
        // Runs on every resume and pairs with the unregister in onPause, so events arrive only
        // while the screen is in the foreground.
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    //按钮监听器
    private void buttonOnclickListen() {

        remarkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enter and exit instrumentation hooks bracket the click handling here and in the
                // next listener.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showTakePhotoLayout();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //跳转到下一拍摄项
        nextTv.setOnClickListener(new View.OnClickListener() {
            // The index is advanced before showItem runs, and showItem wraps it past the end. With
            // three items, successive taps show items 1, 2, then 0.
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //下一项
                showItem(++curShowItemIndex);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    //显示备注层
    private void showRemarkLayout(){

        // savePhoto calls this after every capture, whether or not the save succeeded.
        takePhotoLayout.setVisibility(View.GONE);
        remarkLayout.setVisibility(View.VISIBLE);
    }

    //显示拍照层
    private void showTakePhotoLayout(){
        // Restarts the preview so another picture can be taken from the shooting layout.
        takePhotoLayout.setVisibility(View.VISIBLE);
        remarkLayout.setVisibility(View.GONE);
        //启动照体预览
        mCameraPreview.startPreview();
    }



    /**
     * Takes a View so it can serve as a click handler; it simply finishes the activity.
     */
    public void close(View view) {
        finish();
    }

    /**
     * The whole save and display path runs from this callback on whatever thread delivers it.
     */
    @Override
    public void onCameraStopped(final byte[] data) {
        /**得到拍摄层后，保存图片*/
        savePhoto(data);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_activity_camera_level);

        // Order matters: bindViews fills the fields that initCameraAndSensor and
        // buttonOnclickListen use.
        bindViews();
        initCameraAndSensor();
        buttonOnclickListen();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops accelerometer events while paused; setIntoAnimatorSet registers them again on
        // resume.
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();

        // Apart from the one-time animations, this call registers the sensor listener, so it has
        // to run on every resume.
        setIntoAnimatorSet();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Accelerometer values are accelerations in m/s² along the device's x, y and z axes.
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        if (!sensorFirst) {
            lastX = x;
            lastY = y;
            lastZ = z;
            sensorFirst = true;
        }
        //计算变化发生的差值
        float ax = Math.abs(lastX - x);
        float ay = Math.abs(lastY - y);
        float az = Math.abs(lastZ - z);
        // A change above 0.8 on any axis between two consecutive events refocuses. For example, y
        // going from 9.8 to 8.9 changes by 0.9 and triggers focus, while 9.8 to 9.3 does not.
        if (ax > 0.8 || ay > 0.8 || az > 0.8) {
            mCameraPreview.autoFocus();
        }
        // The reference moves with every event, so slow tilting made of small steps never triggers
        // focus.
        lastX = x;
        lastY = y;
        lastZ = z;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        //这里什么都不做也是可行的，但是这是必须重写的方法
    }

    /**
     * Asks the preview to shoot; saving starts from onCameraStopped.
     */
    public void takePhoto(View view){
        //拍照
        if (mCameraPreview!= null){
            mCameraPreview.takePicture();
        }
    }

    //相机与sensor初始化
    private void initCameraAndSensor() {
        // The focus view and this listener are handed to the preview first; dataUtil is then set
        // before showItem, which reads from it.
        mCameraPreview.setFocusView(mFocusView);
        mCameraPreview.setOnCameraStatusListener(this);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        //获取数据对象实例
        dataUtil=DataUtil.getInstance();

        //默认显示项
        showItem(curShowItemIndex);
    }

    //绑定view
    private void bindViews(){
        // Each cast assumes the id exists in check_activity_camera_level, which onCreate set as
        // the content view just before.
        mCameraPreview = (CameraPreview) findViewById(R.id.cameraPreview);
        mFocusView =(FocusView)findViewById(R.id.view_focus);

        //拍照后在拍照区显示的imageview
        showImage=(ImageView)findViewById(R.id.camera_show_image);
        remarkBtn =(Button)findViewById(R.id.camera_remark_btn);
        //layout
        takePhotoLayout=(RelativeLayout)findViewById(R.id.take_photo_layout);
        remarkLayout=(RelativeLayout)findViewById(R.id.remark_layout);

        nextTv=(TextView)findViewById(R.id.camera_next_tv);

        //底部内容
        lineIv =(ImageView)findViewById(R.id.camera_line_iv);
        lineTextTv =(TextView)findViewById(R.id.camera_line_text_tv);
    }


    //显示拍摄引导层
    private void showItem(int index){

        // The list is fetched anew each time; if it is null or empty, the guide views keep
        // whatever they showed before.
        items=dataUtil.getCameraImageItems();

        //判断数据是否为空
        if (items!=null && items.size()>0) {

            //遍历
            if(index>=items.size()){
                // Resetting the stored index as well as the local one keeps the next tap moving on
                // from 1.
                curShowItemIndex=0;
                index=0;
            }

            // Each item map must hold an Integer resource id under "image" and a String under
            // "name", or these casts fail.
            int resourceId=(int)items.get(index).get("image");
            String title=(String)items.get(index).get("name");

            lineIv.setImageResource(resourceId);
            lineTextTv.setText(title);

        }
    }

    //保存照片至位置文件夹并在拍摄区显示图片
    private void savePhoto(byte[] data){
        LogComUtil.logDebugChunked("TAG", "==onCameraStopped==");


        // If the bitmap is null, saveImageToMediaStore writes the raw bytes instead of
        // re-encoding.
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);

        long takeTime=System.currentTimeMillis();
        // The name has one-second resolution. A second shot in the same second gets a numbered
        // suffix.
        String title = DateFormat.format("yyyy-MM-dd kk.mm.ss", takeTime).toString();
        String fileName = title + ".jpg";
        int suffix = 1;
        // If the file title.jpg exists, the loop tries title_1.jpg, then title_2.jpg, and so on
        // until a free name is found.
        while (new File(mediaSaveDir, fileName).exists()) {
            fileName = title + "_" + (suffix++) + ".jpg";
        }

        // Save the image and add it to the MediaStore.
        Uri targetUri = saveImageToMediaStore(
                getContentResolver(),
                fileName,
                takeTime,
                mediaSaveDir,
                fileName,
                bitmap,
                data);

        // A null URI means the write or the insert failed; the shown image then stays as it was,
        // but the remark layout still appears.
        if (targetUri != null) {
            try {
                // Shows the image read back through the new content URI, not the bitmap decoded
                // above.
                showImage.setImageBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), targetUri));
            } catch (IOException e) {

                LogComUtil.logErrorChunked("CameraLevelActivity",e.getMessage());
            }
        }

        showRemarkLayout();
    }


    /**
     * 保存一张Bitmap或者JPEG图片到文件，并通过ContentResolver添加到MediaStore
     *
     * @param cResolver  内容提供者
     * @param title      图片标题
     * @param when       拍摄时间
     * @param saveDir    保存文件的路径
     * @param fileName   不带路径名的文件名
     * @param bitmap     bitmap图片
     * @param bitmapData JPEG图片数据
     */
    private Uri saveImageToMediaStore(ContentResolver cResolver,
                                      String title, long when, String saveDir,
                                      String fileName, Bitmap bitmap, byte[] bitmapData)
    {

        // Save the image
        String path=saveDir+fileName;
        // Stays null when createNewFile returns false, so the finally block closes only a stream
        // that was actually opened.
        OutputStream outputStream=null;
        try {

            // If the directory cannot be created, createNewFile throws an IOException and the
            // method returns null.
            File dir = new File(saveDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            //文件已存在时不写入，仍然登记到MediaStore
            File file = new File(saveDir,fileName);
            if (file.createNewFile())
            {
                outputStream = new FileOutputStream(file);
                if (bitmap != null) {
                    // A decoded bitmap is re-encoded as JPEG at quality 100; the original bytes
                    // are written unchanged only when decoding gave null.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                } else
                    outputStream.write(bitmapData);
            }

        }catch (FileNotFoundException fe) {
            // Either failure returns null before any MediaStore row is inserted.
            LogComUtil.logErrorChunked("CameraLevelActivity",fe.getMessage());
            return null;
        }catch (IOException ie) {
            LogComUtil.logErrorChunked("CameraLevelActivity",ie.getMessage());
            return null;
        }finally {
            if (outputStream!=null){
                try {
                    // Errors on close are swallowed so they cannot replace the method's result.
                    outputStream.close();
                }catch (Throwable t){}
            }
        }


        // Insert into MediaStore
        ContentValues values = new ContentValues(7);
        // TITLE and DISPLAY_NAME get the same value, because savePhoto passes the file name for
        // both title and fileName.
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.DATE_TAKEN, when);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // DATA holds the full file path, built earlier from saveDir and fileName.
        values.put(MediaStore.Images.ImageColumns.DATA, path);
        // The returned row URI is what savePhoto uses to read the image back; a null here also
        // skips the display step.
        return cResolver.insert(sMediaStoreUri, values);
    }


    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Reports the key to instrumentation and then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode,event);
    }

    /**
     * This and the following lifecycle overrides only wrap the super call in instrumentation begin
     * and end calls.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}

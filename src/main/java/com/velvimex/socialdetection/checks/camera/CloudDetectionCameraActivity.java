package com.velvimex.socialdetection.checks.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.RxBusTradingHallEvent;
import com.velvimex.socialdetection.checks.utils.Utils;

import java.io.File;
import java.util.List;

/**
 * 检测照片重拍：为 dataBean 第 groupPos 组第 indexPos 张照片重新拍摄，保存到本地后写入
 * localPhotoPath；退出时以 cloudFlag 发送 {@link RxBusTradingHallEvent} 把更新后的 dataBean 交回。
 */
public class CloudDetectionCameraActivity extends Activity implements CameraPreview.OnCameraStatusListener {

    private CameraPreview cameraPreview;
    private ImageView takePictureView;
    private TextView backView;
    private TextView photoDescView;

    private CloudDetectionInfoBean.DataBean dataBean;
    private int groupPos;
    private int indexPos;
    private int cloudFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.check_activity_cloud_detection_camera);

        cameraPreview = (CameraPreview) findViewById(R.id.camera_preview);
        takePictureView = (ImageView) findViewById(R.id.camera_take_picture_iv);
        backView = (TextView) findViewById(R.id.camera_back_tv);
        photoDescView = (TextView) findViewById(R.id.camera_photo_desc_tv);
        cameraPreview.setFocusView((FocusView) findViewById(R.id.camera_focus_view));
        cameraPreview.setOnCameraStatusListener(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            dataBean = (CloudDetectionInfoBean.DataBean) bundle.getSerializable("dataBean");
            groupPos = bundle.getInt("groupPos");
            indexPos = bundle.getInt("indexPos");
            cloudFlag = bundle.getInt("cloudFlag");
        }
        CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean imageInfo = currentImageInfo();
        if (imageInfo != null) {
            photoDescView.setText(imageInfo.getPhotoDesc());
        }

        takePictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePictureView.setEnabled(false);
                cameraPreview.takePicture();
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean currentImageInfo() {
        if (dataBean == null || dataBean.getList() == null || groupPos < 0 || groupPos >= dataBean.getList().size()) {
            return null;
        }
        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = dataBean.getList().get(groupPos).getImageInfos();
        if (imageInfos == null || indexPos < 0 || indexPos >= imageInfos.size()) {
            return null;
        }
        return imageInfos.get(indexPos);
    }

    @Override
    public void onCameraStopped(byte[] data) {
        String saveDir = PathManagerBase.photoDir + "attachment/";
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String savePath = saveDir + Utils.createPhotoName() + ".jpg";
        Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length);
        boolean saved = bitmap != null && Utils.saveBitmap(bitmap, 80, 0, savePath);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (!saved) {
            DialogUtils.showToast(this, "图片生成失败!");
            takePictureView.setEnabled(true);
            cameraPreview.startPreview();
            return;
        }
        CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean imageInfo = currentImageInfo();
        if (imageInfo != null) {
            imageInfo.setLocalPhotoPath(savePath);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (dataBean != null && cloudFlag != 0) {
            RxBus2.get().post(new RxBusTradingHallEvent(cloudFlag, dataBean));
        }
        super.onDestroy();
    }
}

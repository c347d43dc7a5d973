package com.lanvitor.android.sdk.panoramiccamera.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.android.sdk.panoramiccamera.R;
import com.lanvitor.android.sdk.panoramiccamera.manager.IPanoramicManager;
import com.lanvitor.android.sdk.panoramiccamera.manager.NetWorkManager;
import com.lanvitor.android.sdk.panoramiccamera.manager.PanoramicLoadProcesser;
import com.lanvitor.android.sdk.panoramiccamera.manager.PanoramicManager;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Shows a finished panoramic task: its pictures are loaded once (progress shown), then dragging
 * sideways turns the car. The user can rate the result and, when allowed, delete it.
 */
public class PanoramicResultActivity extends Activity {

    public static final String EXTRA_TASK_ID = "extra_task_id";
    public static final String EXTRA_CAN_DELETE = "extra_can_delete";

    private String mTaskId;
    private ImageView mImage;
    private ProgressBar mProgress;
    private TextView mState;
    private File[] mFrames;
    private int mIndex;
    private float mLastX;
    private PanoramicLoadProcesser mLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panoramic_result_activity);
        mTaskId = getIntent().getStringExtra(EXTRA_TASK_ID);
        mImage = findViewById(R.id.panoramic_result_image);
        mProgress = findViewById(R.id.panoramic_result_progress);
        mState = findViewById(R.id.panoramic_result_state);
        findViewById(R.id.panoramic_result_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View delete = findViewById(R.id.panoramic_result_delete);
        delete.setVisibility(getIntent().getBooleanExtra(EXTRA_CAN_DELETE, false) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PanoramicManager.getInstance().deleteResult(mTaskId);
                finish();
            }
        });
        findViewById(R.id.panoramic_result_good).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate(true);
            }
        });
        findViewById(R.id.panoramic_result_bad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate(false);
            }
        });
        mImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onDrag(event);
            }
        });

        File dir = PanoramicManager.getInstance().getResultDir(mTaskId);
        if (dir != null) {
            showFrames(dir);
        } else {
            load();
        }
    }

    private void load() {
        mState.setText(R.string.panoramic_loading);
        mLoader = PanoramicManager.getInstance().getLoadProcesser(mTaskId);
        mLoader.registerPanoramicLoadStateCallback(new IPanoramicManager.OnPanoramicLoadStateCallback() {
            @Override
            public void onProgress(final int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgress.setProgress(progress);
                    }
                });
            }

            @Override
            public void onFailed(int code) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mState.setText(R.string.panoramic_load_failed);
                    }
                });
            }

            @Override
            public void onCompleted() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        File dir = PanoramicManager.getInstance().getResultDir(mTaskId);
                        if (dir != null) {
                            showFrames(dir);
                        }
                    }
                });
            }
        });
        mLoader.load(mTaskId);
    }

    private void showFrames(File dir) {
        File[] frames = dir.listFiles();
        if (frames == null || frames.length == 0) {
            mState.setText(R.string.panoramic_load_failed);
            return;
        }
        Arrays.sort(frames);
        mFrames = frames;
        mProgress.setVisibility(View.GONE);
        mState.setText("");
        showFrame(0);
    }

    private void showFrame(int index) {
        mIndex = (index % mFrames.length + mFrames.length) % mFrames.length;
        mImage.setImageBitmap(BitmapFactory.decodeFile(mFrames[mIndex].getAbsolutePath()));
    }

    boolean onDrag(MotionEvent event) {
        if (mFrames == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mLastX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float step = Math.max(1f, mImage.getWidth() / (float) Math.max(1, mFrames.length));
            int frames = (int) ((event.getX() - mLastX) / step);
            if (frames != 0) {
                mLastX = event.getX();
                showFrame(mIndex + frames);
            }
        }
        return true;
    }

    private void rate(boolean good) {
        NetWorkManager.postMob(PanoramicManager.getInstance().getUid(), mTaskId, good, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                toast("评价提交失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                toast(response.isSuccessful() ? "感谢您的评价" : "评价提交失败");
            }
        });
    }

    private void toast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PanoramicResultActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mLoader != null) {
            mLoader.unregisterPanoramicLoadStateCallback();
        }
        super.onDestroy();
    }
}

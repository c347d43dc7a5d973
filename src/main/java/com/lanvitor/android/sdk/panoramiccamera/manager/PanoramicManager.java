package com.lanvitor.android.sdk.panoramiccamera.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvitor.android.himekaidou.Himekaidou;
import com.lanvitor.android.himekaidou.ProgressCallback;
import com.lanvitor.android.sdk.gray.videostab.VideoStab;
import com.lanvitor.android.sdk.panoramiccamera.bean.BizAttrs;
import com.lanvitor.android.sdk.panoramiccamera.ui.PanoramicCameraActivity;
import com.lanvitor.android.sdk.panoramiccamera.ui.PanoramicResultActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Panoramic camera SDK: records a walk-around video, stabilises and uploads it, creates the VR
 * task and reports its id; loads and shows finished tasks.
 */
public final class PanoramicManager implements IPanoramicManager {

    public enum Environment {
        DEBUG, PREPUB, PRODUCTION
    }

    /**
     * Result folders older than this are removed by deleteOverdueData.
     */
    private static final long OVERDUE_MILLIS = TimeUnit.DAYS.toMillis(7);

    private static final PanoramicManager INSTANCE = new PanoramicManager();

    private final List<OnPanoramicStateCallback> mStateCallbacks = new CopyOnWriteArrayList<>();
    private final Map<String, PanoramicLoadProcesser> mLoadProcessers = new ConcurrentHashMap<>();
    private final PanoramicState mState = new PanoramicState();
    private final Processer mProcesser = new Processer();
    private final Config mConfig = new Config();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private Environment mEnvironment = Environment.DEBUG;
    private String mAppName = "";
    private String mUid;
    private Context mContext;
    private WeakReference<Activity> mCameraActivity = new WeakReference<>(null);

    private PanoramicManager() {
    }

    public static PanoramicManager getInstance() {
        return INSTANCE;
    }

    public void initEnvironment(Environment environment) {
        mEnvironment = environment;
    }

    public Environment getEnvironment() {
        return mEnvironment;
    }

    public void initInfo(String appName, String uid) {
        mAppName = appName == null ? "" : appName;
        mUid = uid;
    }

    public String getUid() {
        return mUid;
    }

    private void keepContext(Context context) {
        if (mContext == null && context != null) {
            mContext = context.getApplicationContext();
        }
    }

    @Override
    public void openPanoramicCamera(Activity activity) {
        keepContext(activity);
        activity.startActivity(new Intent(activity, PanoramicCameraActivity.class));
    }

    /**
     * Called by the camera screen so closePanoramicCamera can finish it.
     */
    public void attachCameraActivity(Activity activity) {
        keepContext(activity);
        mCameraActivity = new WeakReference<>(activity);
    }

    @Override
    public void closePanoramicCamera() {
        Activity activity = mCameraActivity.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        mCameraActivity = new WeakReference<>(null);
    }

    @Override
    public void showPanoramicResult(Activity activity, String taskId, boolean canDelete) {
        keepContext(activity);
        Intent intent = new Intent(activity, PanoramicResultActivity.class);
        intent.putExtra(PanoramicResultActivity.EXTRA_TASK_ID, taskId);
        intent.putExtra(PanoramicResultActivity.EXTRA_CAN_DELETE, canDelete);
        activity.startActivity(intent);
    }

    @Override
    public void registerPanoramicStateCallback(OnPanoramicStateCallback callback) {
        if (callback != null) {
            mStateCallbacks.add(callback);
        }
    }

    public void unregisterPanoramicStateCallback(OnPanoramicStateCallback callback) {
        mStateCallbacks.remove(callback);
    }

    public PanoramicState getPanoramicState() {
        return mState;
    }

    public Processer getProcesser() {
        return mProcesser;
    }

    public Config getConfig() {
        return mConfig;
    }

    /**
     * The loader of one task, reused while it runs.
     */
    public PanoramicLoadProcesser getLoadProcesser(String taskId) {
        PanoramicLoadProcesser processer = mLoadProcessers.get(taskId);
        if (processer == null) {
            processer = new PanoramicLoadProcesser();
            mLoadProcessers.put(taskId, processer);
        }
        return processer;
    }

    public void removeLoadProcesser(String taskId) {
        mLoadProcessers.remove(taskId);
    }

    /**
     * The unpacked pictures of a finished task, or null when not loaded yet.
     */
    public File getResultDir(String taskId) {
        File dir = new File(mConfig.getBaseFile(), taskId);
        return dir.isDirectory() ? dir : null;
    }

    /**
     * Deletes a task's local pictures and tells the callbacks.
     */
    public void deleteResult(String taskId) {
        if (taskId != null) {
            deleteRecursively(new File(mConfig.getBaseFile(), taskId));
        }
        for (OnPanoramicStateCallback callback : mStateCallbacks) {
            callback.onDelete();
        }
    }

    /**
     * Removes result folders (and left-over files) not touched for a week.
     */
    public void deleteOverdueData() {
        File[] files = new File(mConfig.getBaseFile()).listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File file : files) {
            if (now - file.lastModified() > OVERDUE_MILLIS) {
                deleteRecursively(file);
            }
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    void notifyProgress(int progress) {
        for (OnPanoramicStateCallback callback : mStateCallbacks) {
            callback.onProgress(progress);
        }
    }

    void notifyCompleted(String taskId) {
        mState.reset();
        for (OnPanoramicStateCallback callback : mStateCallbacks) {
            callback.onCompleted(taskId);
        }
    }

    void notifyFailed(int code) {
        mState.reset();
        for (OnPanoramicStateCallback callback : mStateCallbacks) {
            callback.onFailed(code);
        }
    }

    /**
     * Recording state: 0 idle, 1 filming, 2 processing.
     */
    public final class PanoramicState {
        private final AtomicInteger state = new AtomicInteger(0);

        public boolean compareAndSet(int expect, int update) {
            return state.compareAndSet(expect, update);
        }

        public boolean isFilming() {
            return state.get() == 1;
        }

        public boolean isProcessing() {
            return state.get() == 2;
        }

        public int get() {
            return state.get();
        }

        void reset() {
            state.set(0);
        }

        public void onStarting() {
            for (OnPanoramicStateCallback callback : mStateCallbacks) {
                callback.onStarting();
            }
            notifyProgress(0);
        }

        public void onProgressChange(int percent) {
            notifyProgress(percent);
        }
    }

    /**
     * Where recordings and results are kept: the app's files dir "panoramic".
     */
    public final class Config {
        public String getBaseFile() {
            if (mContext == null) {
                throw new IllegalStateException("PanoramicManager has no context yet");
            }
            File dir = new File(mContext.getFilesDir(), "panoramic");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getAbsolutePath();
        }

        public File getRecordingFile() {
            return new File(getBaseFile(), "recording.zip");
        }
    }

    /**
     * After recording: stabilise (to 40%), upload (to 90%), create the VR task (100%).
     */
    public final class Processer {
        private VideoStab mVideoStab;

        public void setVideoStab(VideoStab videoStab) {
            mVideoStab = videoStab;
        }

        public void process() {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    runProcess();
                }
            });
        }

        private void runProcess() {
            File input = mConfig.getRecordingFile();
            final File output = new File(mConfig.getBaseFile(), "panoramic_" + System.currentTimeMillis() + ".zip");
            if (mVideoStab == null || !mVideoStab.stopRecoding(output.getAbsolutePath(), input.getAbsolutePath())) {
                notifyFailed(-1);
                return;
            }
            input.delete();
            notifyProgress(40);
            Himekaidou.getDefault().uploadFile(output.getAbsolutePath(), "panoramic", null, new ProgressCallback<String>() {
                @Override
                public void onProgress(int currentSize, int totalSize) {
                    if (totalSize > 0) {
                        notifyProgress(40 + (int) (50L * currentSize / totalSize));
                    }
                }

                @Override
                public void onSuccess(final String url) {
                    output.delete();
                    mExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            String taskId = NetWorkManager.newVrTask(url, mAppName,
                                    new BizAttrs(mUid, System.currentTimeMillis()));
                            if (taskId == null) {
                                notifyFailed(-3);
                            } else {
                                notifyProgress(100);
                                notifyCompleted(taskId);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Exception exception) {
                    notifyFailed(-2);
                }
            });
        }
    }
}

/*
 * Holds one camera mode's settings (id, name, main type, mask, tips and action views or layout
 * ids, background color, default tool names, custom parameters) and passes camera events on to
 * optional callbacks that the Builder sets once at build time. The host calls createPlugin,
 * enterPlugin, cameraResume and cameraPause, leavePlugin and releasePlugin in lifecycle order.
 * enterPlugin and notifyCameraConfigChange push the live camera facing to every attached
 * ToolsPlugin, and leavePlugin resets them. Preview frames, captured bitmaps, picked image paths
 * and action clicks go to their listeners, and each is skipped when its listener is unset.
 * takePicture can also crop the capture to the on-screen mask.
 */
package com.lanvitor.android.sdk.camera.plugin;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

import com.lanvitor.android.sdk.camera.CameraConfig;
import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.CameraController;
import com.lanvitor.android.sdk.camera.PreviewData;
import com.lanvitor.android.sdk.camera.Size;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.views.CameraMaskView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CameraPlugin {

    /**
     * Every listener below is optional: each dispatch method checks it for null and does nothing
     * when it is absent.
     */
    private ICameraPluginLifecycle mPluginLifecycle;
    private ICameraPreviewCallback mPreviewCallback;
    private OnTakePictureListener mTakePictureListener;
    /**
     * Receives the capture scaled and cropped to the mask rectangle, after mTakePictureListener
     * has already received the uncropped bitmap.
     */
    private OnTakePictureListener mTakeCropPictureListener;
    private OnReceiveImagePathListener mReceiveImagePathListener;
    private OnActionClickListener mActionClickListener;
    private String mPluginId, mPluginName;
    private MainType mMainType;
    private String mResultProtocol;//结果页序列
    private View mMaskView;
    private View mTipsView;
    private View mActionView;
    private boolean mIsCameraFacingFront = false;
    /**
     * Layout ids and the background color stay 0 when the Builder never set them.
     */
    private int mMaskViewLayoutRes;
    private int mActionViewLayoutRes;
    private int mTipsViewLayoutRes;
    private int mBgColor;
    private Map<String, Object> customParam;
    /**
     * Tool names from Builder.setDefaultToolsList, or null when that setter was never called.
     */
    private List<String> mDefaultToolsList;
    /**
     * The Builder never fills this, so it stays null until setToolsPluginList, and every tool loop
     * in this class skips when it is null.
     */
    private List<ToolsPlugin> mToolsPluginList;

    private CameraPlugin(MainType mainType, String pluginId, String pluginName) {
        mMainType = mainType;
        mPluginId = pluginId;
        mPluginName = pluginName;

    }

    /**
     * 通知插件上下文相机配置变化
     */
    public void notifyCameraConfigChange(CameraContext cameraContext) {
        // Asks the context to refresh its tools only when at least one tool reported that its
        // state changed.
        if(changeToolsState(cameraContext)) {
            cameraContext.notifyToolsStateChange();
        }
    }


    /**
     * 通知插件上下文相机配置变化
     * @return 是否当前插件改变状态
     */
    private boolean changeToolsState(CameraContext cameraContext) {
        CameraController cameraController = cameraContext.getCameraController();
        // Builds a new CameraConfig from the controller's current facing, not from
        // mIsCameraFacingFront, so tools follow the live camera after a switch.
        CameraConfig cameraConfig = new CameraConfig(cameraController.isFacingFront() ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK);

        boolean needChange = false;
        if (mToolsPluginList != null) {
            // There is no early exit: every tool is notified even after one has already reported a
            // change.
            for (ToolsPlugin plugin : mToolsPluginList) {
                boolean changed = plugin.notifyCameraConfigChange(cameraContext, cameraConfig);
                if(changed) {
                    needChange = true;
                }
            }
        }
        return needChange;
    }

    /**
     * 相机工具重置
     */
    public void reset() {
        // Passes the reset to each attached tool and does nothing when no tool list is set.
        if (mToolsPluginList != null) {
            for (ToolsPlugin plugin : mToolsPluginList) {
                plugin.reset();
            }
        }
    }

    public String getResultProtocol() {
        return mResultProtocol;
    }

    public void setResultProtocol(String resultProtocol) {
        mResultProtocol = resultProtocol;
    }

    public Map<String, Object> getCustomParam() {
        return customParam;
    }

    public void setCustomParam(Map<String, Object> customParam) {
        this.customParam = customParam;
    }

    public String getPluginId() {
        return mPluginId;
    }

    public String getPluginName() {
        return mPluginName;
    }

    public MainType getMainType() {
        return mMainType;
    }

    public View getMaskView() {
        return mMaskView;
    }


    public int getBgColor() {
        return mBgColor;
    }

    public View getTipsView() {
        return mTipsView;
    }


    public int getMaskViewLayoutRes() {
        return mMaskViewLayoutRes;
    }

    public int getActionViewLayoutRes() {
        return mActionViewLayoutRes;
    }

    public int getTipsViewLayoutRes() {
        return mTipsViewLayoutRes;
    }

    public void setMaskView(View maskView) {
        mMaskView = maskView;
    }

    public void setTipsView(View tipsView) {
        mTipsView = tipsView;
    }

    public void setActionView(View actionView) {
        mActionView = actionView;
    }

    public View getActionView() {
        return mActionView;
    }

    public boolean isCameraFacingFront() {
        return mIsCameraFacingFront;
    }

    public List<String> getDefaultToolsList() {
        return mDefaultToolsList;
    }


    public ICameraPreviewCallback getPreviewCallback() {
        return mPreviewCallback;
    }

    /**
     * Called for each preview frame the host delivers, and passes this plugin so the callback can
     * read its settings.
     */
    public void previewCallback(PreviewData previewData, CameraContext cameraContext) {
        if (mPreviewCallback != null) {
            mPreviewCallback.onPreviewFrame(previewData, cameraContext, this);
        }
    }

    public void takePicture(CameraContext cameraContext, Bitmap bitmap) {
        // The plain listener gets the bitmap as captured, because the scaling and cropping below
        // only reassign the local variable afterwards.
        if (mTakePictureListener != null) {
            mTakePictureListener.onTakePicture(cameraContext, this, bitmap);
        }
        if (mTakeCropPictureListener != null) {
            CameraMaskView customViewContainer = cameraContext.getCustomViewContainer();
            Rect rect = customViewContainer.getMaskViewRect();
            CameraController cameraController = cameraContext.getCameraController();
            Size size = cameraController.getPreviewSize();
            // The bitmap must match the preview size with width and height swapped, as in
            // portrait. For example, a 1920x1080 preview needs a 1080x1920 bitmap, and any other
            // size is scaled toward it first.
            if (bitmap.getWidth() != size.height || bitmap.getHeight() != size.width) {
                bitmap = scaleBitmap(bitmap, size.height, size.width);
            }
            // Converts view pixels to bitmap pixels using the widths only. With a preview height
            // of 1080 and a container width of 720 the ratio is 1.5, so the mask (100,200,620,600)
            // becomes (150,300,930,900).
            float ratio = size.height * 1.0f / customViewContainer.getWidth();
            Rect cropRect = new Rect((int) (rect.left * ratio),
                    (int) (rect.top * ratio),
                    (int) (rect.right * ratio),
                    (int) (rect.bottom * ratio));
            // Clips the scaled rectangle to the bitmap bounds so the createBitmap coordinates stay
            // inside the image.
            cropRect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top,
                    cropRect.width(),
                    cropRect.height());
            mTakeCropPictureListener.onTakePicture(cameraContext, this, bitmap);
        }
    }


    /**
     * Fits the bitmap inside width x height and keeps its aspect ratio. Scaling 2160x3840 into
     * 1080x1920 uses min(0.5,0.5)=0.5 and gives 1080x1920. Scaling 2000x3000 uses
     * min(0.54,0.64)=0.54 and gives 1080x1620, so one side can fall short of the target.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        float scaleRatio = Math.min((width * 1.0f) / bitmap.getWidth(),
                (height * 1.0f) / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scaleRatio)
                , (int) (bitmap.getHeight() * scaleRatio), true);
    }

    public void clickAction(CameraContext cameraContext) {
        if (mActionClickListener != null) {
            mActionClickListener.onActionClick(cameraContext, this);
        }
    }

    public void receiveImagePath(CameraContext cameraContext, String path) {
        if (mReceiveImagePathListener != null) {
            mReceiveImagePathListener.onReceiveImagePath(cameraContext,
                    this,
                    path);
        }
    }

    public void createPlugin(CameraContext cameraContext) {
        if (mPluginLifecycle != null) {
            mPluginLifecycle.onCreatePlugin(cameraContext, this);
        }
    }

    public void enterPlugin(CameraContext cameraContext) {
        // Syncs tools with the current facing, but unlike notifyCameraConfigChange it ignores the
        // result and does not call notifyToolsStateChange.
        changeToolsState(cameraContext);
        if (mPluginLifecycle != null) {
            mPluginLifecycle.onEnterPlugin(cameraContext, this);
        }
    }

    public void cameraResume(CameraContext cameraContext) {
        if (mPluginLifecycle != null) {
            mPluginLifecycle.onCameraResume(cameraContext, this);
        }
    }

    public void cameraPause(CameraContext cameraContext) {
        if (mPluginLifecycle != null) {
            mPluginLifecycle.onCameraPause(cameraContext, this);
        }
    }

    public void leavePlugin(CameraContext cameraContext) {
        // Tools are reset before onLeavePlugin runs, so that callback already sees them in their
        // default state.
        reset();
        if (mPluginLifecycle != null) {
            mPluginLifecycle.onLeavePlugin(cameraContext, this);
        }
    }

    public void releasePlugin(CameraContext cameraContext) {
        if (mPluginLifecycle != null) {
            mPluginLifecycle.onReleasePlugin(cameraContext, this);
        }
    }

    public void setToolsPluginList(List<ToolsPlugin> toolsPluginList) {
        mToolsPluginList = toolsPluginList;
    }

    /**
     * Returns the same list object that was passed to setToolsPluginList.
     */
    public List<ToolsPlugin> getToolsPluginArray() {
        return mToolsPluginList;
    }

    /**
     * Collects settings in package-visible fields, and build() assigns them to a new CameraPlugin,
     * so setter calls made after build() do not reach plugins that were already built.
     */
    public static class Builder {
        List<String> defaultToolsList;
        ICameraPluginLifecycle cameraPluginListener;
        ICameraPreviewCallback previewCallback;
        OnTakePictureListener takePictureClickListener;
        OnTakePictureListener takeCropPictureListener;
        MainType mainType;
        int maskViewLayoutRes;
        int actionViewLayoutRes;
        int tipsViewLayoutRes;
        int bgColor;
        View maskView;
        View tipsView;
        OnActionClickListener actionClickListener;
        OnReceiveImagePathListener receiveImagePathListener;
        Map<String, Object> customParam;

        String pluginId;
        String pluginName;
        boolean cameraFacingFront = false;

        /**
         * Id and name are only set together, and both stay null if this is never called.
         */
        public Builder setPluginType(String pluginId, String pluginName) {
            this.pluginId = pluginId;
            this.pluginName = pluginName;
            return this;
        }

        public Builder setCameraPluginLifecycleListener(ICameraPluginLifecycle cameraPluginListener) {
            this.cameraPluginListener = cameraPluginListener;
            return this;
        }

        public Builder setCameraPreviewCallback(ICameraPreviewCallback previewCallback) {
            this.previewCallback = previewCallback;
            return this;
        }

        public Builder setOnTakePictureListener(OnTakePictureListener takePictureClickListener) {
            this.takePictureClickListener = takePictureClickListener;
            return this;
        }

        public Builder setOnTakeCropPictureListener(OnTakePictureListener takeCropPictureListener) {
            this.takeCropPictureListener = takeCropPictureListener;
            return this;
        }


        public Builder setOnActionClickListener(OnActionClickListener actionClickListener) {
            this.actionClickListener = actionClickListener;
            return this;
        }

        public Builder setMainType(MainType mainType) {
            this.mainType = mainType;
            return this;
        }

        public Builder setMaskView(View maskView) {
            this.maskView = maskView;
            return this;
        }

        public Builder setTipsView(View tipsView) {
            this.tipsView = tipsView;
            return this;
        }

        public Builder setMaskViewLayoutRes(int maskViewLayoutRes) {
            this.maskViewLayoutRes = maskViewLayoutRes;
            return this;
        }

        public Builder setActionViewLayoutRes(int actionViewLayoutRes) {
            this.actionViewLayoutRes = actionViewLayoutRes;
            return this;
        }

        /**
         * Same as the one-argument overload but also sets the background color. The one-argument
         * form leaves any earlier bgColor as it was.
         */
        public Builder setMaskViewLayoutRes(int maskViewLayoutRes, int bgColor) {
            this.maskViewLayoutRes = maskViewLayoutRes;
            this.bgColor = bgColor;
            return this;
        }

        public Builder setTipsViewLayoutRes(int tipsViewLayoutRes) {
            this.tipsViewLayoutRes = tipsViewLayoutRes;
            return this;
        }

        public Builder setReceiveImagePathListener(OnReceiveImagePathListener receiveImagePathListener) {
            this.receiveImagePathListener = receiveImagePathListener;
            return this;
        }

        public Builder setCustomParam(Map<String, Object> customParam) {
            this.customParam = customParam;
            return this;
        }

        public Builder setDefaultToolsList(String... defaultToolsList) {
            // Arrays.asList returns a fixed-size list backed by the varargs array, so calling add
            // or remove on it throws.
            this.defaultToolsList = Arrays.asList(defaultToolsList);
            return this;
        }


        public Builder setCameraFacingFront(boolean cameraFacingFront) {
            this.cameraFacingFront = cameraFacingFront;
            return this;
        }

        public CameraPlugin build() {
            // The tool plugin list is not part of the Builder and must be attached afterwards with
            // setToolsPluginList.
            CameraPlugin plugin = new CameraPlugin(mainType, pluginId, pluginName);
            plugin.mPluginLifecycle = this.cameraPluginListener;
            plugin.mPreviewCallback = this.previewCallback;
            plugin.mTakePictureListener = this.takePictureClickListener;
            plugin.mReceiveImagePathListener = this.receiveImagePathListener;
            plugin.mActionClickListener = this.actionClickListener;
            plugin.mMaskViewLayoutRes = this.maskViewLayoutRes;
            plugin.mMaskView = this.maskView;
            plugin.mBgColor = this.bgColor;
            plugin.mActionViewLayoutRes = actionViewLayoutRes;
            plugin.mTipsViewLayoutRes = tipsViewLayoutRes;
            plugin.mDefaultToolsList = defaultToolsList;
            plugin.mIsCameraFacingFront = cameraFacingFront;
            plugin.mTakeCropPictureListener = takeCropPictureListener;
            plugin.customParam = customParam;
            plugin.mTipsView = tipsView;
            return plugin;
        }
    }

    public interface ICameraPluginLifecycle {
        /**
         * 创建插件
         */
        void onCreatePlugin(CameraContext cameraContext, CameraPlugin plugin);

        /**
         * 进入插件
         */
        void onEnterPlugin(CameraContext cameraContext, CameraPlugin plugin);

        /**
         * 相机恢复
         */
        void onCameraResume(CameraContext cameraContext, CameraPlugin plugin);

        /**
         * 相机暂停
         */
        void onCameraPause(CameraContext cameraContext, CameraPlugin plugin);

        /**
         * 离开插件
         */
        void onLeavePlugin(CameraContext cameraContext, CameraPlugin plugin);

        /**
         * 插件被回收了
         */
        void onReleasePlugin(CameraContext cameraContext, CameraPlugin plugin);
    }


    /**
     * Gives empty bodies for five of the callbacks, and subclasses must still implement
     * onEnterPlugin, which stays abstract here.
     */
    public static abstract class SimpleLifecycle implements CameraPlugin.ICameraPluginLifecycle {


        @Override
        public void onCreatePlugin(CameraContext cameraContext, CameraPlugin plugin) {

        }


        @Override
        public void onCameraResume(CameraContext context, CameraPlugin plugin) {

        }

        @Override
        public void onCameraPause(CameraContext context, CameraPlugin plugin) {

        }

        @Override
        public void onLeavePlugin(CameraContext cameraContext, CameraPlugin plugin) {

        }

        @Override
        public void onReleasePlugin(CameraContext cameraContext, CameraPlugin plugin) {

        }
    }


    public interface ICameraPreviewCallback {
        void onPreviewFrame(PreviewData data, CameraContext context, CameraPlugin plugin);
    }


    public interface OnTakePictureListener {
        void onTakePicture(CameraContext cameraContext, CameraPlugin plugin, Bitmap bitmap);
    }

    public interface OnActionClickListener {
        void onActionClick(CameraContext cameraContext, CameraPlugin plugin);
    }

    public interface OnReceiveImagePathListener {
        void onReceiveImagePath(CameraContext cameraContext, CameraPlugin plugin, String path);
    }
}

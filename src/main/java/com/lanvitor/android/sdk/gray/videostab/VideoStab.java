/*
 * Wraps a native video-processing handle and hands it to each native call that takes one.
 * startRecoding creates the handle. yuvToMat and yuv420ToMat turn camera frames into native image
 * addresses, which go to transformFrame, and stopRecoding finishes with output and input paths.
 * Conversion and transform need startRecoding first, because until then the handle is 0. Every
 * wrapper catches RuntimeException, prints the stack trace and returns false or 0 instead of
 * throwing.
 */
package com.lanvitor.android.sdk.gray.videostab;

import java.nio.ByteBuffer;

public class VideoStab {
    /**
     * Handle from nativeStartRecoding; it is 0 before any start and after a failed one.
     */
    private long nativeVideoProc;


    /**
     * Values are 1, 2, 3 (2 | 1) and 4.
     */
    public static final int COLOR_YUV2BGRA_YV12 = 1;
    public static final int COLOR_YUV2BGRA_NV21 = 1 << 1;
    public static final int COLOR_YUV2BGRA_I420 = 1 << 1 | 1;
    public static final int COLOR_YUV2BGRA_NV12 = 1 << 2;

    /**
     * 从视频中提取图片
     *
     * @param videoFile    视频文件路径
     * @param imageDirPath 结果图片保存路径
     * @return 是否成功
     */
    @Deprecated
    public boolean extractFramesFromVideo(String videoFile, String imageDirPath) {
        try {
            // Static and handle-free, so it can run without startRecoding.
            return nativeExtractFramesFromVideo(videoFile, imageDirPath);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @param imgAddr Mat类型的地址数据,用{@link #yuvToMat(ByteBuffer, ByteBuffer, ByteBuffer, int, int)} 转换而来
     */
    public void transformFrame(long imgAddr) {
        try {
            nativeTransformFrame(nativeVideoProc, imgAddr);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }


    public boolean startRecoding(String fileName,int width,int height) {
        try {
            // Each call overwrites the previous handle; a returned 0 is reported as failure.
            nativeVideoProc = nativeStartRecoding(fileName,width,height);
            return nativeVideoProc != 0;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }


    public boolean stopRecoding(String outputFile,String inputFile) {
        try {
            // Passes this instance to the native side along with both paths.
            return nativeStopRecoding(nativeVideoProc,this,outputFile,inputFile);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * 将yuv转成Mat地址<br/>
     * 注意:需要在开启录制视频后再调用本接口(即在转换后调用{@link #transformFrame(long)}
     * @see org.opencv.core.Mat
     */
    public long yuvToMat(ByteBuffer yBuf, ByteBuffer vBuf, ByteBuffer uBuf, int width, int height){
        try {
            // The V plane is passed before the U plane, matching the native signature; 0 means the
            // conversion failed.
            return nativeYuvToMat(nativeVideoProc,yBuf,vBuf,uBuf,width,height);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * While null, progress values are dropped.
     */
    private VideoStabProgressCallback mProgressCallback;

    public void setProgressCallback(VideoStabProgressCallback mProgressCallback) {
        this.mProgressCallback = mProgressCallback;
    }
    /**
     * Public so it can be called from outside; it forwards only when a callback is set.
     */
    public void onProgress(int progressValue) {
        if (mProgressCallback != null) {
            mProgressCallback.onProgress(progressValue);
        }
    }

    public long yuv420ToMat(byte[] nv21, int format, int type, int width, int height) {
        try {
            // The format and type are forwarded unchanged with the raw byte array.
            return nativeYuv420ToMat(nativeVideoProc,nv21, format, type, width, height);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static native boolean nativeExtractFramesFromVideo(String videoFile, String imageDirPath);

    private static native void nativeTransformFrame(long nativeVideoProc, long imgAddr);

    private static native long nativeStartRecoding(String fileName,int width,int height);

    private static native boolean nativeStopRecoding(long nativeVideoProc,VideoStab videoStab,String outputFile,String inputFile);

    private static native long nativeYuvToMat(long nativeVideoProc, ByteBuffer yBuf, ByteBuffer vBuf, ByteBuffer uBuf, int width, int height);

    private static native long nativeYuv420ToMat(long nativeVideoProc, byte[] nv21, int format, int type, int width, int height);
}

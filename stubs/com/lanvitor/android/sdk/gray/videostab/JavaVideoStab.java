// Stand-in for the native video stabilisation library behind VideoStab (its .so is not in the tree):
// frames are converted and kept in Java, the "video" is a ZIP of JPEG frames, and stabilisation copies the
// frames unchanged.
package com.lanvitor.android.sdk.gray.videostab;

import android.graphics.Bitmap;

import com.lanvitor.android.sdk.gray.imgproc.Mats;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class JavaVideoStab extends VideoStab {

    private final List<byte[]> frames = new ArrayList<>();
    private String recordingFile;

    @Override
    public boolean startRecoding(String fileName, int width, int height) {
        synchronized (frames) {
            frames.clear();
        }
        recordingFile = fileName;
        return true;
    }

    /**
     * The call site passes (frame, byte length, rows, cols, colour code); only NV21 is read.
     */
    @Override
    public long yuv420ToMat(byte[] nv21, int length, int rows, int cols, int code) {
        if (nv21 == null || code != COLOR_YUV2BGRA_NV21 || rows * cols * 3 / 2 > nv21.length) {
            return 0;
        }
        int[] argb = new int[rows * cols];
        int frameSize = rows * cols;
        for (int j = 0; j < rows; j++) {
            int uvp = frameSize + (j >> 1) * cols;
            int u = 0;
            int v = 0;
            for (int i = 0; i < cols; i++) {
                int y = (0xff & nv21[j * cols + i]) - 16;
                if (y < 0) {
                    y = 0;
                }
                if ((i & 1) == 0) {
                    v = (0xff & nv21[uvp++]) - 128;
                    u = (0xff & nv21[uvp++]) - 128;
                }
                int y1192 = 1192 * y;
                int r = clamp(y1192 + 1634 * v);
                int g = clamp(y1192 - 833 * v - 400 * u);
                int b = clamp(y1192 + 2066 * u);
                argb[j * cols + i] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        return Mats.put(Bitmap.createBitmap(argb, cols, rows, Bitmap.Config.ARGB_8888));
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 262143 ? 262143 : value);
    }

    @Override
    public long yuvToMat(ByteBuffer yBuf, ByteBuffer vBuf, ByteBuffer uBuf, int width, int height) {
        return 0;
    }

    @Override
    public void transformFrame(long imgAddr) {
        Bitmap bitmap = Mats.release(imgAddr);
        if (bitmap == null || recordingFile == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        synchronized (frames) {
            frames.add(out.toByteArray());
        }
    }

    /**
     * Writes the recorded frames to inputFile, then "stabilises" inputFile into outputFile.
     */
    @Override
    public boolean stopRecoding(String outputFile, String inputFile) {
        try {
            List<byte[]> recorded;
            synchronized (frames) {
                recorded = new ArrayList<>(frames);
                frames.clear();
            }
            if (recorded.isEmpty()) {
                return false;
            }
            ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(inputFile, false));
            try {
                for (int i = 0; i < recorded.size(); i++) {
                    zip.putNextEntry(new ZipEntry(String.format("frame_%04d.jpg", i)));
                    zip.write(recorded.get(i));
                    zip.closeEntry();
                    onProgress((i + 1) * 100 / recorded.size());
                }
            } finally {
                zip.close();
            }
            if (!new File(inputFile).getCanonicalPath().equals(new File(outputFile).getCanonicalPath())) {
                Files.copy(Paths.get(inputFile), Paths.get(outputFile), StandardCopyOption.REPLACE_EXISTING);
            }
            recordingFile = null;
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean extractFramesFromVideo(String videoFile, String imageDirPath) {
        return false;
    }
}

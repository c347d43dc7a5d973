// Stand-in for OkGo 2's FileCallback (OkGo is not served): writes the answer's body to destFileDir/destFileName,
// reporting progress, then success or error (all on the main thread).
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallback {
    private static final long PROGRESS_INTERVAL_MS = 200;

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onSuccess(File file, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    /** Runs on OkHttp's thread; progress goes to the main thread through delivery. */
    public File saveFile(Response response, Handler delivery) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        final long total = body.contentLength();
        long start = SystemClock.elapsedRealtime();
        long lastReport = 0;
        long reported = -1;
        long done = 0;
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport >= PROGRESS_INTERVAL_MS || done == total) {
                    lastReport = now;
                    reported = done;
                    postProgress(delivery, done, total, now - start);
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        if (reported != done) {
            postProgress(delivery, done, total, SystemClock.elapsedRealtime() - start);
        }
        return file;
    }

    private void postProgress(Handler delivery, final long done, final long total, long elapsedMs) {
        final float progress = total > 0 ? done / (float) total : 0f;
        final long speed = elapsedMs > 0 ? done * 1000 / elapsedMs : done;
        delivery.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(done, total, progress, speed);
            }
        });
    }
}

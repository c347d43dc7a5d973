package com.lanvitor.android.sdk.media.router;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lanvitor.android.himekaidou.Callback;
import com.lanvitor.android.himekaidou.Himekaidou;
import com.lanvitor.android.router.core.Router;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Window-less screen behind the media routes: lets the user take a picture or video with the
 * camera or pick from the album (or runs takePicProtocol / albumProtocol instead, answering with
 * that route's answer), draws the watermark, shrinks pictures unless the original is wanted, adds
 * camera pictures to the album when asked, uploads when asked, and answers the router id with
 * {medias: [{type: "image"|"video", path, url (uploaded)}], count}, {cancel: true, medias: []} or
 * {error}.
 */
public class MediaPickActivity extends Activity {

    static final String EXTRA_REQUEST = "media_request";
    private static final String STATE_OUTPUT = "camera_output";
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int MAX_SIDE = 1920;
    private static final String UPLOAD_DIR = "router/media";

    private MediaRequest request;
    private File cameraOutput;
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = (MediaRequest) getIntent().getSerializableExtra(EXTRA_REQUEST);
        if (request == null) {
            finish();
            return;
        }
        if (savedInstanceState != null) {
            String output = savedInstanceState.getString(STATE_OUTPUT);
            cameraOutput = output == null ? null : new File(output);
            return;
        }
        if (!(request.images && request.imageCount > 0) && !(request.videos && request.videoCount > 0)) {
            answer(error("没有可选择的图片或视频"));
        } else if (MediaRequest.PICKER_CAMERA.equals(request.pickerType)) {
            camera();
        } else if (MediaRequest.PICKER_ALBUM.equals(request.pickerType)) {
            album();
        } else {
            new AlertDialog.Builder(this)
                    .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                camera();
                            } else {
                                album();
                            }
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            answer(cancel());
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraOutput != null) {
            outState.putString(STATE_OUTPUT, cameraOutput.getAbsolutePath());
        }
    }

    private void camera() {
        if (!TextUtils.isEmpty(request.takePicProtocol)) {
            protocol(request.takePicProtocol);
            return;
        }
        Intent intent;
        if (request.videos && !request.images) {
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            if (request.videoMaxDuration != null && request.videoMaxDuration > 0) {
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, (int) Math.max(1, request.videoMaxDuration / 1000));
            }
        } else {
            cameraOutput = MediaFiles.newFile(this, ".jpg");
            Uri output = MediaFileProvider.getUriForFile(this, getPackageName() + ".router.fileprovider", cameraOutput);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, output)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        launch(intent, REQUEST_CAMERA);
    }

    private void album() {
        if (!TextUtils.isEmpty(request.albumProtocol)) {
            protocol(request.albumProtocol);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        if (request.images && request.videos) {
            intent.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType(request.images ? "image/*" : "video/*");
        }
        if ((request.images ? request.imageCount : 0) + (request.videos ? request.videoCount : 0) > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        launch(intent, REQUEST_ALBUM);
    }

    private void launch(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            answer(error(requestCode == REQUEST_CAMERA ? "无法打开相机" : "无法打开相册"));
        }
    }

    private void protocol(String protocol) {
        try {
            Router.parse(protocol).call(this, new com.lanvitor.android.router.core.Callback() {
                @Override
                public void onResult(Map<String, Object> result) {
                    answer(result);
                }
            });
        } catch (RuntimeException e) {
            answer(error(String.valueOf(e.getMessage())));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            answer(cancel());
            return;
        }
        // each entry: {type, address}
        List<String[]> picked = new ArrayList<>();
        if (requestCode == REQUEST_CAMERA && cameraOutput != null) {
            picked.add(new String[]{"image", cameraOutput.getAbsolutePath()});
        } else if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                picked.add(new String[]{typeOf(clip.getItemAt(i).getUri()), clip.getItemAt(i).getUri().toString()});
            }
        } else if (data != null && data.getData() != null) {
            picked.add(new String[]{requestCode == REQUEST_CAMERA ? "video" : typeOf(data.getData()), data.getData().toString()});
        }
        process(picked, requestCode == REQUEST_CAMERA);
    }

    private String typeOf(Uri uri) {
        String mime = getContentResolver().getType(uri);
        return mime != null && mime.startsWith("video") ? "video" : "image";
    }

    private void process(final List<String[]> picked, final boolean fromCamera) {
        final List<Map<String, Object>> medias = new ArrayList<>();
        final String[] failure = new String[1];
        MediaFiles.async(new Runnable() {
            @Override
            public void run() {
                int images = 0;
                int videos = 0;
                try {
                    for (String[] item : picked) {
                        boolean video = "video".equals(item[0]);
                        if (video ? !request.videos || videos++ >= request.videoCount : !request.images || images++ >= request.imageCount) {
                            continue;
                        }
                        File file = video ? MediaFiles.copy(getApplicationContext(), item[1], ".mp4") : picture(item[1], fromCamera);
                        Map<String, Object> media = new HashMap<>();
                        media.put("type", video ? "video" : "image");
                        media.put("path", file.getAbsolutePath());
                        medias.add(media);
                    }
                } catch (Exception e) {
                    failure[0] = String.valueOf(e.getMessage());
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (failure[0] != null) {
                    answer(error(failure[0]));
                } else if (request.upload) {
                    upload(medias, 0);
                } else {
                    answer(done(medias));
                }
            }
        });
    }

    private File picture(String address, boolean fromCamera) throws Exception {
        Bitmap bitmap = MediaFiles.loadBitmap(getApplicationContext(), address);
        if (fromCamera) {
            bitmap = orient(bitmap, new ExifInterface(address).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (!request.original && scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        if (!TextUtils.isEmpty(request.waterMark)) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(Math.max(12f, bitmap.getWidth() / 30f));
            paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
            paint.setTextAlign(Paint.Align.RIGHT);
            float margin = paint.getTextSize() / 2;
            new Canvas(bitmap).drawText(request.waterMark, bitmap.getWidth() - margin, bitmap.getHeight() - margin, paint);
        }
        if (fromCamera && request.saveAlbum) {
            MediaFiles.saveToAlbum(getApplicationContext(), bitmap);
        }
        return MediaFiles.saveJpeg(getApplicationContext(), bitmap);
    }

    private static Bitmap orient(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.postScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.postRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.postRotate(270);
                matrix.postScale(-1, 1);
                break;
            default:
                return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private void upload(final List<Map<String, Object>> medias, final int index) {
        if (index >= medias.size()) {
            answer(done(medias));
            return;
        }
        Himekaidou.getDefault().uploadFile((String) medias.get(index).get("path"), UPLOAD_DIR, null, new Callback<String>() {
            @Override
            public void onSuccess(final String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        medias.get(index).put("url", url);
                        upload(medias, index + 1);
                    }
                });
            }

            @Override
            public void onFailure(final Exception exception) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        answer(error("上传失败: " + exception.getMessage()));
                    }
                });
            }
        });
    }

    private void answer(Map<String, Object> result) {
        if (answered) {
            return;
        }
        answered = true;
        Router.invokeCallback(request.routerId, result);
        finish();
    }

    private static Map<String, Object> done(List<Map<String, Object>> medias) {
        Map<String, Object> result = new HashMap<>(2);
        result.put("medias", medias);
        result.put("count", medias.size());
        return result;
    }

    private static Map<String, Object> cancel() {
        Map<String, Object> result = new HashMap<>(2);
        result.put("cancel", true);
        result.put("medias", new ArrayList<>());
        return result;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> result = new HashMap<>(1);
        result.put("error", message);
        return result;
    }
}

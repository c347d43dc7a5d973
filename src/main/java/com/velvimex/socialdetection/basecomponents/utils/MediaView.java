/*
 * Starts image capture and gallery picks, then turns the returned image into a Bitmap, rotates it
 * upright, and writes it as a JPEG under the app's attachment or photo directories. A caller first
 * launches `captureImage` or one of the pick methods, then passes the result `Intent` to
 * `loadSelectedBitmap` or `handleSelectedPhoto`. Those two methods check the file extension and
 * size, decode the image, and pass it to `saveBitmapWithOrientation` or `savePhotoAndCallback`.
 * Those read the MediaStore orientation column, rotate the bitmap, and save it. The single shared
 * instance holds no image state, only a request code and a result code that callers set and read.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaView {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile MediaView instance = null;
    /**
     * Base directory for captured and selected images, copied from PathManagerBase when this class
     * loads.
     */
    private static final String attachmentDir = PathManagerBase.attachmentDir;
    /**
     * requestCode and resultCode are only stored and returned here, for callers to share between
     * the launch and the result handling.
     */
    private int requestCode;
    private int resultCode;

    private MediaView() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second null
     * check inside it keeps two racing threads from each creating one.
     */
    public static MediaView getInstance() {
        if (instance == null) {
            synchronized (MediaView.class) {
                if (instance == null) {
                    instance = new MediaView();
                }
                return instance;
            }
        } else {
            return instance;
        }
    }

    /**
     * Opens the gallery picker for images with the fixed request code 10062, so the caller's
     * onActivityResult must match that number; the context must be an Activity or the cast fails.
     */
    public void pickImage(Context context) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity) context).startActivityForResult(intent, 10062);
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return this.requestCode;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    /**
     * Asks the camera app to write its photo to attachmentDir + second + "/" + threeth + ".jpg".
     * The caller later reads the image from that same path when the result for requestCode
     * arrives.
     */
    public void captureImage(Context context, String second, String threeth, int requestCode) {

        File fileDir = new File(MediaView.attachmentDir + second + "/");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (fileDir.exists()) {

        } else {
            fileDir.mkdirs();
        }

        File cameraFile = new File(MediaView.attachmentDir + second + "/" + threeth + ".jpg");
        // Deleting an old file with the same name means any file found at this path after the
        // result comes from the new capture.
        if (cameraFile.exists())
            cameraFile.delete();

        // With EXTRA_OUTPUT set, the camera writes the full-size image to this file rather than
        // returning a thumbnail in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Same picker as pickImage, but the caller chooses the request code.
     */
    public void pickImageForResult(Context context, int requestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Builds 13 digits from month, day, hour, minute, second and milliseconds, with no year. Two
     * calls within the same millisecond give the same name, and names repeat from one year to the
     * next.
     */
    public String createTimeStamp() {
        Date data = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmssSSS");
        return sdf.format(data);
    }

    /**
     * Reads the whole stream into memory in 1024-byte chunks and closes both streams. Callers use
     * the array length to measure the image size.
     */
    public static byte[] readStreamToBytes(InputStream inStream) throws Exception {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        outSteam.close();
        inStream.close();
        return outSteam.toByteArray();
    }

    /**
     * Maps EXIF orientation codes to clockwise degrees: 3 gives 180, 6 gives 90 and 8 gives 270.
     * Any other code, or an error reading the file, gives 0.
     */
    public int readExifRotation(String imageFilePath) { // 读取图片的Exif信息
        ExifInterface exif;
        try {
            exif = new ExifInterface(imageFilePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);// 获取图片的旋转角度
            if (orientation == 3) {
                return 180;
            } else if (orientation == 6) {
                return 90;
            } else if (orientation == 8) {
                return 270;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns a new rotated copy with bilinear filtering, or the null it was given.
     */
    public Bitmap rotateBitmap(Bitmap bmp, int orientationDegree) {
        if (bmp != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientationDegree);
            return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        }
        return bmp;
    }

    /**
     * Decodes the picked image and saves an upright JPEG at attachmentDir + second + "/" + three +
     * ".jpg". It returns null on a bad extension, when the file is over 5 MiB, when no file path
     * resolves, or when decoding or saving throws.
     */
    public Bitmap loadSelectedBitmap(Context context, Intent data, String second, String three) {//three根据实际传

        Uri originalUri = data.getData();
        String path = UriUtil.getPath((Activity) context, originalUri);
        // Only a resolved path with a different extension is rejected. An empty path skips this
        // check, and the block below then skips decoding.
        if (!TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".jpg") && !path.toLowerCase().endsWith(".jpeg") && !path.toLowerCase().endsWith(".png")) {
            DialogUtils.showToast(context, context.getString(R.string.select_image_format));
            return null;
        }

        Bitmap bm = null;
        if (originalUri != null && !TextUtils.isEmpty(path)) {
            ContentResolver resolver = context.getContentResolver();
            try {
                // The stream is read once only to measure its size, then reopened below for
                // decoding, because the first read has used it up.
                byte[] tmp = readStreamToBytes(resolver.openInputStream(originalUri));
                // 5 * 1024 * 1024 is 5,242,880 bytes. A 3,000,000-byte file is over the
                // 1,048,576-byte limit below, so it takes the sampled branch, while a 900 KB file
                // is decoded at full size.
                if (tmp.length > 5 * 1024 * 1024) {
                    DialogUtils.showToast(context, context.getString(R.string.select_image_size));
                    return null;
                } else if (tmp.length > 1 * 1024 * 1024) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inJustDecodeBounds = false;
                    // A sample size of 2 halves each side, so a 4000x3000 image decodes to
                    // 2000x1500. RGB_565 uses 2 bytes per pixel, so that is about 6 MB instead of
                    // 48 MB at full size in ARGB_8888.
                    options.inSampleSize = 2;
                    InputStream in = resolver.openInputStream(originalUri);
                    try {
                        bm = NBSBitmapFactoryInstrumentation.decodeStream(in, null, options);
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                    }
                } else {
                    InputStream in = resolver.openInputStream(originalUri);
                    try {
                        bm = NBSBitmapFactoryInstrumentation.decodeStream(in);
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                    }
                }
                if (bm != null) {
                    // The returned bitmap replaces bm, so the caller gets the rotated version that
                    // was written to disk.
                    bm = saveBitmapWithOrientation(context, bm, second, three, originalUri);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bm;
    }

    /**
     * Reads the rotation from the MediaStore row for uri, rotates the bitmap, and overwrites
     * attachmentDir + second + "/" + three + ".jpg". It returns the input unchanged without saving
     * when external storage is not mounted or the query yields no cursor.
     */
    public Bitmap saveBitmapWithOrientation(Context context, Bitmap bm, String second, String three, Uri uri) {
        String orientationstr;
        int orientation = 0;
        String imageSDCardPath = "";
        // Saving needs mounted external storage. Without it, the bitmap is returned as decoded.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            imageSDCardPath = attachmentDir + second + "/" + three + ".jpg";
        } else {
            return bm;
        }
        String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
        // Only the first row's ORIENTATION column is read. Its value is a rotation in degrees such
        // as 90 or 270, and a null or empty value leaves orientation at 0.
        Cursor cur = context.getContentResolver().query(uri, null, null, null, null);
        if (cur != null) {
            try {
                cur.moveToFirst();
                orientationstr = cur.getString(cur.getColumnIndex(orientationColumn[0]));
            } finally {
                cur.close();
            }
        } else {
            return bm;
        }

        if (imageSDCardPath == null) {
            return bm;
        }
        if (orientationstr != null && !"".equals(orientationstr)) {
            orientation = Integer.parseInt(orientationstr);
        }
        // setRotate with the stored degrees makes a new upright bitmap. For 90, a 2000x1500 bitmap
        // becomes 1500x2000.
        if (orientation != 0) {
            int bmWidth = bm.getWidth();
            int bmHeight = bm.getHeight();
            Matrix matrix = new Matrix();
            matrix.setRotate(orientation);
            bm = Bitmap.createBitmap(bm, 0, 0, bmWidth, bmHeight, matrix, true);
        }
        File photoF = new File(attachmentDir + second + "/");
        if (!photoF.exists()) {
            photoF.mkdirs();
        }
        // FileOutputStream replaces any existing file with this name. Write errors are only
        // logged, and the bitmap is still returned.
        File photo = new File(photoF, three + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(photo);
            // Quality 100 gives the least lossy JPEG output.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bm;
    }


    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Like loadSelectedBitmap, but it saves under photoDir/attachment/ with a timestamp name and
     * reports through result instead of a return value. Nothing is reported when a check fails or
     * an exception is caught.
     */
    public void handleSelectedPhoto(Context context, Intent data, InterfaceManage.CallBackSelectPhotoResult result) {
        Uri originalUri = data.getData();

        String path = UriUtil.getPath((Activity) context, originalUri);

        if (!TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".jpg") && !path.toLowerCase().endsWith(".jpeg") && !path.toLowerCase().endsWith(".png")) {
            DialogUtils.showToast(context, context.getString(R.string.select_image_format));
            return;
        }

        if (originalUri != null && !TextUtils.isEmpty(path)) {
            ContentResolver resolver = context.getContentResolver();
            try {
                byte[] tmp = readStreamToBytes(resolver.openInputStream(originalUri));
                if (tmp.length > 5 * 1024 * 1024) {
                    DialogUtils.showToast(context, context.getString(R.string.select_image_size));
                    return;
                }

                // The timestamp becomes the saved file name, for example "<13 digits>.jpg".
                String timeStamp = this.createTimeStamp();

                Bitmap bm;
                // decodeSampledStream gets two separate streams over the same content.
                // Try-with-resources closes both, even if decoding throws.
                try (InputStream in1 = resolver.openInputStream(originalUri);
                     InputStream in2 = resolver.openInputStream(originalUri)) {
                    bm = BitmapUtil.decodeSampledStream(in1, in2);
                }
                if (bm != null) {
                    savePhotoAndCallback(context, bm, "attachment", timeStamp, originalUri, result);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Rotates the bitmap by the MediaStore orientation of uri and writes it to
     * PathManagerBase.photoDir + dirId + "/" + photoName + ".jpg". It then decodes that file again
     * and gives the result the new bitmap and path, or onFailure when the decode yields null.
     */
    public void savePhotoAndCallback(Context context, Bitmap bm, String dirId, String photoName, Uri uri, InterfaceManage.CallBackSelectPhotoResult result) {
        String orientationstr;
        String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
        int orientation = 0;
        String imageSDCardPath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            imageSDCardPath = PathManagerBase.photoDir + dirId + "/" + photoName + ".jpg";
        } else {
            return;
        }
        Cursor cur = context.getContentResolver().query(uri, null, null, null, null);
        if (cur != null) {
            try {
                cur.moveToFirst();
                orientationstr = cur.getString(cur.getColumnIndex(orientationColumn[0]));
            } finally {
                cur.close();
            }
        } else {
            return;
        }

        if (imageSDCardPath == null || imageSDCardPath.isEmpty()) {
            return;
        }
        if (orientationstr != null && !"".equals(orientationstr)) {
            orientation = Integer.parseInt(orientationstr);
        }
        if (orientation != 0) {
            int bmWidth = bm.getWidth();
            int bmHeight = bm.getHeight();
            Matrix matrix = new Matrix();
            matrix.setRotate(orientation);
            bm = Bitmap.createBitmap(bm, 0, 0, bmWidth, bmHeight, matrix, true);
        }
        File photoF = new File(PathManagerBase.photoDir + dirId + "/");
        if (!photoF.exists()) {
            photoF.mkdirs();
        }
        File photo = new File(photoF, photoName + ".jpg");
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(photo);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // imageSDCardPath names the same file just written through photoF, so the callback
            // receives the saved JPEG as BitmapUtil decodes it.
            Bitmap bitmap = BitmapUtil.decodeScaledFile(imageSDCardPath);
            if (result != null) {
                if (bitmap != null) {
                    result.onCallBackSelectPhotoResult(bitmap, imageSDCardPath);
                } else {
                    result.onFailure("选择照片失败!");
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Scales the bitmap and writes it as a JPEG at the given quality to path, returning false if
     * any step throws. The input bitmap is never recycled here.
     */
    public boolean compressAndSaveJpeg(Bitmap bitmap, int quality, int w, String path) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaledWidth;
        float scaledHeight;
        // When w is 0, the output is always 1600x1200 whatever the aspect ratio. Otherwise the
        // longer side is capped at w: 4000x3000 with w = 800 gives 800 by 3000 / (4000 / 800) =
        // 600, and 600x900 with w = 800 gives about 533x800. An image within w on both sides keeps
        // its size.
        if (w == 0) {
            scaledWidth = 1600.0F;
            scaledHeight = 1200.0F;
        } else if (width > w) {
            scaledWidth = w;
            scaledHeight = height / (width / scaledWidth);
        } else if (height > w) {
            scaledHeight = w;
            scaledWidth = width / (height / scaledHeight);
        } else {
            scaledWidth = width;
            scaledHeight = height;
        }

        boolean result = true;
        Bitmap sbitmap = new SoftReference<>(Bitmap.createScaledBitmap(bitmap, (int) scaledWidth, (int) scaledHeight, true)).get();
        File myCaptureFile = new File(path);

        try {
            BufferedOutputStream e = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            sbitmap.compress(Bitmap.CompressFormat.JPEG, quality, e);
            e.flush();
            e.close();
            // createScaledBitmap can return the same object when the size does not change.
            // Recycling only a distinct copy keeps the caller's bitmap usable.
            if (sbitmap != bitmap) {
                sbitmap.recycle();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            result = false;
        }

        return result;
    }
}

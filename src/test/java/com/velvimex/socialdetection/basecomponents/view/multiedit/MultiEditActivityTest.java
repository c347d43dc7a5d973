package com.velvimex.socialdetection.basecomponents.view.multiedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.cameras.CameraTestSupport;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.checks.adapter.CheckUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServerRule;

/** The album's editor: each picked photo is cropped to 16:12, and the last page posts the selected crops. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultiEditActivityTest {

    /** The device's media store as far as the editor uses it: a photo's entry by path, its path and bytes by entry. */
    public static final class MediaStoreStandIn extends ContentProvider {
        private final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (args != null) {
                MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
                if (paths.contains(args[0])) {
                    c.addRow(new Object[]{paths.indexOf(args[0]) + 1});
                }
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            c.addRow(new Object[]{path(uri)});
            return c;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(path(uri)), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        private String path(Uri uri) {
            return paths.get((int) ContentUris.parseId(uri) - 1);
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static ImageItem photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), CameraTestSupport.jpeg(600, 300));
        ImageItem item = new ImageItem();
        item.imagePath = file.getAbsolutePath();
        item.isSelected = true;
        return item;
    }

    private static void assertCropped(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        assertEquals(path, 16f / 12f, (float) bounds.outWidth / bounds.outHeight, 0.05f);
    }

    @Test
    public void cropsEachPhotoAndPostsTheSelectedOnes() throws Exception {
        CheckUi.grantPermissions();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(photo("a.jpg"));
        picked.add(photo("b.jpg"));
        // as the album grid opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiEditActivity.class).putExtra("list", picked);
        MultiEditActivity editor = Robolectric.buildActivity(MultiEditActivity.class, intent).setup().get();
        CameraTestSupport.CameraEvents events = new CameraTestSupport.CameraEvents();
        try {
            TextView title = editor.findViewById(R.id.tv_title);
            TextView done = editor.findViewById(R.id.doneBtn);
            assertEquals("1/2", title.getText().toString());
            assertEquals("下一张", done.getText().toString());

            done.performClick();
            StubServerRule.await(() -> "2/2".equals(title.getText().toString()));
            assertCropped(editor.imageList.get(0).filePath);
            assertEquals("完成", done.getText().toString());

            // the second photo is let go: the finished list holds the first one's crop only
            editor.findViewById(R.id.iv_image1).performClick();
            assertTrue(done.isEnabled());
            done.performClick();
            StubServerRule.await(() -> events.last(31005) != null);
            RxBusCameraEvent finished = events.last(31005);
            assertEquals(1, finished.getCameraBeans().size());
            assertEquals(editor.imageList.get(0).filePath, finished.getCameraBeans().get(0).getPhotoLocalPath());
            assertCropped(editor.imageList.get(1).filePath);
            assertTrue(editor.isFinishing());
        } finally {
            events.close();
        }
    }
}

package com.lanvitor.android.sdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanvitor.android.sdk.media.model.CategoryPicture;
import com.lanvitor.android.sdk.media.ui.camera.paint.BlurFragment;
import com.lanvitor.android.sdk.media.ui.camera.rotate.RotateFragment;
import com.lanvitor.android.sdk.media.ui.picker.PictureCategoryBrowserActivity;
import com.lanvitor.android.sdk.media.widget.camera.blur.BlurView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MediaEditorsTest {

    private String picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file.getAbsolutePath();
    }

    /** Shows the editor on a picture in a screen. */
    private void show(Fragment fragment) throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("KEY_FILE_IN_PATH", picture());
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void mosaicStrokeCanBeUndoneRedoneAndSaved() throws Exception {
        BlurFragment fragment = BlurFragment.newInstance();
        final String[] saved = {null};
        fragment.setOnPictureEditListener(path -> saved[0] = path);
        show(fragment);

        BlurView blurView = fragment.getView().findViewById(R.id.mark_bv_blur);
        long t = SystemClock.uptimeMillis();
        blurView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        blurView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5, 5, 0));
        blurView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 9, 9, 0));
        assertTrue(blurView.lastStep(false));
        fragment.getView().findViewById(R.id.iv_pre).performClick();
        assertFalse(blurView.lastStep(false));
        assertTrue(blurView.nextStep(false));
        fragment.getView().findViewById(R.id.mark_tv_finish).performClick();
        assertNotNull(saved[0]);
        assertTrue(new File(saved[0]).isFile());
    }

    @Test
    public void rotateTurnsAndSaves() throws Exception {
        RotateFragment fragment = RotateFragment.newInstance();
        final String[] saved = {null};
        fragment.setOnPictureEditListener(path -> saved[0] = path);
        show(fragment);
        fragment.getView().findViewById(R.id.iv_rotate).performClick();
        fragment.getView().findViewById(R.id.mark_tv_finish).performClick();
        Bitmap result = android.graphics.BitmapFactory.decodeFile(saved[0]);
        assertEquals(48, result.getWidth());
        assertEquals(64, result.getHeight());
    }

    @Test
    public void categoryBrowserShowsTabsWithCountsAndTitlesTheCurrentTabsPhoto() {
        ArrayList<CategoryPicture> list = new ArrayList<>();
        list.add(new CategoryPicture("外观", "https://img.example/1.jpg"));
        list.add(new CategoryPicture("内饰", "https://img.example/2.jpg"));
        list.add(new CategoryPicture("外观", "https://img.example/3.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureCategoryBrowserActivity.class);
        intent.putParcelableArrayListExtra(PictureCategoryBrowserActivity.SC_PHOTO_LIST, list);
        PictureCategoryBrowserActivity activity = Robolectric.buildActivity(PictureCategoryBrowserActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.photo_browser_tl_photo);
        assertEquals(2, tabs.getTabCount());
        assertEquals("外观(2)", tabs.getTabAt(0).getText().toString());
        TextView title = activity.findViewById(R.id.photo_browser_tv_toolbar_title);
        assertEquals("1/2", title.getText().toString());
        ((ViewPager) activity.findViewById(R.id.picture_browser_vp)).setCurrentItem(1);
        assertEquals("2/2", title.getText().toString());
        tabs.getTabAt(1).select();
        assertEquals("1/1", title.getText().toString());
    }
}

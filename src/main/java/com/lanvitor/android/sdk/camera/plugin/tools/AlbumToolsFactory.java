package com.lanvitor.android.sdk.camera.plugin.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.R;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.IToolsPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ToolsPlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a picture from the gallery instead of taking one; the plugin receives its local path.
 */
public class AlbumToolsFactory implements IToolsPluginFactory {

    static final int REQUEST_PICK = 0x21;

    @Override
    public ToolsPlugin newInstance() {
        return new AlbumTools();
    }

    static class AlbumTools extends ToolsPlugin {
        @Override
        public String getName() {
            return "相册";
        }

        @Override
        public int getIconRes() {
            return R.drawable.camera_tools_album;
        }

        @Override
        protected void onClick(CameraContext cameraContext, CameraPlugin cameraPlugin) {
            Activity activity = cameraContext.getActivity();
            if (!(activity instanceof FragmentActivity) || cameraPlugin == null) {
                return;
            }
            FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            PickFragment fragment = new PickFragment();
            fragment.cameraContext = cameraContext;
            fragment.cameraPlugin = cameraPlugin;
            manager.beginTransaction().add(fragment, "camera_album_pick").commitNow();
            fragment.pick();
        }
    }

    /**
     * Invisible fragment that runs the gallery request and copies the picked picture to a cache
     * file.
     */
    public static class PickFragment extends Fragment {
        CameraContext cameraContext;
        CameraPlugin cameraPlugin;

        void pick() {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (cameraContext == null) {
                // recreated without its camera: nothing to deliver to
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                String path = copyToCache(data.getData());
                if (path != null) {
                    cameraPlugin.receiveImagePath(cameraContext, path);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

        private String copyToCache(Uri uri) {
            File dir = new File(requireContext().getCacheDir(), "camera");
            dir.mkdirs();
            File file = new File(dir, "album_" + System.currentTimeMillis() + ".jpg");
            try {
                InputStream in = requireContext().getContentResolver().openInputStream(uri);
                if (in == null) {
                    return null;
                }
                OutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                    if (out != null) {
                        out.close();
                    }
                }
                return file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}

/*
 * Shows the files of one photo directory as a grid of thumbnails, with one extra cell at the end
 * for adding a photo, up to a cap of 100 cells. getCount re-reads the directory on each call and
 * stores the result in photoFiles, and getItem and getView index into the list from the latest
 * getCount call. photoInfos is an optional list that runs parallel to the files by position; its
 * "isCorner" entry decides whether a cell shows a corner badge. Files whose extension is not "jpg"
 * get an empty cell.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class ValuationAddPhotoAdapter extends BaseAdapter {

    private final Context context;
    private final String photoDir;

    private ArrayList<File> photoFiles;
    private ArrayList<HashMap<String, Object>> photoInfos;
    /**
     * Holds the non-jpg files that have already raised a toast; HashSet.add returns false for a
     * file already present, so re-binding the same cell while scrolling does not repeat the toast.
     * The set lives as long as the adapter.
     */
    private final HashSet<File> toastedFiles = new HashSet<>();

    public ValuationAddPhotoAdapter(Context context, String photoDir) {
        this.context = context;
        this.photoDir = photoDir;
    }

    public void setPhotoInfos(ArrayList<HashMap<String, Object>> photoInfos) {
        this.photoInfos = photoInfos;
    }

    @Override
    public int getCount() {
        // The directory is created on first use, and the file list is re-read from disk on every
        // count request, so photos saved into the directory appear on the next layout pass without
        // any other call.
        File file = new File(photoDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        photoFiles = FileUtils.listFiles(photoDir);
        // With exactly 100 files the count stays at 100 and there is no add cell; otherwise one
        // cell is added, e.g. 3 files give 4 cells and position 3 is the add cell.
        if (photoFiles.size() == 100) {
            return 100;
        } else {
            return photoFiles.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return photoFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.check_gridview_item_supplement_add_photo, null);
        }

        RelativeLayout takePhotoLayout = (RelativeLayout) convertView.findViewById(R.id.cloud_supplement_photo_layout);
        RelativeLayout showPhotoLayout = (RelativeLayout) convertView.findViewById(R.id.cloud_supplement_show_photo_layout);
        ImageView showPhotoIV = (ImageView) convertView.findViewById(R.id.cloud_supplement_show_photo_iv);
        ImageView cornerIV = (ImageView) convertView.findViewById(R.id.cloud_supplement_corner_iv);

        // The position just past the last file is the add cell: the take-photo layout is shown and
        // the thumbnail layout is hidden.
        if (photoFiles.size() == position) {
            takePhotoLayout.setVisibility(View.VISIBLE);
            takePhotoLayout.setBackgroundResource(R.drawable.gray_dotted_line_rectangle);
            showPhotoLayout.setVisibility(View.GONE);
            if (position >= 100) {
                takePhotoLayout.setVisibility(View.GONE);
                showPhotoLayout.setVisibility(View.GONE);
            }
        } else {
            String fileFormat = FileUtils.getExtension(photoFiles.get(position));
            // Only jpg files are displayed; any other extension shows a toast, once per file.
            if (fileFormat.equals("jpg")) {
                String fileName = photoFiles.get(position).getName();
                takePhotoLayout.setVisibility(View.GONE);


                showPhotoLayout.setVisibility(View.VISIBLE);
                // The path is built by plain concatenation, so photoDir must end with a path
                // separator for it to name the listed file.
                ImageHelper.getInstance().load(photoDir + fileName, showPhotoIV);

                // photoInfos is indexed by the same position as photoFiles; the size check leaves
                // the badge hidden when there is no matching entry. The badge shows only when the
                // entry's value equals "show".
                if (photoInfos != null && photoInfos.size() > 0 && photoInfos.size() > position) {
                    String isCorner = (String) photoInfos.get(position).get("isCorner");
                    if (!TextUtils.isEmpty(isCorner) && isCorner.equals("show")) {
                        cornerIV.setVisibility(View.VISIBLE);
                    } else {
                        cornerIV.setVisibility(View.GONE);
                    }
                } else {
                    cornerIV.setVisibility(View.GONE);
                }
            } else {
                takePhotoLayout.setVisibility(View.GONE);
                showPhotoLayout.setVisibility(View.GONE);
                cornerIV.setVisibility(View.GONE);
                if (toastedFiles.add(photoFiles.get(position))) {
                    Toast.makeText(context, "未知文件", Toast.LENGTH_SHORT).show();
                }
            }
        }
        return convertView;
    }
}

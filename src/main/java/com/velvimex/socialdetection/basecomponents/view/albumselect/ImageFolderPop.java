package com.velvimex.socialdetection.basecomponents.view.albumselect;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup listing the album folders ("name (count)"); picking one hands it to the
 * {@link PopCallback} and closes the popup.
 */
public class ImageFolderPop extends PopupWindow {

    public interface PopCallback {
        void getFloder(ImageBucket bucket);
    }

    public interface DissmissListener {
        void dissMiss();
    }

    private final List<ImageBucket> buckets;
    private final ListView listView;
    private PopCallback popCallback;
    private DissmissListener dismissListener;

    public ImageFolderPop(List<ImageBucket> buckets, Activity activity) {
        super(activity);
        this.buckets = buckets == null ? new ArrayList<ImageBucket>() : buckets;
        listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        List<String> names = new ArrayList<>();
        for (ImageBucket bucket : this.buckets) {
            names.add(bucket.bucketName + " (" + bucket.count() + ")");
        }
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popCallback != null) {
                    popCallback.getFloder(ImageFolderPop.this.buckets.get(position));
                }
                dismiss();
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(activity.getResources().getDisplayMetrics().heightPixels * 3 / 5);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.dissMiss();
                }
            }
        });
    }

    public void setPopCallback(PopCallback popCallback) {
        this.popCallback = popCallback;
    }

    public void setDismissListener(DissmissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public ListView getListView() {
        return listView;
    }
}

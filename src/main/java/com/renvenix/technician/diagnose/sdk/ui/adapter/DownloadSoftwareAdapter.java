/*
 * Binds download rows for diagnostic software, reading each row's progress and state from a status
 * map keyed by software id that the caller replaces through setDownloadStatusMap. Each bind shows
 * the name and version, a percentage progress bar, and either the status text or a re-download
 * button.
 */
package com.renvenix.technician.diagnose.sdk.ui.adapter;

import android.content.Context;
import android.view.View;

import com.renvenix.technician.diagnose.sdk.R;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DownloadStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class DownloadSoftwareAdapter extends SuperAdapter<DiagSoftBaseInfoDTO> {

    /**
     * Keyed by software id; every item bound in the list must have an entry here, as onBind reads
     * the entry's fields directly.
     */
    private Map<String, DownloadStatus> downloadStatusMap = new HashMap<>();

    public DownloadSoftwareAdapter(Context context, List<DiagSoftBaseInfoDTO> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    /**
     * Replaces the whole map rather than merging into it, then redraws every row so progress and
     * state follow the new values.
     */
    public void setDownloadStatusMap(Map<String, DownloadStatus> downloadStatusMap) {
        this.downloadStatusMap = downloadStatusMap;
        notifyDataSetChanged();
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, DiagSoftBaseInfoDTO item) {
        if (item != null) {
            final DiagSoftBaseInfoDTO softBaseInfoDTO = item;

            holder.setText(R.id.download_name, item.getSoftName());

            holder.setText(R.id.download_version, item.getVersionNo());

            double downLoadSize = downloadStatusMap.get(item.getSoftId()).getDownloadSize();
            int fileSize = downloadStatusMap.get(item.getSoftId()).getFileSize();
            // A zero file size sets the progress to zero, which avoids a division by zero. For
            // example, 512 downloaded of 2048 gives (512 * 100) / 2048 = 25.
            if (fileSize != 0) {
                // The cast truncates toward zero, so 1023 of 2048 gives 49.95 and shows 49.
                int progress = (int) ((downLoadSize * 100) / (fileSize));
                holder.setProgress(R.id.download_progress, progress);
            } else {
                holder.setProgress(R.id.download_progress, 0);
            }

            // The two views swap: in the re-download state the status text is hidden and the
            // button shown, otherwise the reverse, so each rebind sets both.
            if (downloadStatusMap.get(item.getSoftId()).isStatusRedownload()) {
                holder.setVisibility(R.id.download_status, View.GONE);
                holder.setVisibility(R.id.reDownload, View.VISIBLE);
                holder.setOnClickListener(R.id.reDownload, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        softBaseInfoDTO.getSoftId();
                    }
                });
            } else {
                holder.setVisibility(R.id.download_status, View.VISIBLE);
                holder.setVisibility(R.id.reDownload, View.GONE);

                holder.setText(R.id.download_status, downloadStatusMap.get(item.getSoftId()).getStatus());
            }
        }
    }

}

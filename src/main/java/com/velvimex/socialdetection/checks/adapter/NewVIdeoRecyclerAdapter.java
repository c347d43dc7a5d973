/*
 * Binds each video slot in a quick-adapter list. It shows the video name and an upload-failure
 * marker. Depending on videoMode and on whether the item has a local path or a remote address, the
 * cell shows either a capture prompt or a thumbnail with a preview icon, a delete button and a
 * status label. Modes "1", "2", "4" and "5" prefer the local path; modes "3", "6" and "7" check
 * the remote address first and keep the delete button hidden unless remarks exist or a required
 * item was re-recorded locally. The delete button opens a confirmation that clears the item's
 * paths and id in place and switches the cell back to the prompt. loadThumbnail sends URLs to a
 * remote helper and loads local files through Glide with caching off.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.VideoOperationUtil;
import com.velvimex.socialdetection.checks.bean.GetNewVideoConfigBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.File;
import java.util.List;

public class NewVIdeoRecyclerAdapter extends BaseQuickAdapter<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos,BaseViewHolder>{

    private String videoMode;
    public NewVIdeoRecyclerAdapter(int layoutResId, List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos> data) {
        super(layoutResId, data);
    }

    public void setVideoMode(String videoMode) {
        this.videoMode = videoMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos item) {
        // All views are looked up again on every bind; goTakeVideoLayout2 is the capture prompt
        // shown when the item has no video.
        TextView titleTv = helper.getView(R.id.configuration_item_title_star);
        RelativeLayout goTakeVideoLayout = (RelativeLayout) helper.getView(R.id.new_video_take_video_layout);
        RelativeLayout goTakeVideoLayout2 = (RelativeLayout) helper.getView(R.id.go_take_video_layout); // 去拍摄视频
        ImageView showVideoIv = helper.getView(R.id.new_video_show_video_iv); ;// 视频预览
        ImageView showVideoIcon = helper.getView(R.id.new_video_show_video_icon);;// 视频预览
        ImageView showVideoDeleteTv = helper.getView(R.id.new_video_show_video_delete);;// 删除
        ImageView new_video_fail = helper.getView(R.id.new_video_fail);;
        TextView new_video_reason_tv = helper.getView(R.id.new_video_reason_tv);

        TextView new_video_desc_tv = helper.getView(R.id.new_video_desc_tv);

        int optional = item.getOptional(); // 2 可选
        new_video_desc_tv.setText(item.getVideoName());

        // The failure marker depends only on the upload status, whatever the mode.
        if (item.getUploadStatus() == UploadStatus.FAIL){
            new_video_fail.setVisibility(View.VISIBLE);
        } else {
            new_video_fail.setVisibility(View.GONE);
        }
        // 视频课录制的几种状态
        if (!TextUtils.isEmpty(videoMode)){
            // Any other mode, and an empty one, skips both groups and leaves every view below as
            // the layout or a previous binding left it.
            if (videoMode.equals("1") || videoMode.equals("2") || videoMode.equals("4") || videoMode.equals("5")) {
                List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos.VideoRemarksBean> reasons = item.getVideoRemarks();
                // A non-empty local path wins even when a remote address is also set. With remarks
                // the label reads "已重拍"; otherwise optional items show "选拍" and required ones hide
                // the label.
                if (!TextUtils.isEmpty(item.getVideoLocalPath())){
                    // 已录制
                    goTakeVideoLayout2.setVisibility(View.GONE);
                    showVideoIv.setVisibility(View.VISIBLE);
                    showVideoIcon.setVisibility(View.VISIBLE);
                    showVideoDeleteTv.setVisibility(View.VISIBLE);

                    loadThumbnail(showVideoIv, item.getVideoLocalPath());
                    if (reasons!=null&&reasons.size()>0){
                        showVideoDeleteTv.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setText("已重拍");
                    } else {
                        if (optional == 2) {
                            new_video_reason_tv.setVisibility(View.VISIBLE);
                            new_video_reason_tv.setText("选拍");
                        } else {
                            new_video_reason_tv.setVisibility(View.GONE);
                        }
                    }

                } else if (!TextUtils.isEmpty(item.getVideoAddress())){
                    // Remote-only video is shown the same way, except that remarks turn the label
                    // into "请重拍".
                    goTakeVideoLayout2.setVisibility(View.GONE);
                    showVideoIv.setVisibility(View.VISIBLE);
                    showVideoIcon.setVisibility(View.VISIBLE);
                    showVideoDeleteTv.setVisibility(View.VISIBLE);


                    loadThumbnail(showVideoIv, item.getVideoAddress());
                    if (reasons!=null&&reasons.size()>0){
                        showVideoDeleteTv.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setText("请重拍");
                    } else {
                        if (optional == 2) {
                            new_video_reason_tv.setVisibility(View.VISIBLE);
                            new_video_reason_tv.setText("选拍");
                        } else {
                            new_video_reason_tv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // With no video at all, the prompt replaces the thumbnail, the preview icon
                    // and the delete button.
                    goTakeVideoLayout2.setVisibility(View.VISIBLE);
                    showVideoIv.setVisibility(View.GONE);
                    showVideoIcon.setVisibility(View.GONE);
                    showVideoDeleteTv.setVisibility(View.GONE);

                    if (optional == 2){
                        new_video_reason_tv.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setText("选拍");
                    } else {
                        new_video_reason_tv.setVisibility(View.GONE);
                    }
                }
            }
            // In these modes the delete button starts hidden. It appears only when remarks exist,
            // or when a required item without remarks has a local recording.
            if (videoMode.equals("3") || videoMode.equals("6") || videoMode.equals("7")) {
                List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos.VideoRemarksBean> reasons = item.getVideoRemarks();
                // The remote address is checked before the local path here, the reverse of the
                // order used above.
                if (!TextUtils.isEmpty(item.getVideoAddress())){
                    goTakeVideoLayout2.setVisibility(View.GONE);
                    showVideoIv.setVisibility(View.VISIBLE);
                    showVideoIcon.setVisibility(View.VISIBLE);
                    showVideoDeleteTv.setVisibility(View.GONE);

                    loadThumbnail(showVideoIv, item.getVideoAddress());
                    if (reasons!=null&&reasons.size()>0){
                        showVideoDeleteTv.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setText("请重拍");
                    } else {
                        if (optional == 2) {
                            new_video_reason_tv.setVisibility(View.VISIBLE);
                            new_video_reason_tv.setText("选拍");
                        } else {
                            new_video_reason_tv.setVisibility(View.GONE);
                        }
                    }
                } else if (!TextUtils.isEmpty(item.getVideoLocalPath())){
                    // Local-only video in these modes: remarks give "已重拍", optional items "选拍",
                    // and required items fall through to "已补拍".
                    goTakeVideoLayout2.setVisibility(View.GONE);
                    showVideoIv.setVisibility(View.VISIBLE);
                    showVideoIcon.setVisibility(View.VISIBLE);
                    showVideoDeleteTv.setVisibility(View.GONE);

                    loadThumbnail(showVideoIv, item.getVideoLocalPath());
                    if (reasons!=null&&reasons.size()>0){
                        showVideoDeleteTv.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setText("已重拍");
                    } else {
                        if (optional == 2) {
                            new_video_reason_tv.setVisibility(View.VISIBLE);
                            new_video_reason_tv.setText("选拍");
                        } else {

                            // A required item with a local recording and no remarks gets "已补拍" and
                            // a visible delete button.
                            showVideoDeleteTv.setVisibility(View.VISIBLE);
                            new_video_reason_tv.setVisibility(View.VISIBLE);
                            new_video_reason_tv.setText("已补拍");
                        }
                    }

                }  else {
                    goTakeVideoLayout2.setVisibility(View.VISIBLE);
                    showVideoIv.setVisibility(View.GONE);
                    showVideoIcon.setVisibility(View.GONE);
                    showVideoDeleteTv.setVisibility(View.GONE);

                    // Unlike the other modes, a required item with no video shows "请补拍" here
                    // instead of hiding the label.
                    if (optional == 2){
                        new_video_reason_tv.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setText("选拍");
                    } else {
                        new_video_reason_tv.setVisibility(View.VISIBLE);
                        new_video_reason_tv.setText("请补拍");
                    }
                }
            }
        }
        // 删除事件
        showVideoDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler is created on each bind and captures this item and its views, so the
                // confirmation edits exactly this row.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The dialog gets two handlers: the first only records instrumentation, the second
                // performs the deletion.
                DialogUtils.showNoTitleDialog(mContext, "确认删除该视频？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // 更新UI状态 去拍摄
                        goTakeVideoLayout2.setVisibility(View.VISIBLE);
                        showVideoIv.setVisibility(View.GONE);
                        showVideoIcon.setVisibility(View.GONE);
                        showVideoDeleteTv.setVisibility(View.GONE);
                        // 更新数据
                        item.setVideoLocalPath("");
                        item.setVideoAddress("");
                        item.setVideoId("");
                        // 上传失败状态
                        if (new_video_fail.getVisibility() == View.VISIBLE){
                            // The status is reset to EMPTY only when the failure marker was
                            // showing, so other upload statuses survive a deletion.
                            new_video_fail.setVisibility(View.GONE);
                            item.setUploadStatus(UploadStatus.EMPTY);
                        }
                        loadThumbnail(showVideoIv, item.getVideoLocalPath());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Any url containing "http" anywhere, not only as a prefix, goes to VideoOperationUtil. That
     * path casts the adapter's context to Activity, so that context must be an Activity. Every
     * other string is read as a file path.
     */
    final void loadThumbnail(ImageView view,String url){
        if (url.contains("http")){
            VideoOperationUtil.loadVideoThumbnail(((Activity)mContext),url,view);
        } else {
            // 本地

            RequestOptions options = new RequestOptions().centerCrop();
            // Local thumbnails skip both the memory and the disk cache, so a file rewritten at the
            // same path is decoded again instead of served from cache. The placeholder shows while
            // the frame loads.
            options.centerCrop();
            options.placeholder(mContext.getDrawable(R.mipmap.video_play_default));
            options.skipMemoryCache(true);
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(mContext).load(Uri.fromFile(new File(url))).apply(options).into(view);
        }
    }
}

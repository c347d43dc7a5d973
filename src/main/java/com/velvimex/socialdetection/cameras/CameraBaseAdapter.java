/*
 * Binds a list of CameraBean photo slots to list rows, each showing a thumbnail, a "current/total"
 * counter, a description, a status label and delete/add icons whose visibility depends on the mode
 * and status codes given at construction. The row at selectedPosition gets a highlighted border
 * and, in modes 31001 and 31016, also refreshes the guide image in a hosting CameraImplActivity.
 * Tapping a row selects it and opens a large preview in whichever host activity the context is.
 * Tapping delete opens a confirmation dialog and then clears or removes entries in the beans list.
 * The list is stored by reference, so deletePhoto edits the caller's list directly, and updateData
 * swaps in a new one.
 */
package com.velvimex.socialdetection.cameras;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CameraBaseAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, and checked with instanceof against CameraImplActivity and
     * CameraAccidentActivity to reach views owned by the host screen.
     */
    Context context;
    /**
     * One entry per row. In modes 31004, 31015, 31111, 31112 and 31113 the last entry can be a
     * placeholder whose photoOnlyCode is "CAMERA_ADD_ICON".
     */
    private ArrayList<CameraBean> beans;
    /**
     * Chooses the counter format, which icons show and how deletion works. A value outside the
     * listed cases gets an empty counter and keeps the visibility the inflated or recycled row
     * already had.
     */
    private int mode;
    /**
     * 31006 and 31009 take the retake branch in getView, 31007 and 31008 only hide the reason
     * label, and any other value takes the default branch.
     */
    private int status;
    /**
     * Starts at 0, so the first row is highlighted before any tap. It is never checked against the
     * list size.
     */
    private int selectedPosition = 0;
    /**
     * Read only by showGuideImage. Only the five-argument constructor can set it to false.
     */
    private boolean guideVisible = true;

    /**
     * Leaves guideVisible at its default of true.
     */
    public CameraBaseAdapter(Context context, ArrayList<CameraBean> beans, int mode, int status) {
        this.context = context;
        this.beans = beans;
        this.mode = mode;
        this.status = status;
    }

    /**
     * Same as the four-argument constructor, but also sets whether the guide image is shown.
     */
    public CameraBaseAdapter(
            Context context, ArrayList<CameraBean> beans, int mode, int status ,boolean guideVisible) {
        this.context = context;
        this.beans = beans;
        this.mode = mode;
        this.status = status;
        this.guideVisible = guideVisible;
    }

    @Override
    public int getCount() {
        // Includes any trailing add placeholder row.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when deletePhoto removes rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ViewHolder pattern: views are looked up once per inflated row and cached in its tag. Any
        // visibility a branch below does not set keeps the value from the row this view last
        // showed.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.check_camera_lv_item, null);
            holder.photoLayout = (RelativeLayout) convertView
                    .findViewById(R.id.camera_lv_item_layout);
            holder.numTv = (TextView) convertView.findViewById(R.id.camera_lv_item_num_tv);
            holder.deleteIv = (ImageView) convertView.findViewById(R.id.camera_lv_item_delete_iv);
            holder.contentTv = (TextView) convertView.findViewById(R.id.camera_lv_item_content_tv);
            holder.reasonLayout = (LinearLayout) convertView.findViewById(R.id.camera_lv_item_reason_ll);
            holder.reasonIv = (ImageView) convertView.findViewById(R.id.camera_lv_item_reason_iv);
            holder.reasonTv = (TextView) convertView.findViewById(R.id.camera_lv_item_reason_tv);
            holder.photoIv = (ImageView) convertView.findViewById(R.id.camera_lv_item_iv);
            holder.addIv = (ImageView) convertView.findViewById(R.id.camera_lv_item_add_iv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Highlight and guide image depend only on position, so the guide updates each time the
        // selected row is bound, for example after the rebind that setSelectedPosition triggers.
        if (selectedPosition == position) {
            holder.photoLayout.setBackgroundResource(R.drawable.check_orange_yellow_line_rectangle);
            if (mode == 31001 || mode == 31016) {
                showGuideImage(context, position, beans);
            }
        } else {
            holder.photoLayout.setBackgroundColor(Color.parseColor("#1a1a1a"));
        }
        CameraBean bean = beans.get(position);
        String numStr = "";
        int require = bean.getRequire();
        // Modes 31001 and 31016 count every row, so position 2 of 5 rows shows "3/5". The other
        // listed modes leave one row out of the total, so the same row shows "3/4", matching the
        // placeholder deletePhoto appends. Unlisted modes show an empty counter.
        switch (mode) {
            case 31001:
            case 31016:
                numStr = (position + 1) + "/" + beans.size();
                break;
            case 31002:
            case 31004:
            case 31015:
            case 31111:
            case 31112:
            case 31113:
                numStr = (position + 1) + "/" + (beans.size() - 1);
                break;
            default:
                break;
        }
        holder.numTv.setText(numStr);
        String content = beans.get(position).getPhotoDesc();
        holder.contentTv.setText(content);
        String reason = beans.get(position).getRejectReason();
        String photoOnlyCode = bean.getPhotoOnlyCode();
        String photoLocalPath = beans.get(position).getPhotoLocalPath();
        String photoUrl = beans.get(position).getPhotoNetPath();
        String photoHalfUrl = beans.get(position).getPhotoNetHalfPath(); //半成品图片
        // A network URL takes priority over a local path and is loaded at a fixed 120x90 size.
        // With neither path set, the thumbnail is hidden.
        if (!TextUtils.isEmpty(photoUrl)) {
            holder.photoIv.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().loadImageWithSize(context, photoUrl, holder.photoIv, 120, 90);
        } else if (!TextUtils.isEmpty(photoLocalPath)) {
            holder.photoIv.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().loadImage(context, photoLocalPath, holder.photoIv);
        } else {
            holder.photoIv.setVisibility(View.GONE);
        }
        // Sets the label, counter, delete and add icons according to status, then mode.
        switch (status) {
            case 31006://需要补拍或者重拍
            case 31009:
                // A local path that is an image file means a new photo was taken in this session.
                if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.isImageFile(photoLocalPath)) {
                    // A non-empty reject reason means the photo was rejected earlier, so the row
                    // shows the green "retaken" label with the confirm icon and hides both delete
                    // and add.
                    if (!TextUtils.isEmpty(reason)) {
                        holder.numTv.setVisibility(View.VISIBLE);
                        holder.reasonLayout.setVisibility(View.VISIBLE);
                        holder.reasonTv.setText("已重拍");
                        holder.reasonTv.setTextColor(Color.parseColor("#1DBF6E"));
                        holder.reasonIv.setImageResource(R.mipmap.que_ren_icon);
                        holder.reasonIv.setVisibility(View.VISIBLE);
                        holder.deleteIv.setVisibility(View.GONE);
                        holder.addIv.setVisibility(View.GONE);

                    } else {
                        // Placeholder row: counter and label hidden and add icon shown. Delete
                        // appears only in modes 31004, 31111, 31112, 31015 and 31113.
                        if (!TextUtils.isEmpty(photoOnlyCode) && photoOnlyCode.equals("CAMERA_ADD_ICON")) {
                            holder.numTv.setVisibility(View.GONE);
                            holder.reasonLayout.setVisibility(View.GONE);
                            if (mode == 31004 || mode == 31111
                                    || mode == 31112 || mode == 31015
                                    || mode == 31113) {
                                holder.deleteIv.setVisibility(View.VISIBLE);
                            } else {
                                holder.deleteIv.setVisibility(View.GONE);
                            }
                            holder.addIv.setVisibility(View.VISIBLE);
                        } else {
                            //首拍后跳转到拍照界面的处理
                            if (mode == 31001 || mode == 31016) {
                                // require == 2 gets the orange optional label without an icon.
                                // Otherwise status 31006 shows the green label with the icon, and
                                // 31009 hides the label.
                                if (require == 2) {
                                    //为取消拍照后显示黄色的逻辑
                                    holder.reasonLayout.setVisibility(View.VISIBLE);
                                    holder.reasonTv.setText("选拍");
                                    holder.reasonTv.setTextColor(Color.parseColor("#F5A623"));
                                    holder.reasonIv.setVisibility(View.GONE);
                                } else {
                                    if (status != 31009) {
                                        holder.reasonLayout.setVisibility(View.VISIBLE);
                                        holder.reasonTv.setText("已补拍");
                                        holder.reasonTv.setTextColor(Color.parseColor("#1DBF6E"));
                                        holder.reasonIv.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.reasonLayout.setVisibility(View.GONE);
                                        holder.reasonIv.setVisibility(View.GONE);
                                    }

                                }
                                holder.numTv.setVisibility(View.VISIBLE);
                                // Sets the confirm icon even when the branch above has hidden it,
                                // so it is ready if a later bind shows it.
                                holder.reasonIv.setImageResource(R.mipmap.que_ren_icon);
                                holder.deleteIv.setVisibility(View.GONE);
                            } else if (mode == 31002 || mode == 31004 || mode == 31015
                                    || mode == 31111 || mode == 31112 || mode == 31113) {
                                holder.numTv.setVisibility(View.VISIBLE);
                                holder.reasonLayout.setVisibility(View.GONE);
                                holder.deleteIv.setVisibility(View.VISIBLE);
                            }
                            holder.addIv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // No new local image: a network photo with a reject reason gets the red label
                    // and warning icon, and without a reason shows just the counter.
                    if (!TextUtils.isEmpty(photoUrl)) {
                        if (!TextUtils.isEmpty(reason)) {
                            holder.numTv.setVisibility(View.VISIBLE);
                            holder.reasonLayout.setVisibility(View.VISIBLE);
                            holder.reasonTv.setText("重拍");
                            holder.reasonTv.setTextColor(Color.parseColor("#ff4848"));
                            holder.reasonIv.setImageResource(R.mipmap.tanhao_icon);
                            holder.reasonIv.setVisibility(View.VISIBLE);
                            holder.deleteIv.setVisibility(View.GONE);
                        } else {
                            holder.numTv.setVisibility(View.VISIBLE);
                            holder.reasonLayout.setVisibility(View.GONE);
                            holder.deleteIv.setVisibility(View.GONE);
                        }
                        // The description is visible only in modes 31001 and 31016. Other modes
                        // leave it as recycled.
                        if (mode == 31001 || mode == 31016) {
                            holder.contentTv.setVisibility(View.VISIBLE);
                        } else if (mode == 31002 || mode == 31004 || mode == 31015
                                || mode == 31111 || mode == 31112 || mode == 31113) {
                            holder.contentTv.setVisibility(View.GONE);
                        }
                        holder.addIv.setVisibility(View.GONE);
                    } else {
                        // Placeholder with no photo yet: only the add icon is shown.
                        if (!TextUtils.isEmpty(photoOnlyCode) && photoOnlyCode.equals("CAMERA_ADD_ICON")) {
                            holder.numTv.setVisibility(View.GONE);
                            holder.reasonLayout.setVisibility(View.GONE);
                            holder.deleteIv.setVisibility(View.GONE);
                            holder.addIv.setVisibility(View.VISIBLE);
                        } else {
                            // An empty slot in modes 31001/31016 shows orange when require == 2
                            // and the red label otherwise. In other modes only the add icon is
                            // hidden.
                            if (mode == 31001 || mode == 31016) {
                                if (require == 2) {
                                    //为取消拍照后显示黄色的逻辑
                                    holder.reasonLayout.setVisibility(View.VISIBLE);
                                    holder.reasonTv.setText("选拍");
                                    holder.reasonTv.setTextColor(Color.parseColor("#F5A623"));
                                    holder.reasonIv.setVisibility(View.GONE);
                                } else {
                                    //首拍后跳转到拍照界面的处理
                                    holder.reasonLayout.setVisibility(View.VISIBLE);
                                    holder.reasonTv.setText("补拍");
                                    holder.reasonTv.setTextColor(Color.parseColor("#ff4848"));
                                    holder.reasonIv.setVisibility(View.VISIBLE);
                                }
                                holder.numTv.setVisibility(View.VISIBLE);
                                holder.reasonIv.setImageResource(R.mipmap.tanhao_icon);
                                holder.deleteIv.setVisibility(View.GONE);
                            }
                            holder.addIv.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            // Only the reason label is touched. Counter, delete and add keep their recycled state.
            case 31007:
                holder.reasonLayout.setVisibility(View.GONE);
                break;
            case 31008:
                holder.reasonLayout.setVisibility(View.GONE);
                break;
            default:
                // Normal shooting flow: require == 2 marks a slot as optional with an orange label
                // and no icon.
                if (mode == 31001 || mode == 31016) {
                    //选拍的逻辑
                    if (require == 2) {
                        holder.reasonLayout.setVisibility(View.VISIBLE);
                        holder.reasonTv.setText("选拍");
                        holder.reasonTv.setTextColor(Color.parseColor("#F5A623"));
                        holder.reasonIv.setVisibility(View.GONE);
                    } else {
                        holder.reasonLayout.setVisibility(View.GONE);
                    }
                    //如果正常拍照时的角标判断
                    if (!TextUtils.isEmpty(photoLocalPath)) {
                        holder.deleteIv.setVisibility(View.VISIBLE);
                        holder.numTv.setVisibility(View.VISIBLE);
                        holder.contentTv.setVisibility(View.VISIBLE);
                    }else if (!TextUtils.isEmpty(photoHalfUrl)){
                        holder.deleteIv.setVisibility(View.VISIBLE);
                        holder.numTv.setVisibility(View.VISIBLE);
                        holder.contentTv.setVisibility(View.VISIBLE);
                    } else {
                        //进入拍照后取消拍照的逻辑
                        holder.deleteIv.setVisibility(View.GONE);
                        holder.numTv.setVisibility(View.VISIBLE);
                        holder.contentTv.setVisibility(View.VISIBLE);
                        // A slot holding only a final network photo shows delete only when
                        // CheckSDKUtils.getCameraCallBack() returns non-null.
                        if (!TextUtils.isEmpty(photoUrl)) {
                            if (CheckSDKUtils.getCameraCallBack() != null) {
                                holder.deleteIv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    holder.addIv.setVisibility(View.GONE);
                } else if (mode == 31002) {
                    if (!TextUtils.isEmpty(photoLocalPath)) {
                        holder.deleteIv.setVisibility(View.VISIBLE);
                        holder.numTv.setVisibility(View.VISIBLE);
                        holder.contentTv.setVisibility(View.GONE);
                        holder.addIv.setVisibility(View.GONE);
                    } else {
                        holder.deleteIv.setVisibility(View.GONE);
                        holder.numTv.setVisibility(View.GONE);
                        holder.contentTv.setVisibility(View.GONE);
                        holder.addIv.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(photoUrl)) {
                            holder.deleteIv.setVisibility(View.VISIBLE);
                        }
                    }
                    holder.reasonLayout.setVisibility(View.GONE);
                } else if (mode == 31004 || mode == 31015
                        || mode == 31111 || mode == 31112 || mode == 31113) {
                    // Placeholder row: delete is shown only if the placeholder itself holds a
                    // local or network photo.
                    if (!TextUtils.isEmpty(photoOnlyCode) && photoOnlyCode.equals("CAMERA_ADD_ICON")) {
                        holder.addIv.setVisibility(View.VISIBLE);
                        holder.contentTv.setVisibility(View.GONE);
                        holder.numTv.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(photoLocalPath) && TextUtils.isEmpty(photoUrl)) {
                            holder.deleteIv.setVisibility(View.GONE);
                        } else {
                            holder.deleteIv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A real photo row in these modes always shows both counter and delete.
                        holder.addIv.setVisibility(View.GONE);
                        holder.contentTv.setVisibility(View.GONE);
                        holder.numTv.setVisibility(View.VISIBLE);
                        holder.deleteIv.setVisibility(View.VISIBLE);
                    }
                    holder.reasonLayout.setVisibility(View.GONE);
                }
                break;
        }
        // A new listener is set on every bind, so a recycled view always carries the bean and
        // position it currently shows.
        holder.photoLayout.setOnClickListener(new CameraListSelectListener(holder, bean, position));
        // photoLocalPath, photoUrl and position are captured at bind time. deletePhoto matches and
        // clears entries using these values, not the row's current content.
        holder.deleteIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                DialogUtils.deletePhotoDialog(context, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Runs only after the user confirms in the dialog.
                        deletePhoto(photoLocalPath, photoUrl, position);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return convertView;
    }

    /**
     * Modes 31001/31016 keep the slot and clear its data. Modes 31004, 31015, 31111, 31112 and
     * 31113 may append a placeholder, then fall through into the 31002 removal. Afterwards, in
     * every mode, any open large preview in either host activity is hidden.
     */
    private void deletePhoto(String path, String url, int pos) {
        switch (mode) {
            // Fixed slots: the row stays, with all three paths and the small-photo path emptied
            // and both flags reset to 0, so the slot count and counter total do not change.
            case 31001:
            case 31016:
                beans.get(pos).setPhotoLocalPath("");
                beans.get(pos).setPhotoNetPath("");
                beans.get(pos).setPhotoNetHalfPath("");
                beans.get(pos).setSmallPhotoPath("");
                beans.get(pos).setNotFound(0);
                beans.get(pos).setFromPanoramicPhoto(0);
                // A cleared slot means the set is no longer complete, so the host's completion
                // layout is hidden.
                if (context != null && context instanceof CameraImplActivity) {
                    if (((CameraImplActivity) context).camera_impl_photo_complete_layout.getVisibility() == View.VISIBLE) {
                        ((CameraImplActivity) context).camera_impl_photo_complete_layout.setVisibility(View.GONE);
                    }
                }
                notifyDataSetChanged();
                break;
            case 31004:
            case 31015:
            case 31111:
            case 31112:
            case 31113:
                // Requires at least one row, because get(np) on an empty list throws
                // IndexOutOfBoundsException. If the last row holds a photo, no placeholder is
                // present yet.
                int np = beans.size() - 1;
                if ((!(beans.get(np).getPhotoLocalPath() == null) && !beans.get(np).getPhotoLocalPath().equals(""))
                        || (!(beans.get(np).getPhotoNetPath() == null) && !beans.get(np).getPhotoNetPath().equals(""))) {
                    // The new placeholder copies the three position fields from the first row, so
                    // it belongs to the same answer, question and point.
                    CameraBean b = new CameraBean();
                    b.answerposition = beans.get(0).answerposition;
                    b.questionposition = beans.get(0).questionposition;
                    b.pointposition = beans.get(0).pointposition;
                    b.setPhotoOnlyCode("CAMERA_ADD_ICON");
                    if (beans != null) {
                        beans.add(b);
                    }
                    // There is no break, so execution continues into the 31002 case and removes
                    // the matched photo.
                    notifyDataSetChanged();
                }
            case 31002:
                // Removal uses the iterator because removing from the list inside a for-each loop
                // would throw ConcurrentModificationException.
                Iterator<CameraBean> it = beans.iterator();
                while (it.hasNext()) {
                    CameraBean bean = it.next();
                    String localPath = bean.getPhotoLocalPath();
                    String netPath = bean.getPhotoNetPath();
                    // && binds tighter than ||, so a row matches when its non-empty local path
                    // equals path, or its non-empty net path equals url. Rows with empty paths
                    // never match, and every matching row is removed and triggers its own event.
                    if (!TextUtils.isEmpty(localPath) && localPath.equals(path)
                            || !TextUtils.isEmpty(netPath) && netPath.equals(url)) {
                        it.remove();

                        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, false);
                        RxBus2.get().post(event);
                    }
                }
                // Selects the last row, often the placeholder, and setSelectedPosition rebinds the
                // list. If no rows remain, the selection is left unchanged.
                if (beans != null && beans.size() > 0) {
                    setSelectedPosition(beans.size() - 1);
                }
                break;
            default:
                break;
        }
        // The previewed image may be the one just deleted, so the large preview in either host is
        // closed.
        if (context != null && context instanceof CameraImplActivity) {
            if (((CameraImplActivity) context).camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                ((CameraImplActivity) context).camera_see_big_img_layout.setVisibility(View.GONE);
            }
        }
        if (context != null && context instanceof CameraAccidentActivity) {
            if (((CameraAccidentActivity) context).camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                ((CameraAccidentActivity) context).camera_see_big_img_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles a row tap. The bean and position are fixed when getView creates the listener.
     */
    private class CameraListSelectListener implements View.OnClickListener {
        private CameraBean bean;
        private int position;

        private CameraListSelectListener(ViewHolder holder, CameraBean bean, int position) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int status = CameraBaseAdapter.this.status;
            // Selecting first rebinds the list, which moves the highlight and refreshes the guide
            // image before the preview opens.
            setSelectedPosition(position);
            // CameraImplActivity prefers the local image over the network one. If neither is an
            // image file, the preview is hidden.
            if (context != null && context instanceof CameraImplActivity) {
                String photoLocalPath = bean.getPhotoLocalPath();
                String photoNetPath = bean.getPhotoNetPath();
                if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.isImageFile(photoLocalPath)) {
                    ((CameraImplActivity) context).camera_see_big_img_layout.setVisibility(View.VISIBLE);
                    ((CameraImplActivity) context).camera_see_big_img_pv.setImageString(photoLocalPath);
                } else if (!TextUtils.isEmpty(photoNetPath) && CheckImageUtils.isImageFile(photoNetPath)) {
                    ((CameraImplActivity) context).camera_see_big_img_layout.setVisibility(View.VISIBLE);
                    ((CameraImplActivity) context).camera_see_big_img_pv.setImageString(photoNetPath);
                } else {
                    ((CameraImplActivity) context).camera_see_big_img_layout.setVisibility(View.GONE);
                }
                //显示/操作/隐藏 未看完多张图片
                ((CameraImplActivity) context).updateNotSeeVisibility();
            }
            //增加对事故车看图片的处理
            if (context != null && context instanceof CameraAccidentActivity) {
                // CameraAccidentActivity checks the network URL before the local path, the reverse
                // of the order above, and then shows defect items for this position.
                String photoLocalPath = bean.getPhotoLocalPath();
                String photoUrl = bean.getPhotoNetPath();
                if (photoUrl != null && !TextUtils.isEmpty(photoUrl) && CheckImageUtils.isImageFile(photoUrl)) {
                    ((CameraAccidentActivity) context).camera_see_big_img_layout.setVisibility(View.VISIBLE);
                    ((CameraAccidentActivity) context).camera_see_big_img_pv.setImageString(photoUrl);
                } else if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.isImageFile(photoLocalPath)) {
                    ((CameraAccidentActivity) context).camera_see_big_img_layout.setVisibility(View.VISIBLE);
                    ((CameraAccidentActivity) context).camera_see_big_img_pv.setImageString(photoLocalPath);
                } else {
                    ((CameraAccidentActivity) context).camera_see_big_img_layout.setVisibility(View.GONE);
                }
                //显示缺陷项
                ((CameraAccidentActivity) context).showDefectItems(position);
                //显示/操作/隐藏 未看完多张图片
                ((CameraAccidentActivity) context).updateNotSeeVisibility();
            }
            //看大图时如果已显示照片拍摄完，需要隐藏它
            if (context != null && context instanceof CameraAccidentActivity) {
                // Opening a preview in either host hides the completion layout if it is showing.
                if (((CameraAccidentActivity) context).camera_impl_photo_complete_layout.getVisibility()
                        == View.VISIBLE) {
                    ((CameraAccidentActivity) context).camera_impl_photo_complete_layout.setVisibility(View.GONE);
                }
            }
            if (context != null && context instanceof CameraImplActivity) {
                //看大图时如果已显示照片拍摄完，需要隐藏它
                if (((CameraImplActivity) context).camera_impl_photo_complete_layout.getVisibility()
                        == View.VISIBLE) {
                    ((CameraImplActivity) context).camera_impl_photo_complete_layout.setVisibility(View.GONE);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Caches the row's views so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private RelativeLayout photoLayout;
        private TextView numTv, contentTv, reasonTv;
        private ImageView deleteIv, photoIv, addIv;
        private LinearLayout reasonLayout;
        private ImageView reasonIv;
    }

    /**
     * Does no range check. Any int is accepted, and a value past the list simply highlights
     * nothing.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Does nothing unless the context is a CameraImplActivity and the list is non-empty.
     * Visibility of the guide view follows guideVisible, but the image is loaded either way.
     */
    private void showGuideImage(Context context, int position, List<CameraBean> beans) {
        if (beans == null || beans.size() == 0 || !(context instanceof CameraImplActivity)) {
            return;
        }
        CameraImplActivity cameraImplActivity = (CameraImplActivity) context;
        ImageView camera_impl_guide_iv = cameraImplActivity.camera_impl_guide_iv;
        if (guideVisible) {
            camera_impl_guide_iv.setVisibility(View.VISIBLE);
        } else {
            camera_impl_guide_iv.setVisibility(View.GONE);
        }
        String imgUrl = "";
        switch (mode) {
            case 31001:
            case 31016:
                // Loads the slot's own guide image and writes "n/total desc". For position 0 of 4
                // rows the text starts with "1/4 ".
                imgUrl = beans.get(position).getGuideAddress();
                Glide.with(context).load(imgUrl).into(camera_impl_guide_iv);
                TextView camera_impl_guide_info_tv = cameraImplActivity.camera_impl_guide_info_tv;
                String numStr = (position + 1) + "/" + beans.size();
                camera_impl_guide_info_tv.setText(numStr + " " + beans.get(position).getPhotoDesc());
                break;
            case 31002:
            case 31004:
            case 31015:
            case 31111:
            case 31112:
            case 31113:
                // These modes always show the same fixed frame image, whichever row is selected.
                Glide.with(context).load(R.mipmap.defect_frame_img).into(camera_impl_guide_iv);
                break;
            default:
                break;
        }

    }

    //根据拍照后的回调更新数据
    public void updateData(ArrayList<CameraBean> beans) {
        Log.e("==拍照后更新列表数据==", "adapter--updateListView()");
        this.beans = beans;
        notifyDataSetChanged();
    }
}

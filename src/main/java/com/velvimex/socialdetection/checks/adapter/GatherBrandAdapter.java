/*
 * Shows brands in a RecyclerView, each row with a logo loaded through ImageHelper and a Chinese
 * name, and offers letter lookups for an alphabetical index. A row is highlighted when its brand
 * id equals the one given to setSelectedBrandId. A tap reports the tapped and previous positions
 * to the listener, then records the tapped position. checkedStates keeps a per-position flag that
 * the constructor and setBrands reset to false for every position.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.BrandBean;

import java.util.List;

/**
 * 品牌列表的适配器
 */
public class GatherBrandAdapter extends RecyclerView.Adapter implements SectionIndexer {

    private Context context;
    private List<BrandBean> brands;
    private OnItemClickListener itemClickListener;
    /**
     * Keys are list positions, so the flags must be reset whenever the list changes, as setBrands
     * does; a missing key reads as false.
     */
    SparseBooleanArray checkedStates = new SparseBooleanArray();//记录选中状态
    private String selectedBrandId;
    /**
     * Stays -1 until a row is tapped or a value is set through setSelectedPosition.
     */
    private int selectedPosition = -1;

    public GatherBrandAdapter(Context context, List<BrandBean> brands) {
        this.brands = brands;
        this.context = context;
        if (brands != null) {
            for (int i = 0; i < brands.size(); i++) {
                checkedStates.put(i, false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return brands == null ? 0 : brands.size();
    }

    @Override
    public int getPositionForSection(int section) {
        // section is compared as a character code with the upper-cased first letter. For example,
        // section 66 ('B') matches a first letter of "b" or "B". The first match wins, and -1
        // means no brand starts with that letter.
        if (section >= 0) {
            for (int i = 0; i < brands.size(); i++) {
                String firstLetter = brands.get(i).getFirstLetter();
                if (!TextUtils.isEmpty(firstLetter) && firstLetter.toUpperCase().charAt(0) == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder holder1 = (Holder) holder;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the old selectedPosition before it is overwritten, so it can
                // tell which row lost the selection. A listener must be set before any row is
                // tapped.
                itemClickListener.onClick(position, selectedPosition);
                setChecked(position, true);
                selectedPosition = position;
            }
        });
        if (isChecked(position)) {
            setChecked(position, true);
        } else {
            holder1.mTextView.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
        // This check sets the text color on every bind, so the brand id match decides the final
        // color: #FF5833 for the selected id, black otherwise.
        if (!TextUtils.isEmpty(selectedBrandId) && selectedBrandId.equals(brands.get(position).getBrandId())) {
            holder1.mTextView.setTextColor(Color.parseColor("#FF5833"));
        } else {
            holder1.mTextView.setTextColor(Color.parseColor("#000000"));
        }
        holder1.mTextView.setText(brands.get(position).getChineseName());
        ImageHelper.getInstance().load(brands.get(position).getLogoImageUri(), holder1.brand_logo_iv, R.mipmap.loading_default_img);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gather_brand, parent, false);
        return new Holder(view);
    }

    private boolean isChecked(int position) {//获取状态
        return checkedStates.get(position);
    }

    public void setChecked(int position, boolean ischecked) {//设置状态
        checkedStates.put(position, ischecked);
    }

    public void setSelectedBrandId(String brandId) {
        this.selectedBrandId = brandId;

    }

    /**
     * The RecyclerView is not notified here, so the caller must refresh it after swapping brands.
     */
    public void setBrands(List<BrandBean> brands) {
        this.brands = brands;
        checkedStates.clear();
        if (brands != null) {
            for (int i = 0; i < brands.size(); i++) {
                checkedStates.put(i, false);
            }
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView mTextView;
        ImageView brand_logo_iv;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 定义一个点击事件的回调接口
     */
    public interface OnItemClickListener {
        void onClick(int positionOld, int selectedPosition);

    }

    /**
     * Unlike getPositionForSection, this compares the whole string exactly and with case. For
     * example, "B" does not match a first letter of "b".
     */
    public int findPositionForLetter(String l) {
        if (!TextUtils.isEmpty(l)) {
            for (int i = 0; i < brands.size(); i++) {
                String firstLetter = brands.get(i).getFirstLetter();
                if (!TextUtils.isEmpty(firstLetter) && l.equals(firstLetter)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 主要点击item的监听
     *
     * @param itemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Rows are not redrawn; the next tap passes this value to the listener as the previous
     * position.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}

/*
 * Shows a vehicle's configuration as one flat RecyclerView list with three collapsible sections:
 * basic config, advanced config and defects. rebuildItems flattens carConfig into items, with a
 * header bean per section followed by that section's beans when its expansion flag is set.
 * getItemViewType reads each bean's titletype to choose a header or a row holder. Tapping a header
 * flips its flag through a toggle method, which logs a user-action tag and rebuilds items. Tapping
 * a row reports that bean to the external listener. The expansion flags, items and carConfig are
 * state shared by all of these paths.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.checks.bean.SocialCarConfigrationBean;
import com.velvimex.socialdetection.checks.utils.SpannableUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明 汽车配置 的adapter
 */

public class ValuationRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * View-type codes: 1 is an ordinary row, and 2, 3 and 4 are the config, advanced and defect
     * headers. The header codes are also written into the placeholder beans' titletype, which is
     * how getItemViewType tells headers apart.
     */
    private int typeItem = 1;

    private int typeTitleConfig = 2;
    private int typeTitleAdvance = 3;
    private int typeTitleDefect= 4;

    /**
     * These flags decide which sections rebuildItems expands and which arrow a header shows. They
     * survive setCarConfig, so a new config keeps the current open or closed state.
     */
    public boolean configExpanded = false;
    public boolean advanceExpanded = false;
    public boolean defectExpanded = false;


    /**
     * items is the list the RecyclerView displays and is replaced on each rebuild. allConfigItems
     * is a buffer that getAllConfigItems refills and returns.
     */
    public List<SocialCarConfigrationBean.DataBean.ConfigItemsBean> items = new ArrayList<>();
    public List<SocialCarConfigrationBean.DataBean.ConfigItemsBean> allConfigItems= new ArrayList<>();
    private RecyclerViewOnItemClickListener itemClickListener = null;
    SocialCarConfigrationBean carConfig;


    /**
     * All flags start false, so the first build holds only the three headers and does not yet read
     * carConfig's item lists.
     */
    public ValuationRecyclerViewAdapter(Context context, SocialCarConfigrationBean carConfig) {
        this.context = context;
        this.carConfig = carConfig;
        rebuildItems(configExpanded, advanceExpanded,defectExpanded);
    }

    /**
     * RecyclerView的条目点击事件回调接口
     */
    public interface RecyclerViewOnItemClickListener {
        void onItemClick(int postion, SocialCarConfigrationBean.DataBean.ConfigItemsBean configItem, View v);
    }

    /**
     * 对外开放的点击事件设置方法
     */
    public void setItemClickListener(RecyclerViewOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Row click handler. It captures the holder and the bean it was bound with, so a click reports
     * that bean even if the row has since shifted.
     */
    private class OnRecyclerAdapterClickListener implements View.OnClickListener{

        RecyclerView.ViewHolder holder;
        SocialCarConfigrationBean.DataBean.ConfigItemsBean configItem;

        public OnRecyclerAdapterClickListener(RecyclerView.ViewHolder holder, SocialCarConfigrationBean.DataBean.ConfigItemsBean configItem) {
            this.holder = holder;
            this.configItem = configItem;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int adapterPosition = holder.getAdapterPosition();
            // Clicks are dropped when no listener is set, or when the holder is no longer tied to
            // an adapter position, such as while a rebuild is pending.
            if (itemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                // The position passed on is the bean's current index in items, found by indexOf,
                // rather than the position the row was bound at.
                itemClickListener.onItemClick(items.indexOf(configItem), configItem, v);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
    /**
     * Flips the defect section, records an open or retract tag, then rebuilds items from the new
     * flags.
     */
    public  void  toggleDefectExpanded(){
        defectExpanded=!defectExpanded;
        if(defectExpanded){
            CheckFilePutUtils.saveUserOpt("cloud_detection_open_two");
        }else{
            CheckFilePutUtils.saveUserOpt("cloud_detection_retract_two");
        }
        rebuildItems(configExpanded, advanceExpanded,defectExpanded);

    }

    @Override
    public int getItemCount() {
        return items == null || items.size() == 0 ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Only titletype 2, 3 or 4 map to a header type, and any other value maps to 1. For
        // example, a bean with titletype 0 or 7 renders as a normal row.
        return items.get(position).titletype == typeTitleConfig ? typeTitleConfig : items.get(position).titletype == typeTitleAdvance ? typeTitleAdvance : items.get(position).titletype == typeTitleDefect ? typeTitleDefect : typeItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Rows fill the row holder from the bean. Every other type is a header, and the holder
        // cast matches because onCreateViewHolder picks the holder by the same type.
        if (typeItem == getItemViewType(position)) {
            LogComUtil.logInfoChunked("list", "context " + position);
            final AuctionViewHolder valuationHolder = (AuctionViewHolder) holder;
            SocialCarConfigrationBean.DataBean.ConfigItemsBean bean = items.get(position);

            // 填充布局资源
           this. bindConfigItem( valuationHolder,bean);

            // The bean is stored as the item view's tag and read straight back, so the click
            // listener receives exactly the bean bound here.
            holder.itemView.setTag(bean);
            holder.itemView.setOnClickListener(new OnRecyclerAdapterClickListener(holder, (SocialCarConfigrationBean.DataBean.ConfigItemsBean) holder.itemView.getTag()));

        } else {
            LogComUtil.logInfoChunked("list", "title ");

            final AuctionTileViewHolder tileHolder = (AuctionTileViewHolder) holder;


            // A new listener is attached on every bind, replacing the old one. It checks the
            // header type at the position captured when the row was bound.
            tileHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (typeTitleConfig == getItemViewType(position)) {
                        // The arrow is set to the state after the toggle, with up meaning open.
                        // The toggle then rebuilds and notifies, and the rebind sets it again from
                        // the flags.
                        if (!configExpanded) {
                            tileHolder.arrow.setBackgroundResource(R.mipmap.arrow_up);
                        } else {
                            tileHolder.arrow.setBackgroundResource(R.mipmap.arrow_down);
                        }

                        toggleConfigExpanded();

                    } else if (typeTitleAdvance == getItemViewType(position)) {
                        if (!advanceExpanded) {
                            tileHolder.arrow.setBackgroundResource(R.mipmap.arrow_up);
                        } else {
                            tileHolder.arrow.setBackgroundResource(R.mipmap.arrow_down);
                        }

                        toggleAdvanceExpanded();

                    } else {
                        if (!defectExpanded) {
                            tileHolder.arrow.setBackgroundResource(R.mipmap.arrow_up);
                        } else {
                            tileHolder.arrow.setBackgroundResource(R.mipmap.arrow_down);
                        }

                        toggleDefectExpanded();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });



            // Types other than 2 and 3 fall to the defect title, the same fallback the click
            // handler uses.
            if (typeTitleConfig == getItemViewType(position)) {
                tileHolder.valuationConfigurationTitleTv.setText("配置选择");
            } else if (typeTitleAdvance == getItemViewType(position)) {
                tileHolder.valuationConfigurationTitleTv.setText("高级配置");
            } else {
                tileHolder.valuationConfigurationTitleTv.setText("故障选择（可选）");
            }
            // The arrow is set again from the current flag, because recycled holders may still
            // show another header's arrow.
            boolean sectionExpanded = typeTitleConfig == getItemViewType(position) ? configExpanded : typeTitleAdvance == getItemViewType(position) ? advanceExpanded : defectExpanded;
            tileHolder.arrow.setBackgroundResource(sectionExpanded ? R.mipmap.arrow_up : R.mipmap.arrow_down);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated on every call, and only the one that matches viewType is
        // returned.
        View itemView = LayoutInflater.from(context).inflate(R.layout.car_configuration_item, parent, false);
        View titleItem = LayoutInflater.from(context).inflate(R.layout.car_configuration_title_item, parent, false);

        if (typeTitleConfig == viewType || typeTitleAdvance == viewType || typeTitleDefect==viewType) {
            return new AuctionTileViewHolder(titleItem);
        }

        return new AuctionViewHolder(itemView);
    }

    static class AuctionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.valuation_configuration_title_tv)
        TextView valuationConfigurationTitleTv;
        @BindView(R.id.valuation_selected_tv)
        TextView valuationSelectedTv;
        @BindView(R.id.valuation_short_selected_tv)
        TextView valuationShortSelectedTv;

        AuctionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class AuctionTileViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.valuation_configuration_title_tv)
        TextView valuationConfigurationTitleTv;
        @BindView(R.id.arrow)
        ImageView arrow;

        AuctionTileViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * The items come out as headers and sections in fixed order: config header, config items,
     * advanced header, advanced items, defect header, defect items. For example, if only advanced
     * is open and it has 3 items, items becomes [configHeader, advHeader, a1, a2, a3,
     * defectHeader], so size is 6.
     */
    private void rebuildItems(boolean isExpanded, boolean isExpanded2,boolean isExpanded3) {
        items.clear();
        // The list is reported empty right after clearing, so the view does not read stale
        // positions while items is refilled.
        notifyDataSetChanged();

        SocialCarConfigrationBean.DataBean.ConfigItemsBean titleConfig = new SocialCarConfigrationBean.DataBean.ConfigItemsBean();
        SocialCarConfigrationBean.DataBean.ConfigItemsBean titleAdvance= new SocialCarConfigrationBean.DataBean.ConfigItemsBean();
        SocialCarConfigrationBean.DataBean.ConfigItemsBean titleDefect= new SocialCarConfigrationBean.DataBean.ConfigItemsBean();

        titleConfig.titletype = typeTitleConfig;
        titleDefect.titletype = typeTitleDefect;

        titleAdvance.titletype = typeTitleAdvance;

        items.add(titleConfig);

        if (isExpanded) {
            // The bean objects from carConfig are added themselves, not copies, so edits through
            // items show up in carConfig's lists. An expanded section needs getData() and its list
            // to be non-null.
            items.addAll(carConfig.getData().getConfigItems());
        }

        items.add(titleAdvance);

        if(isExpanded2){
            items.addAll(carConfig.getData().getAdvanceConfigItems());
        }

        items.add(titleDefect);
        if(isExpanded3){
            items.addAll(carConfig.getData().getDefectItems());
        }

        // A second full refresh publishes the rebuilt list.
        notifyDataSetChanged();
    }
    /**
     * Concatenates config, advanced and defect items whatever the expansion state. The same list
     * instance is returned every time and is cleared on the next call, so callers holding it will
     * see it change.
     */
    public List<SocialCarConfigrationBean.DataBean.ConfigItemsBean>getAllConfigItems(){
        allConfigItems.clear();
        allConfigItems.addAll(carConfig.getData().getConfigItems());
        allConfigItems.addAll(carConfig.getData().getAdvanceConfigItems());
        allConfigItems.addAll(carConfig.getData().getDefectItems());
        return  allConfigItems;

    }

    /**
     * Flips the advanced section, records its open or retract tag, and rebuilds the list.
     */
    public void toggleAdvanceExpanded() {
        advanceExpanded = !advanceExpanded;
        if(advanceExpanded){
            CheckFilePutUtils.saveUserOpt("cloud_detection_open_one");
        }else{
            CheckFilePutUtils.saveUserOpt("cloud_detection_retract_one");
        }
        rebuildItems(configExpanded, advanceExpanded,defectExpanded);
        notifyDataSetChanged();

    }

    /**
     * Replaces the data source but keeps the expansion flags, so open sections are refilled from
     * the new config.
     */
    public void setCarConfig(SocialCarConfigrationBean carConfig) {
        this.carConfig = carConfig;
        rebuildItems(configExpanded, advanceExpanded,defectExpanded);
        notifyDataSetChanged();
    }

    private void bindConfigItem(AuctionViewHolder valuationHolder, SocialCarConfigrationBean.DataBean.ConfigItemsBean bean){
        // 填充布局资源

        valuationHolder.valuationShortSelectedTv.setText("");
        // defect joins the names of selected values whose valueType is not 1, each followed by two
        // spaces. For example, selected A (type 2), selected B (type 1) and unselected C give "A
        // ".
        String defect="";
        if( null!=bean.defectValues && bean.defectValues.size()>0){
            for(SocialCarConfigrationBean.DataBean.ConfigItemsBean.DefectValuesBean item : bean.defectValues){
                if(1!=item.valueType && item.selected){
                    defect+=item.defectValueName+"  ";

                }
            }
        }


        // operateType 1 marks a required item: its name gets a leading "*" that SpannableUtil
        // styles.
        if(bean.operateType == 1){
            valuationHolder.valuationConfigurationTitleTv.setText(SpannableUtil.highlightRequiredMark("*" +bean.checkItemName));
        }else{
            valuationHolder.valuationConfigurationTitleTv.setText(bean.checkItemName);
        }

        // The item counts as answered when selectName is non-empty, or when it is optional
        // (operateType not 1) and has selected defect names. Defect names alone do not satisfy a
        // required item.
        if( (null!=bean.selectName && !"".equals(bean.selectName)) || ( bean.operateType != 1 && !"".equals(defect))){
            if(null!=bean.selectName && !"".equals(bean.selectName)){
                valuationHolder.valuationSelectedTv.setText(bean.selectName);
                valuationHolder.valuationSelectedTv.setVisibility(View.VISIBLE);
            }else{
                valuationHolder.valuationSelectedTv.setText("");
                valuationHolder.valuationSelectedTv.setVisibility(View.GONE);
            }
            // Any collected defect names go in the short text. In the unanswered branch the short
            // text keeps the empty value set at the start of this method.
            valuationHolder.valuationShortSelectedTv.setText(defect);
            valuationHolder.valuationSelectedTv.setTextColor(context.getResources().getColor(R.color.black1_000015));
            valuationHolder.valuationShortSelectedTv.setTextColor(context.getResources().getColor(R.color.black1_000015));
        }else{
            // The unanswered state shows a fixed placeholder in the accent color in place of a
            // selection.
            valuationHolder.valuationSelectedTv.setVisibility(View.VISIBLE);
            valuationHolder.valuationSelectedTv.setText("待确认");
            valuationHolder.valuationSelectedTv.setTextColor(context.getResources().getColor(R.color.one_dialog_main_color));

        }

    };

    /**
     * Flips the basic config section, records an open or retract tag, and rebuilds the list.
     */
    public void toggleConfigExpanded(){
        configExpanded=!configExpanded;
        if(configExpanded){
            CheckFilePutUtils.saveUserOpt("cloud_detection_open_two");
        }else{
            CheckFilePutUtils.saveUserOpt("cloud_detection_retract_two");
        }
        rebuildItems(configExpanded, advanceExpanded,defectExpanded);
    };


}

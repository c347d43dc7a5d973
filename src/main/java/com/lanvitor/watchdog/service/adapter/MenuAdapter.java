/*
 * Backs the plugin menu list. It holds one MenuVO per registered plugin, with enable and hidden
 * flags, and shows only entries that are not hidden. Row clicks and switch changes go to the
 * plugin behind the row. Every mutator calls notifyDataSetChanged. Positions refer to the filtered
 * list, which getShowDataSet rebuilds on each call.
 */
package com.lanvitor.watchdog.service.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.watchdog.R;
import com.lanvitor.watchdog.service.data.MenuVO;
import com.lanvitor.watchdog.service.helper.Plugin;
import com.lanvitor.watchdog.service.helper.SwitchPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    /**
     * All entries in registration order, including hidden ones. getDatas hands out this same list,
     * which PluginCenter iterates in its onCreate.
     */
    private List<MenuVO> datas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * No duplicate check; adding the same plugin twice shows two rows.
     */
    public void addPlugin(Plugin plugin) {
        datas.add(new MenuVO(plugin));
        notifyDataSetChanged();
    }

    /**
     * The iterator's remove deletes every entry equal to the plugin without breaking the loop.
     */
    public void removePlugin(Plugin plugin) {
        Iterator<MenuVO> iterator = datas.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().plugin.equals(plugin)) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    public List<MenuVO> getDatas() {
        return datas;
    }

    @Override
    public MenuAdapter.MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recy_menu_checked_item_layout, parent,
                false);
        return new MenuAdapter.MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuAdapter.MenuViewHolder holder, int position) {
        // Each bind attaches a new checked-change listener, and the view is kept out of reuse.
        holder.setIsRecyclable(false);
        // Position indexes the visible list. With entries A, B(hidden), C, position 1 binds C.
        MenuVO menuVO = getShowDataSet().get(position);
        final Plugin plugin = menuVO.plugin;
        holder.perMenu.setText(plugin.getPluginName());
        if (menuVO.enable) {
            holder.perMenu.setTextColor(Color.BLACK);
            holder.perMenu.setEnabled(true);
            holder.switchCompat.setEnabled(true);
        } else {
            holder.perMenu.setTextColor(Color.parseColor("#cccccc"));
            holder.perMenu.setEnabled(false);
            holder.switchCompat.setEnabled(false);
        }
        // Only SwitchPlugin rows show the switch; their toggles go straight to the plugin.
        if (plugin instanceof SwitchPlugin) {
            holder.switchCompat.setVisibility(View.VISIBLE);
            holder.switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ((SwitchPlugin) plugin).onCheckedChanged(buttonView, isChecked);
                }
            });
            // For a disabled entry, the switch is passed to the plugin's onCompoundButtonCreate.
            // The entry is then set enabled again after the row has been drawn in grey.
            if (!menuVO.enable) {
                ((SwitchPlugin) plugin).onCompoundButtonCreate(holder.switchCompat);
                menuVO.enable = true;
            }
        } else {
            holder.switchCompat.setVisibility(View.GONE);
            // Removing the listener keeps a row without a switch from sending toggles.
            holder.switchCompat.setOnCheckedChangeListener(null);
        }
    }

    /**
     * Matches by plugin name, so every entry with that name is disabled.
     */
    public void disable(String pluginName){
        for (MenuVO menuVO : datas) {
            if (menuVO.plugin.getPluginName().equals(pluginName)) {
                menuVO.enable = false;
            }
        }
        notifyDataSetChanged();
    }

    public  void enable(String pluginName){
        for (MenuVO menuVO : datas) {
            if (menuVO.plugin.getPluginName().equals(pluginName)) {
                menuVO.enable = true;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Matches with equals. Hidden entries stay in datas but drop out of the count and positions.
     */
    public void hide(Plugin plugin) {
        for (MenuVO menuVO : datas) {
            if (menuVO.plugin.equals(plugin)) {
                menuVO.hidden = true;
            }
        }
        notifyDataSetChanged();
    }

    public void show(Plugin plugin) {
        for (MenuVO menuVO : datas) {
            if (menuVO.plugin.equals(plugin)) {
                menuVO.hidden = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getShowDataSet().size();
    }

    /**
     * For A, B(hidden), C, the result is [A, C] and getItemCount returns 2.
     */
    public List<MenuVO> getShowDataSet() {
        List<MenuVO> showDatas = new ArrayList<>();
        for (MenuVO menuVO : datas) {
            if (!menuVO.hidden) {
                showDatas.add(menuVO);
            }
        }
        return showDatas;
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {

        private TextView perMenu;
        private SwitchCompat switchCompat;

        MenuViewHolder(View itemView) {
            super(itemView);
            perMenu = itemView.findViewById(R.id.tv_item_Menu);
            switchCompat = itemView.findViewById(R.id.sc_switch);
            perMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // NO_POSITION occurs while the adapter is refreshing, and the list lookup
                    // below would fail on it.
                    if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        MenuVO menuVO = getShowDataSet().get(getAdapterPosition());
                        menuVO.plugin.onPluginClick(v);
                        onItemClickListener.onClick(perMenu, getAdapterPosition());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }


}

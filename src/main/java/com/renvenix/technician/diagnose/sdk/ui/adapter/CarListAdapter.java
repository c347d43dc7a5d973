/*
 * Binds each diagnostic software entry to a list row, showing its name and an icon looked up by
 * name among the mipmap resources, with a default car icon when no name is given or no resource
 * matches.
 */
package com.renvenix.technician.diagnose.sdk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.renvenix.technician.diagnose.sdk.R;
import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class CarListAdapter extends SuperAdapter<DiagSoftBaseInfoDTO> {

    public CarListAdapter(Context context, List<DiagSoftBaseInfoDTO> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, DiagSoftBaseInfoDTO item) {
        holder.setText(R.id.car_name, item.getSoftName());

        ImageView car_icon = holder.findViewById(R.id.car_icon);
        String iconName = item.getIconName();
        if (TextUtils.isEmpty(iconName)) {
            car_icon.setImageResource(R.mipmap.icon_car_default);
        }else {
            // getIdentifier returns 0 when no mipmap with this name exists in
            // ApplicationConfig.packageName, and the next line turns that 0 into the default icon.
            int resId = getContext().getResources().getIdentifier(iconName, "mipmap", ApplicationConfig.packageName);
            car_icon.setImageResource(resId != 0 ? resId : R.mipmap.icon_car_default);
        }
    }
}

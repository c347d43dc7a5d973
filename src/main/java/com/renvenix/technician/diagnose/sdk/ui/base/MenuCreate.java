/*
 * Builds title bar views from a resource id or a text: drawable and mipmap ids become ImageViews,
 * string ids and plain text become centered TextViews, and layout ids are inflated. The resource
 * type of an id is recognised by comparing its leading hex digits with prefixes read once, in a
 * static block, from the first field of each generated R inner class.
 */
package com.renvenix.technician.diagnose.sdk.ui.base;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renvenix.technician.diagnose.sdk.R;
import com.renvenix.technician.diagnose.sdk.network.tools.L;
import com.renvenix.technician.diagnose.sdk.network.tools.StringUtils;

import java.lang.reflect.Field;

public class MenuCreate {

    /** 不可修改<br>R.String的ID起始hex字符 */
    static String stringType = null;
    /** 不可修改<br>R.Drawable的ID起始hex字符*/
    static String drawableType = null;
    /** 不可修改<br>R.mipmap的ID起始hex字符*/
    static String mipmapType = null;

    static String layoutType = null;

    static final String r_packageName = "com.renvenix.technician.diagnose.sdk";
    /**
     *  根据R类的第一个字段获取ID起始hex字符
     * @return
     */
    static  String typeMinMax(String packageName){
        if(StringUtils.isEmpty(packageName)){
            return null;
        }
        try{
            Class clz=Class.forName(packageName);
            if(clz!=null){
                Field field = clz.getFields()[0];
                L.d(MenuCreate.class.getSimpleName(), "firstField", "name=" + field.getName());
                // The field is static, so the object passed to getInt is ignored.
                int id = field.getInt(clz);
                String hx=Integer.toHexString(id).substring(0, 4);
                return hx;//返回头字符
            }
        }catch(Exception e){
              L.d(MenuCreate.class.getSimpleName(), "typeMinMax", "exception=" + e.toString());
        }

        return null;
    }

    static {
        stringType = typeMinMax(r_packageName+".R$string");
        drawableType = typeMinMax(r_packageName+".R$drawable");
        mipmapType = typeMinMax(r_packageName+".R$mipmap");
        layoutType=typeMinMax(r_packageName+".R$layout");
    }

    private LayoutInflater inflater;

    private int sp_14;
    private int white;
    private Context context;

    /**
     *
     * @param context 调用的容器，如activity,fragment,adapter等
     */
    public MenuCreate(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        Resources res = context.getResources();
        // Default text size in pixels and default color for TextViews built from text.
        sp_14 = res.getDimensionPixelSize(R.dimen.dp_14);
        white = ContextCompat.getColor(context,R.color.white);
    }

    /**
     * 通过resId动态获取View
     * @param resId
     * @return
     */
    public View getView(int resId) {
        try {
            String id = Integer.toHexString(resId);
            // Image types are checked first, then strings, then layouts; an id matching none of
            // them returns null. If a prefix could not be read, startsWith throws and the catch
            // also returns null.
            if(id.startsWith(drawableType)||id.startsWith(mipmapType)){
                ImageView view = new ImageView(context);
                view.setImageResource(resId);
                return view;
            }else if(id.startsWith(stringType)){
                return getView(context.getString(resId));
            }else if(id.startsWith(layoutType)){
                // Inflating without a parent leaves the caller to supply layout params, as the
                // title methods do.
                return inflater.inflate(resId, null) ;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 带参数的
     * @param resId
     * @param param1  大小  param2 颜色
     * @return
     */
    public View getView(int resId, int param1, int param2){
        try {
            String id = Integer.toHexString(resId);
            if(id.startsWith(stringType)){
                return getView(context.getString(resId), param1, param2);
            }else{
                return getView(resId);
            }
        }catch(Exception e){
            return null;
        }
    }

    /**
     * 根据文本获取TextView
     * @param title  文本
     * @return
     */
    public TextView getView(String title) {
       return getView(title, sp_14, white);
    }

    /**
     * 根据文本,textSize,textColor生成TextView
     * @param text  文本
     * @param textSize
     * @param textColor
     * @return
     */
    public TextView getView(String text, int textSize, int textColor) {
        TextView textView = new TextView(context);
        // The size is given in pixels because callers pass values already converted, such as
        // sp_14.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

}

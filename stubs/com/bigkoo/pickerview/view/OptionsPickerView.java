// Stand-in for Android-PickerView's OptionsPickerView (the picker library is not served): one to three linked
// option wheels (the second lists the children of the first's choice, the third those of the second's);
// returnData hands the selected indexes to the select listener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener selectListener;
    private final int select1;
    private final int select2;
    private final int select3;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(Context context, OnOptionsSelectListener selectListener, int layoutRes,
                             CustomListener customListener, boolean outSideCancelable, int textSizePx,
                             int select1, int select2, int select3) {
        super(context, layoutRes, customListener, "optionspicker", outSideCancelable, textSizePx);
        this.selectListener = selectListener;
        this.select1 = select1;
        this.select2 = select2;
        this.select3 = select3;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        wheelContainer.removeAllViews();
        wheel1 = addWheel();
        wheel1.setWrapSelectorWheel(false);
        setWheelValues(wheel1, texts(items1), select1);
        wheel2 = items2 != null ? addWheel() : null;
        wheel3 = items2 != null && items3 != null ? addWheel() : null;
        refreshWheel2(select2, select3);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshWheel2(0, 0);
            }
        });
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refreshWheel3(0);
                }
            });
        }
    }

    private void refreshWheel2(int index2, int index3) {
        if (wheel2 == null) {
            return;
        }
        wheel2.setWrapSelectorWheel(false);
        setWheelValues(wheel2, texts(child(items2, wheel1.getValue())), index2);
        refreshWheel3(index3);
    }

    private void refreshWheel3(int index3) {
        if (wheel3 == null) {
            return;
        }
        wheel3.setWrapSelectorWheel(false);
        setWheelValues(wheel3, texts(child(child(items3, wheel1.getValue()), wheel2.getValue())), index3);
    }

    private static <E> E child(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
        }
        return texts;
    }

    /** Hands the selected indexes (0 for a wheel that is not shown) to the select listener. */
    public void returnData() {
        if (selectListener == null || wheel1 == null) {
            return;
        }
        selectListener.onOptionsSelect(wheel1.getValue(),
                wheel2 != null ? wheel2.getValue() : 0,
                wheel3 != null ? wheel3.getValue() : 0,
                null);
    }
}

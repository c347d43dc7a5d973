// Stand-in for Android-PickerView's IPickerViewData (the picker library is not served): an item that gives the
// text a picker wheel shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}

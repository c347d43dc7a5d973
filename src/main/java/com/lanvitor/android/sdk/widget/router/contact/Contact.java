package com.lanvitor.android.sdk.widget.router.contact;

/**
 * A contact as the contact routes read and write it: {"name": ..., "phone": ...}.
 */
public class Contact {
    private String name;
    private String phone;

    public Contact(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}

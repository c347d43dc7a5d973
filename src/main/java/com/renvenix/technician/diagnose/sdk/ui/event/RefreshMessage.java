/*
 * Event posted on EventBus to make car-list screens reload. It carries a numeric type plus either
 * a text message or a software package record.
 */
package com.renvenix.technician.diagnose.sdk.ui.event;

import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;

/**
 * @描述: 刷新车型列表事件
 */

public class RefreshMessage {

    private int messageType;
    private String message;
    private DiagSoftBaseInfoDTO diagSoftBaseInfoDTO;

    /**
     * Text form; the package field stays null. CarListFragment shows the message as a toast when
     * the type is 0.
     */
    public RefreshMessage(int messageType, String message) {
        this.messageType = messageType;
        this.message = message;
    }

    /**
     * Package form; the message stays null. CarListFragment reads the package when the type is 1.
     */
    public RefreshMessage(int messageType, DiagSoftBaseInfoDTO diagSoftBaseInfoDTO) {
        this.messageType = messageType;
        this.diagSoftBaseInfoDTO = diagSoftBaseInfoDTO;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getMessage() {
        return message;
    }

    public DiagSoftBaseInfoDTO getDiagSoftBaseInfoDTO() {
        return diagSoftBaseInfoDTO;
    }
}

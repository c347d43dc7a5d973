/*
 * Observable side of an observer pattern that adds and removes MultiPhotoChangeListener instances
 * and notifies the registered ones.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

public interface EditOnePicObserverable {


    /**
     * 新建观察者模式接口 -- 注册
     */
    void registerObserver(MultiPhotoChangeListener observer);
    /**
     * 新建观察者模式接口 -- 取消注册
     */
    void removeObserver(MultiPhotoChangeListener observer);
    /**
     * 新建观察者模式接口 -- 通知
     */
    void notifyObserver();

}

package com.lanvitor.android.sdk.naughty.model;

/**
 * One published version of a bundle (bundle history). status is the label of the row's button.
 */
public class BundleDetailModel {

    private String name;
    private String version;
    private String branch;
    private String createdAt;
    private String state;
    private String status = "下载";
    private String repository;
    private String miniRepository;
    private String hosts;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRepository() {
        return repository;
    }

    public void setRepository(String repository) {
        this.repository = repository;
    }

    public String getMiniRepository() {
        return miniRepository;
    }

    public void setMiniRepository(String miniRepository) {
        this.miniRepository = miniRepository;
    }

    public String getHosts() {
        return hosts;
    }

    public void setHosts(String hosts) {
        this.hosts = hosts;
    }
}

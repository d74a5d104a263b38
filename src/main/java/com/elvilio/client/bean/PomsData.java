/*
 * Plain record of content metadata from POMS: asset, content and prdContId identifiers, name,
 * type, form type, first classification and access platform type, all held as strings. toString
 * lists them in alphabetical order for logs.
 */
package com.elvilio.client.bean;

public class PomsData {
    /**
     * Every field starts as null and no setter checks its input, so any of them may be absent in a
     * logged or passed-on instance.
     */
    private String assetId;
    /**
     * The name keeps an inner capital F, so the accessors are getAccessPlatFormType and
     * setAccessPlatFormType, and any name-based mapping must use that exact spelling.
     */
    private String accessPlatFormType;
    private String firstClassify;
    private String formType;
    private String name;
    private String type;
    private String contentId;
    /**
     * Shares its name and String type with BatchExchangeFunc1's prdContId, the value a func1
     * request entry sends.
     */
    private String prdContId;

    public String getAccessPlatFormType() {
        return accessPlatFormType;
    }

    public void setAccessPlatFormType(String accessPlatFormType) {
        this.accessPlatFormType = accessPlatFormType;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getFirstClassify() {
        return firstClassify;
    }

    public void setFirstClassify(String firstClassify) {
        this.firstClassify = firstClassify;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrdContId() {
        return prdContId;
    }

    public void setPrdContId(String prdContId) {
        this.prdContId = prdContId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "PomsData{" +
                "accessPlatFormType='" + accessPlatFormType + '\'' +
                ", assetId='" + assetId + '\'' +
                ", contentId='" + contentId + '\'' +
                ", firstClassify='" + firstClassify + '\'' +
                ", formType='" + formType + '\'' +
                ", name='" + name + '\'' +
                ", prdContId='" + prdContId + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}

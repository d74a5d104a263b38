package com.elvilio.client.bean;


/**
 * Reply of /getBarcode. With code "0010" the two root URLs name the server to use instead.
 */
public class GetBarcodeResponse extends CommonResponse {
    private String barcode; //二维码内容
    private String httpRootApiUrl;
    private String wsRootApiUrl;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getHttpRootApiUrl() {
        return httpRootApiUrl;
    }

    public void setHttpRootApiUrl(String httpRootApiUrl) {
        this.httpRootApiUrl = httpRootApiUrl;
    }

    public String getWsRootApiUrl() {
        return wsRootApiUrl;
    }

    public void setWsRootApiUrl(String wsRootApiUrl) {
        this.wsRootApiUrl = wsRootApiUrl;
    }
}

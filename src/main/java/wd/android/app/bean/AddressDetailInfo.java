package wd.android.app.bean;

import java.io.Serializable;

/**
 * Province and city of the IP-location reply.
 */
public class AddressDetailInfo implements Serializable {
    private String province;
    private String city;
    private int city_code;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCity_code() {
        return city_code;
    }

    public void setCity_code(int city_code) {
        this.city_code = city_code;
    }

    @Override
    public String toString() {
        return "AddressDetailInfo{" +
                "province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", city_code=" + city_code +
                '}';
    }
}

/*
 * Plain serializable holder for the location and carrier strings of an IP lookup; each stays null
 * until set. No serialVersionUID is declared, so Java computes one from the class shape. Adding or
 * removing members changes that id and breaks deserialization of instances written earlier.
 */
package org.cynevel.model.ip;

import java.io.Serializable;

/**
 * IP库信息：洲、国家、省、城市、运营商
 */
public class IpBean implements Serializable {

    /** 洲 */
    private String land;
    /** 国家 */
    private String country;
    /** 省/州 */
    private String stateprov;
    /** 城市 */
    private String city;
    /** 运营商 */
    private String ispName;

    public String getLand() {
        return land;
    }

    public void setLand(String land) {
        this.land = land;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getStateprov() {
        return stateprov;
    }

    public void setStateprov(String stateprov) {
        this.stateprov = stateprov;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIspName() {
        return ispName;
    }

    public void setIspName(String ispName) {
        this.ispName = ispName;
    }
}

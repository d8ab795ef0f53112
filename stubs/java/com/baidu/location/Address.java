// Stand-in for the Baidu Location SDK (com.baidu.location), not served by the registry: only the members this app calls; it talks to no server.
package com.baidu.location;

/**
 * Address parts of a location; a part is null when unknown.
 */
public final class Address {

    public final String province;
    public final String city;
    public final String district;
    /**
     * Administrative division code; the platform geocoder gives none, so it stays null here.
     */
    public final String adcode;
    public final String address;

    Address(String province, String city, String district, String adcode, String address) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.adcode = adcode;
        this.address = address;
    }
}

/*
 * Unlike the Baidu SDK, which reports a real location fix, this stub builds its position in
 * fromSettings from the standin.location system properties through StandInPosition, so each result
 * carries the same values until those properties change.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Baidu Location SDK (not served): a position found by a LocationClient. */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private int locType;
    private double latitude;
    private double longitude;
    private double altitude;
    private Address address = new Address();
    private List<Poi> poiList = new ArrayList<Poi>();

    /** Builds the position the stand-in is set to (see StandInPosition); the address only if asked for. */
    static BDLocation fromSettings(LocationClientOption option) {
        BDLocation location = new BDLocation();
        location.locType = Integer.parseInt(StandInPosition.get("locType", String.valueOf(TypeNetWorkLocation)));
        location.latitude = StandInPosition.latitude();
        location.longitude = StandInPosition.longitude();
        location.altitude = Double.parseDouble(StandInPosition.get("altitude", "0"));
        if (option == null || option.isNeedAddress) {
            Address a = location.address;
            a.country = StandInPosition.get("country", "中国");
            a.countryCode = StandInPosition.get("countryCode", "0");
            a.province = StandInPosition.province();
            a.city = StandInPosition.city();
            a.cityCode = StandInPosition.get("cityCode", "131");
            a.district = StandInPosition.district();
            a.street = StandInPosition.get("street", "");
            a.streetNumber = StandInPosition.get("streetNumber", "");
            a.address = a.country + (a.province.equals(a.city) ? "" : a.province) + a.city + a.district + a.street
                    + a.streetNumber;
        }
        String poi = StandInPosition.get("poi", null);
        if (poi != null && (option == null || option.isNeedLocationPoiList)) {
            location.poiList.add(new Poi(poi));
        }
        return location;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public Address getAddress() {
        return address;
    }

    public String getAddrStr() {
        return address.address;
    }

    public String getProvince() {
        return address.province;
    }

    public String getCity() {
        return address.city;
    }

    public String getDistrict() {
        return address.district;
    }

    public String getStreet() {
        return address.street;
    }

    public String getStreetNumber() {
        return address.streetNumber;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}

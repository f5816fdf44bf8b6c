/*
 * Serializable plain holder for one location fix: coordinates, accuracy, speed, bearing, time,
 * altitudes, address and satellite counts, with a toString that lists every field.
 */
package gps.service;

import java.io.Serializable;

/**
 * Function：位置信息对象
 */
public final class LocationModel implements Serializable {

    /** 纬度 **/
    public double latitude;
    public double longitude;
    /** 精度 **/
    public float accuracy;
    /** 速度 **/
    public float speed;
    /** 方位 **/
    public float bearing;
    /** 定位时间 **/
    public long time;
    /**
     * Time is held both as a raw long and as a preformatted string; this class does not keep the
     * two in step.
     */
    public String timeStr;
    /** 海拔高度 **/
    public double altitude;
    /** 传感器高度 **/
    public double sensorAltitude;
    public boolean sensorAltitudeEnable;
    /** 地址 **/
    public String address;
    /**
     * Four independent counts on one declaration; nothing here checks that the used counts stay at
     * or below the totals.
     */
    public int satelliteCount, satelliteCountBd, useSatelliteCount, useSatelliteCountBd;

    @Override
    public String toString() {
        // String fields are wrapped in quotes, so a null address prints as 'null'.
        return "LocationModel{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", accuracy=" + accuracy +
                ", speed=" + speed +
                ", bearing=" + bearing +
                ", time=" + time +
                ", timeStr='" + timeStr + '\'' +
                ", altitude=" + altitude +
                ", sensorAltitude=" + sensorAltitude +
                ", sensorAltitudeEnable=" + sensorAltitudeEnable +
                ", address='" + address + '\'' +
                ", satelliteCount=" + satelliteCount +
                ", satelliteCountBd=" + satelliteCountBd +
                ", useSatelliteCount=" + useSatelliteCount +
                ", useSatelliteCountBd=" + useSatelliteCountBd +
                '}';
    }
}

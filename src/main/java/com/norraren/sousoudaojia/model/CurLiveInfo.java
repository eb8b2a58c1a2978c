package com.norraren.sousoudaojia.model;

/**
 * The room being joined or hosted now: room number, host id, name and avatar, address and the
 * room's counters. Filled by the screen that starts a live room and read by the live screens.
 */
public class CurLiveInfo {
    private static int roomNum;
    private static String hostID;
    private static String hostName;
    private static String hostAvator;
    private static String address;
    private static int members;
    private static int admires;
    private static int currentRequestCount;

    public static int getRoomNum() {
        return roomNum;
    }

    public static void setRoomNum(int roomNum) {
        CurLiveInfo.roomNum = roomNum;
    }

    public static String getHostID() {
        return hostID;
    }

    public static void setHostID(String hostID) {
        CurLiveInfo.hostID = hostID;
    }

    public static String getHostName() {
        return hostName;
    }

    public static void setHostName(String hostName) {
        CurLiveInfo.hostName = hostName;
    }

    public static String getHostAvator() {
        return hostAvator;
    }

    public static void setHostAvator(String hostAvator) {
        CurLiveInfo.hostAvator = hostAvator;
    }

    public static void setAddress(String address) {
        CurLiveInfo.address = address;
    }

    public static void setMembers(int members) {
        CurLiveInfo.members = members;
    }

    public static void setAdmires(int admires) {
        CurLiveInfo.admires = admires;
    }

    public static void setCurrentRequestCount(int currentRequestCount) {
        CurLiveInfo.currentRequestCount = currentRequestCount;
    }
}

/*
 * Converts lists of DeviceInfo to and from a compact text form, with records separated by commas
 * and fields by vertical bars. encode writes eight fields per record, starting with an operation
 * digit taken from OptionType and followed by seven device fields. decode splits the text through
 * splitRecords and hands each row to parseEntry. parseEntry maps the first eight fields in order
 * onto a DeviceInfo: modify time first and a drop flag eighth. Rows that are too short are
 * dropped, so decode never throws on malformed records.
 */
package com.cydara.utils;

import com.cydara.entity.DeviceInfo;
import com.cydara.entity.OptionType;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class OptionParams {
    public static String encode(OptionType optionType, List<DeviceInfo> deviceInfoList) {
        // Any OptionType other than Add, Drop and Update keeps the operation digit 0.
        String string = "0";
        switch (optionType) {
            case Add:
                string = "1";
                break;
            case Drop:
                string = "2";
                break;
            case Update:
                string = "3";
                break;
        }
        StringBuilder buffer = new StringBuilder();
        for (DeviceInfo deviceInfo : deviceInfoList) {
            // Values are joined as they are, so a null getter result is written as "null". A value
            // that itself contains | or , would shift the field and record boundaries when the
            // text is decoded.
            buffer.append(string + "|" + deviceInfo.getModifyTime() + "|"
                    + deviceInfo.getDeviceInfoVersion() + "|"
                    + deviceInfo.getGroupID() + "|"
                    + deviceInfo.getDeviceID() + "|"
                    + deviceInfo.getPermission() + "|" + deviceInfo.getSecretKey()
                    + "|" + deviceInfo.getRemarkName() + ",");
        }
        // Removes the trailing comma after the last record, so two devices give "1|...,1|...". An
        // empty list yields "".
        return buffer.length() == 0 ? "" : buffer.toString().substring(0, buffer.length() - 1);
    }

    public static List<DeviceInfo> decode(String encodeString) {
        List<DeviceInfo> infoList = new ArrayList<>();
        String[][] deviceString = splitRecords(encodeString);
        // splitRecords returns null for null or empty input
        if (deviceString == null) {
            return infoList;
        }
        DeviceInfo deviceInfo;
        for (int i = 0; i < deviceString.length; i++) {
            // A row with fewer than eight fields returns null here and is skipped, so the other
            // records still decode.
            deviceInfo = parseEntry(deviceString[i]);
            if (deviceInfo != null) {
                infoList.add(deviceInfo);
            }
        }
        return infoList;
    }

    private static DeviceInfo parseEntry(String[] strs) {
        // Fields after index 7 are read into the array but ignored by the switch below.
        if (strs.length < 8) {
            return null;
        }
        DeviceInfo deviceInfo = new DeviceInfo();
        for (int i = 0; i < strs.length; i++) {
            switch (i) {
                case 0:
                    deviceInfo.setModifyTime(strs[i]);
                    break;
                case 1:
                    deviceInfo.setDeviceInfoVersion(strs[i]);
                    break;
                case 2:
                    deviceInfo.setGroupID(strs[i]);
                    break;
                case 3:
                    deviceInfo.setDeviceID(strs[i]);
                    break;
                case 4:
                    deviceInfo.setPermission(strs[i]);
                    break;
                case 5:
                    deviceInfo.setSecretKey(strs[i]);
                    break;
                case 6:
                    deviceInfo.setRemarkName(strs[i]);
                    break;
                case 7:
                    deviceInfo.setDropFlag(strs[i]);
                    break;
            }
        }
        return deviceInfo;
    }


    /**
     * 把以特定字符串分割的n条记录转换成数组
     *
     * @param status 需要分割的记录
     * @return 分割后的数据集合
     */
    public static String[][] splitRecords(String status) {
        if (status != null && !"".equals(status)) {
            String[][] results;
            StringTokenizer lineTokenizer, fieldTokenizer;
            // Because StringTokenizer skips empty tokens, "a,,b" gives two rows and countTokens
            // sizes the array exactly. Input made only of commas gives an empty array, not null.
            lineTokenizer = new StringTokenizer(status, ",", false);
            int count = lineTokenizer.countTokens();
            results = new String[count][];
            String line;
            int i = 0, j;
            while (lineTokenizer.hasMoreElements()) {

                line = lineTokenizer.nextToken();

                // Split with a negative limit, so an empty field keeps its place and trailing
                // empty fields are kept too. For example, "a||b" yields 3 fields.
                String[] fields = line.split("\\|", -1);
                int fieldcount = fields.length;
                results[i] = new String[fieldcount];
                j = 0;
                while (j < fieldcount) {
                    String field = fields[j];
                    results[i][j] = field;
                    j++;
                }

                i++;
            }
            return results;
        } else {
            return (String[][]) null;
        }
    }
}

package com.norraren.sousoudaojia.util;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Helpers shared by many screens: random picks, time text, coordinates, phone calls and paths.
 * Server times are Unix timestamps in seconds.
 */
public class RandomUtil {

    private static final Random RANDOM = new Random();
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    // Random picks: a value from 0 to bound - 1.

    public static int randomInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    public static int getRandom(int bound) {
        return randomInt(bound);
    }

    public static int random(int bound) {
        return randomInt(bound);
    }

    public static int nextInt(int bound) {
        return randomInt(bound);
    }

    /** Lower-case letters and digits. */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String randomString(int length) {
        return getRandomString(length);
    }

    // Time text.

    private static String format(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    public static String formatTime(long seconds, String pattern) {
        return format(seconds, pattern);
    }

    public static String formatTime(long seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm");
    }

    public static String formatTimestamp(long seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm");
    }

    public static String formatOrderTime(long seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm");
    }

    public static String formatRecordTime(long seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm");
    }

    public static String formatDateTime(long seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDate(long seconds) {
        return format(seconds, "yyyy-MM-dd");
    }

    /** The text form of {@link #formatDate(long)}; throws NumberFormatException on non-digits. */
    public static String formatDate(String seconds) {
        return formatDate(Long.parseLong(seconds));
    }

    /** Time of day for a message of today, the date for older ones. */
    public static String formatMessageTime(long seconds) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(seconds * 1000);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return format(seconds, "HH:mm");
        }
        return format(seconds, "MM-dd");
    }

    /** A span of seconds as "1小时2分3秒", leaving out the leading zero parts. */
    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append("小时");
        }
        if (hours > 0 || minutes > 0) {
            sb.append(minutes).append("分");
        }
        sb.append(secs).append("秒");
        return sb.toString();
    }

    /**
     * The span between two timestamps in seconds. An empty end means now, which is how the
     * one-second refresh shows time still running.
     */
    public static String formatDuration(String start, String end) {
        long startSec = Long.parseLong(start);
        long endSec = TextUtils.isEmpty(end) ? System.currentTimeMillis() / 1000 : Long.parseLong(end);
        return formatDuration(endSec - startSec);
    }

    /** Timestamps for the pay countdown, in seconds. */
    public static String payCountdownUnits(long seconds) {
        return String.valueOf(seconds);
    }

    /** Timestamps for the receipt countdown, in seconds. */
    public static String signCountdownUnits(long seconds) {
        return String.valueOf(seconds);
    }

    /** Today's day of the week as its Chinese numeral ("日", "一" ... "六"). */
    public static String getMode() {
        return WEEK_DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    // Coordinates: valid when both parse, are not zero and lie in range.

    public static boolean isValidCoordinate(String longitude, String latitude) {
        try {
            double lng = Double.parseDouble(longitude);
            double lat = Double.parseDouble(latitude);
            return lng != 0 && lat != 0 && Math.abs(lng) <= 180 && Math.abs(lat) <= 90;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isValidLocation(String longitude, String latitude) {
        return isValidCoordinate(longitude, latitude);
    }

    public static boolean isLocationValid(String longitude, String latitude) {
        return isValidCoordinate(longitude, latitude);
    }

    // Input checks.

    /** Two to fifteen Chinese characters, with an optional middle dot. */
    public static boolean isValidName(String name) {
        return name != null && name.matches("^[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·]{0,13}[\\u4e00-\\u9fa5]$");
    }

    /**
     * Checks an 18-digit resident id number: birth date and check digit.
     *
     * @return "" when the number is valid, else the reason
     */
    public static String validateIdCard(String idCard) {
        if (idCard == null || !idCard.matches("^\\d{17}[\\dXx]$")) {
            return "身份证号码应为18位";
        }
        String birth = idCard.substring(6, 14);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        sdf.setLenient(false);
        try {
            Date date = sdf.parse(birth);
            if (date.after(new Date())) {
                return "身份证生日无效";
            }
        } catch (Exception e) {
            return "身份证生日无效";
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checkCodes = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        if (Character.toUpperCase(idCard.charAt(17)) != checkCodes.charAt(sum % 11)) {
            return "身份证无效，不是合法的身份证号码";
        }
        return "";
    }

    // Text.

    /** URL-encodes in UTF-8. */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static String encodeParam(String text) {
        return encode(text);
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
    }

    // Phone calls: the dialer opens with the number filled in.

    public static void dial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void dialPhone(Context context, String phone) {
        dial(context, phone);
    }

    public static void callPhone(Context context, String phone) {
        dial(context, phone);
    }

    /** Asks first: the dialog shows the title and the number, and confirming opens the dialer. */
    public static void callPhone(final Context context, String title, final String phone) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(phone)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dial(context, phone);
                    }
                })
                .show();
    }

    public static void showCallDialog(Context context, String title, String phone) {
        callPhone(context, title, phone);
    }

    public static void showCallTip(Context context, String title, String phone) {
        callPhone(context, title, phone);
    }

    // Paths.

    /** The external storage root when mounted, else the app's files directory. */
    public static String getRootPath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getStoragePath(Context context) {
        return getRootPath(context);
    }
}

/*
 * Unrelated static helpers with no shared state: rounding a quotient to two decimals, rounding
 * milliseconds to seconds, converting dp to pixels, finding a recording's .sum companion file,
 * encoding an int as big-endian bytes, reading a whole file into memory, and formatting seconds as
 * HH:MM:SS.
 */
package com.huawei.mobilenotes.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class FileUtils {
    public static float divideRounded(double dividend, double divisor) {
        // Locale.ROOT fixes the decimal separator to a dot so Float.parseFloat can read the text
        // back; for example, 2 / 3 formats as 0.67 and 1 / 3 as 0.33.
        DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        double quotient = (float) ((float) dividend / divisor);
        return Float.parseFloat(decimalFormat.format(quotient));
    }

    public static int toRoundedSeconds(long millis) {
        int seconds = 0;
        long threshold = 500L;

        // Any value below 500 ms returns 0, negatives included; above that the result rounds half
        // up, so 1499 gives 1 and 1500 gives 2.
        if (millis < threshold) {
            return 0;
        }

        long remainder = millis % 1000;
        seconds = (int) (millis / 1000);
        return remainder >= threshold ? seconds + 1 : seconds;
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example,
        // 3 dp at density 2.75 is 8.25 + 0.5 = 8.75, which becomes 8.
        return (int) (dp * density + 0.5F);
    }

    public static String findSummaryFile(Context context, String filePath) {
        File[] files = new File(FileUtils2.getRecordStoreDirPath(context)).listFiles();
        ArrayList<String> sumFiles = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            String path = files[i].getAbsolutePath();
            // Any path containing .sum anywhere matches, not only paths that end with it.
            if (path.contains(".sum")) {
                sumFiles.add(path);
            }
        }
        String fileName = new File(filePath).getName();
        // The prefix is the name up to and including the first '~' plus the next 12 characters, so
        // "ab~123456789012rest" gives "ab~123456789012". The name must be that long or substring
        // throws. The first .sum path containing the prefix is returned, or an empty string if
        // none does.
        String prefix = fileName.substring(0, fileName.indexOf('~') + 13);
        for (String sumFile : sumFiles) {
            if (sumFile.contains(prefix)) {
                return sumFile;
            }
        }
        return "";
    }

    public static byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];
        // Big-endian order: 0x01020304 becomes {1, 2, 3, 4}.
        bytes[0] = (byte) ((value >> 24) & 0xFF);
        bytes[1] = (byte) ((value >> 16) & 0xFF);
        bytes[2] = (byte) ((value >> 8) & 0xFF);
        bytes[3] = (byte) (value & 0xFF);
        return bytes;
    }

    public static byte[] readFileBytes(File file) {
        byte[] buffer = new byte[1024];
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1024);
            int length;
            while (true) {
                length = fileInputStream.read(buffer);
                if (length == -1) {
                    break;
                }
                outputStream.write(buffer, 0, length);
            }
            fileInputStream.close();
            outputStream.close();
            // Any IOException, including a missing file, yields null; the input stream is closed
            // on both paths.
            return outputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            FileUtils2.closeQuietly(fileInputStream);
            return null;
        }
    }

    public static String formatDuration(int totalSeconds) {
        // For example, 3725 seconds is 1 hour, 2 minutes and 5 seconds, formatted as 01:02:05.
        int hours = totalSeconds / 3600;
        totalSeconds %= 3600;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;

        String hoursStr = StringUtils.padLeft(String.valueOf(hours), 2, '0');
        String minutesStr = StringUtils.padLeft(String.valueOf(minutes), 2, '0');
        String secondsStr = StringUtils.padLeft(String.valueOf(seconds), 2, '0');

        return hoursStr + ":" + minutesStr + ":" + secondsStr;
    }
}

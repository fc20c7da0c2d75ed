/*
 * Static helpers for debug logging, masking card and phone numbers, formatting money, dates and
 * percentages, converting full-width characters to half-width, and setting view backgrounds across
 * API levels. Most formatters catch and log their own exceptions, returning the input or an empty
 * string; the debug flag and the progress formatter are the only shared state.
 */
package com.telmetro.lib.utils;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.math.RoundingMode;
import java.text.DecimalFormat;

@TargetApi(9)
public class JUtils {
    private static final String TAG = "zbd.debug";
    /**
     * Gates only log(); e() always writes. Changed through setDebugModel.
     */
    private static boolean mDebug = true;
    private static DecimalFormat progressFormat = new DecimalFormat("##0.0");

    public static void log(Object msg) {
        if (mDebug) {
            e(msg + "");
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static String maskCardNo(String code) {
        // Keeps the first and last four characters; requiring more than 7 stops them overlapping,
        // so 6222021234567890 becomes 6222****7890, and null or short input is returned unchanged.
        if (code != null && code.length() > 7) {
            code = code.substring(0, 4) + "****" + code.substring(code.length() - 4);
        }
        return code;
    }

    public static String maskPhone(String code) {
        // Keeps three leading characters instead, e.g. 13812345678 becomes 138****5678.
        if (code != null && code.length() > 7) {
            code = code.substring(0, 3) + "****" + code.substring(code.length() - 4);
        }
        return code;
    }

    public static String formatMoney(String money) {
        try {
            // Text already holding a comma is returned as is; otherwise 1234567.89 becomes
            // 1,234,568, and unparsable text is logged and returned unchanged.
            if (!TextUtils.isEmpty(money) && !money.contains(",")) {
                money = new DecimalFormat("###,###,###,###,###").format(Double.valueOf(money));
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return money;
    }

    public static String formatMoneyOO(String money) {
        try {
            if (!TextUtils.isEmpty(money) && !money.contains(",")) {
                // The 0.00 tail forces two decimals: 1234.5 becomes 1,234.50.
                money = new DecimalFormat("###,###,###,###,##0.00").format(Double.valueOf(money));
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return money;
    }

    public static String formatMoneyOO(Double money) {
        String result = "";
        try {
            result = new DecimalFormat("###,###,###,###,##0.00").format(money);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return result;
    }

    public static String formatMoney(Double money, DecimalFormat moneyFormat) {
        String result = "";
        try {
            result = moneyFormat.format(money);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return result;
    }

    public static String formatMoneyBig(String money) {
        StringBuilder sb = new StringBuilder();
        double balance = 0;
        try {
            balance = Double.parseDouble(money);
            // For 123456789, 1亿 is appended and 23456789 remains, giving 2345万, so the result is
            // 1亿2345万; the part below 10000 is dropped, and smaller or unparsable input yields an
            // empty string.
            if (balance >= 100000000) {
                int yi = (int) (balance / 100000000);
                sb.append(yi).append("亿");
                balance = balance - yi * (double) 100000000;
            }
            if (balance >= 10000) {
                int wan = (int) (balance) / 10000;
                sb.append(wan).append("万");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String formatDate(String date) {
        if (!TextUtils.isEmpty(date) && date.contains(".")) {
            // Cuts at the first dot, e.g. 12:30:45.0 becomes 12:30:45.
            date = date.substring(0, date.indexOf("."));
        }
        return date;
    }

    public static String formatProgress(double progress) {
        String result = "0.0%";
        try {
            // Exactly 100 shows no decimals; anything else above 99.9, even over 100, is capped at
            // 99.9% so HALF_UP rounding of 99.96 never shows 100.0%.
            if (progress == 100) {
                result = "100%";
            } else if (progress > 99.9) {
                result = "99.9%";
            } else {
                progressFormat.setRoundingMode(RoundingMode.HALF_UP);
                result = progressFormat.format(progress) + "%";
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return result;
    }

    public static String formatProgress(String progress) {
        // Parsing sits outside any try, so non-numeric text throws here.
        return formatProgress(Double.parseDouble(progress));
    }

    /**
     * 全角转半角的转换方法
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                // 空格
                c[i] = (char) 32;
                continue;
            }
            // Full-width forms 65281 to 65374 shift down by 65248 to 33 to 126, e.g. 65313 becomes
            // 65, the letter A.
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    public static void setDebugModel(boolean debugModel) {
        mDebug = debugModel;
    }

    public static void setBackground(View view, Drawable drawable) {
        // setBackground exists only from API 16; older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }
}

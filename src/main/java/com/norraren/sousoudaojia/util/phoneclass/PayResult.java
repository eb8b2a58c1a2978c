/*
 * Splits the raw payment text into status, memo and result on demand. Any getter runs parse once
 * if it has not yet run, and parse, which may be called again, clears the three values before
 * filling them again.
 */
package com.norraren.sousoudaojia.util.phoneclass;

import android.text.TextUtils;

/**
 * The result text the Alipay SDK returns from a payment, "resultStatus={9000};memo={...};result={...}",
 * split into its three parts ("9000" paid, "8000" being confirmed, "6001" cancelled).
 */
public class PayResult {
    private final String rawResult;
    private boolean parsed;
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    public void parse() {
        resultStatus = null;
        result = null;
        memo = null;
        if (!TextUtils.isEmpty(rawResult)) {
            for (String part : rawResult.split(";")) {
                // "resultStatus" is tested before "result" because it also starts with "result";
                // in the other order the status part would be taken as the result.
                if (part.startsWith("resultStatus")) {
                    resultStatus = valueOf(part, "resultStatus");
                } else if (part.startsWith("result")) {
                    result = valueOf(part, "result");
                } else if (part.startsWith("memo")) {
                    memo = valueOf(part, "memo");
                }
            }
        }
        parsed = true;
    }

    public void parseResult() {
        parse();
    }

    public String getResultStatus() {
        if (!parsed) {
            parse();
        }
        return resultStatus;
    }

    public String getResult() {
        if (!parsed) {
            parse();
        }
        return result;
    }

    public String getMemo() {
        if (!parsed) {
            parse();
        }
        return memo;
    }

    /** The text between the braces of "key={value}". */
    private static String valueOf(String part, String key) {
        // For "resultStatus={9000}" the prefix is "resultStatus={", 14 characters long, so the
        // value returned is "9000".
        String prefix = key + "={";
        if (part.startsWith(prefix) && part.endsWith("}")) {
            return part.substring(prefix.length(), part.length() - 1);
        }
        // A part without braces loses the key and one more character, so "memo=ok" gives "ok";
        // Math.min keeps a bare "memo" from running past its end and gives "".
        return part.substring(Math.min(part.length(), key.length() + 1));
    }

    @Override
    public String toString() {
        return "resultStatus={" + getResultStatus() + "};memo={" + getMemo() + "};result={" + getResult() + "}";
    }
}

/*
 * Read-only holders for the wallet response, filled by Gson through field names. They hold a
 * balance and two income figures as Strings, plus two nested objects that describe where each
 * exchange action leads. Keys missing from the response leave fields null, so callers must check
 * getDrillExchange() and getGiveAway() before using them.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.model;

/** The companionship wallet as Gson reads it (/Soulive/LiveWallet/wallet_center). */
public class MyIncomeModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Amounts are kept as the strings the server sends, with no parsing or rounding here.
         */
        private String souDrill;
        private String todayIncome;
        private String accumulateIncome;
        private DrillExchange drillExchange;
        private GiveAway giveAway;

        public String getSouDrill() {
            return souDrill;
        }

        public String getTodayIncome() {
            return todayIncome;
        }

        public String getAccumulateIncome() {
            return accumulateIncome;
        }

        public DrillExchange getDrillExchange() {
            return drillExchange;
        }

        public GiveAway getGiveAway() {
            return giveAway;
        }
    }

    /** The page that exchanges drills for cash. */
    public static class DrillExchange {
        private String url;
        private String title;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * The give-away exchange: type "0" carries a message in url, any other type opens the mini program
     * named here.
     */
    public static class GiveAway {
        /**
         * The type is a String, so the message case has to be tested as text, for example
         * "0".equals(type), not as a number.
         */
        private String type;
        private String title;
        private String url;
        /**
         * These four fields matter only when type is not "0". For type "0" the page uses url
         * instead.
         */
        private String miniProgramName;
        private String miniProgramPath;
        private String miniProgramType;
        private String miniProgramUserName;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getMiniProgramName() {
            return miniProgramName;
        }

        public String getMiniProgramPath() {
            return miniProgramPath;
        }

        public String getMiniProgramType() {
            return miniProgramType;
        }

        public String getMiniProgramUserName() {
            return miniProgramUserName;
        }
    }
}

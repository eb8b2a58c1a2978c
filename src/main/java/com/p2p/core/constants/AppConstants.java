/*
 * Groups int, byte and String values into nested holder classes, so callers name them by qualified
 * paths such as AppConstants.EventTypes.EventCodes.code39 instead of bare literals. The classes
 * hold only static fields and no methods, so there is no call order to keep. Fields that are
 * static final with literal initializers are compile-time constants, which the Java compiler
 * copies into every class that reads them, so changing one means recompiling its users. The
 * PortBases fields lack final and are ordinary shared static variables read at runtime.
 */
package com.p2p.core.constants;

/**
 * Every nested class here is static, so fields are reached through class names alone and no
 * AppConstants instance is needed.
 */
public class AppConstants {

    // 数值常量
    public static class StatusCodes {
        /**
         * Each StatusCodes field equals the number in its name, running 0 through 15 without gaps;
         * the same int values recur in other groups, so a stored int alone does not show which
         * group it came from.
         */
        public static final int code0 = 0;
        public static final int code1 = 1;
        public static final int code2 = 2;
        public static final int code3 = 3;
        public static final int code4 = 4;
        public static final int code5 = 5;
        public static final int code6 = 6;
        public static final int code7 = 7;
        public static final int code8 = 8;
        public static final int code9 = 9;
        public static final int code10 = 10;
        public static final int code11 = 11;
        public static final int code12 = 12;
        public static final int code13 = 13;
        public static final int code14 = 14;
        public static final int code15 = 15;
    }
    public static class ToggleOptions {
        /**
         * Only 0 and 1 are defined; any other int value has no named counterpart here.
         */
        public static final int option0 = 0;
        public static final int option1 = 1;
    }
    public static class RetryLimits {
        /**
         * Shares the value 10 with StatusCodes.code10 and EventCodes.code10, but it is a separate
         * field, so changing one leaves the others as they are.
         */
        public static final int limit10 = 10;
    }
    public static class DefaultLevels {
        public static final int level1 = 1;
    }
    public static class MessageKinds {
        /**
         * Declared as byte, so a new value must fit in -128..127; when compared with an int the
         * byte is widened, so kind21 == 21 holds.
         */
        public static final byte kind5 = 5;
        public static final byte kind21 = 21;
    }
    public static class ConnectionStates {
        /**
         * Holds the same two values as ToggleOptions, so the two sets cannot be told apart from a
         * stored int.
         */
        public static final int state0 = 0;
        public static final int state1 = 1;
    }

    public static class WindowSize {
        /**
         * 320 by 240 gives 320 / 240 = 4:3, so changing one side without the other alters the
         * aspect ratio.
         */
        public static final int width = 320;    // 窗口宽度
        public static final int height = 240;   // 窗口高度
        
        // 窗口相关的 Action 常量
        public static class WindowActions {
            /**
             * Matched as exact text, so every party must use this string unchanged, including case
             * and the dotted prefix.
             */
            public static final String readyAction = "com.p2p.core.P2P_WINDOW_READY_TO_START";
        }
    }

    public static class ChannelModes {
        public static class ChannelKinds {
            /**
             * ChannelModes holds no fields itself; its only values sit one level deeper in
             * ChannelKinds.
             */
            public static final int kind0 = 0;
            public static final int kind1 = 1;
        }

    }

    public static class LoadStates {
        /**
         * Numbered 0 to 3 without gaps, so numeric order matches declaration order.
         */
        public static final int phase0 = 0;
        public static final int phase1 = 1;
        public static final int phase2 = 2;
        public static final int phase3 = 3;
    }

    public static class EventTypes {
        /**
         * EventCodes, nested here, is a separate set whose lower block restarts at 0, so
         * EventCodes.code1 and type1 share a value.
         */
        public static final int type0 = 0;
        public static final int type1 = 1;
        
        public static class EventCodes {
            /**
             * Each EventCodes field equals the number in its name, but the numbering has gaps, so
             * no range can be assumed to be fully defined; 39 to 46 run in sequence.
             */
            public static final int code39 = 39;
            public static final int code40 = 40;
            public static final int code41 = 41;
            public static final int code42 = 42;
            public static final int code43 = 43;
            public static final int code44 = 44;
            public static final int code45 = 45;
            public static final int code46 = 46;

            /**
             * There is no code47; the run resumes at 48.
             */
            public static final int code48 = 48;
            public static final int code49 = 49;
            public static final int code50 = 50;
            public static final int code51 = 51;
            /**
             * There is no code52, so this block goes 51 then 53 to 55.
             */
            public static final int code53 = 53;
            public static final int code54 = 54;
            public static final int code55 = 55;
            
            /**
             * The lower block restarts at 0 and is declared after the higher values, so the file
             * order is not numeric order.
             */
            public static final int code0 = 0;
            public static final int code1 = 1;
            public static final int code2 = 2;
            public static final int code3 = 3;
            public static final int code4 = 4;
            public static final int code5 = 5;

            /**
             * No constants exist for 6, 7, 12, 15, 22, 23, 26, 29 through 33, or 35.
             */
            public static final int code8 = 8;
            public static final int code9 = 9;
            public static final int code10 = 10;
            public static final int code11 = 11;
            public static final int code13 = 13;
            public static final int code14 = 14;
            public static final int code16 = 16;
            public static final int code17 = 17;
            public static final int code18 = 18;
            public static final int code19 = 19;
            public static final int code20 = 20;
            public static final int code21 = 21;

            public static final int code24 = 24;
            public static final int code25 = 25;

            public static final int code27 = 27;
            public static final int code28 = 28;

            /**
             * Together with the block above, the defined values span 0 to 55.
             */
            public static final int code34 = 34;
            public static final int code36 = 36;
            public static final int code37 = 37;
            public static final int code38 = 38;
        }
    }

    public static class ErrorCodes {
        /**
         * Counts down from 9999 and shares 9999, 9998 and 9997 with ExitCodes, so a value alone
         * does not tell the two groups apart.
         */
        public static final int errorCode9999 = 9999;
        public static final int errorCode9998 = 9998;
        public static final int errorCode9997 = 9997;
        public static final int errorCode9996 = 9996;
    }

    public static class PortBases {
        /**
         * Static but not final, so there is one shared copy that any code can reassign, and it is
         * not inlined into readers; because it is not volatile, other threads see a change only
         * under the usual Java memory-model rules. Each portBaseN holds N * 1000, for example
         * portBase7 = 7000.
         */
        public static int portBase1 = 1000;
        public static int portBase2 = 2000;
        public static int portBase3 = 3000;
        public static int portBase4 = 4000;
        public static int portBase5 = 5000;
        public static int portBase6 = 6000;
        public static int portBase7 = 7000;
        public static int portBase8 = 8000;
        public static int portBase9 = 9000;
        public static int portBase10 = 10000;
        public static int portBase11 = 11000;
        public static int portBase12 = 12000;
        public static int portBase13 = 13000;
        public static int portBase14 = 14000;
        public static int portBase15 = 15000;
        public static int portBase16 = 16000;
        public static int portBase17 = 17000;
        public static int portBase18 = 18000;
        public static int portBase19 = 19000;
        public static int portBase20 = 20000;
        public static int portBase21 = 21000;
        public static int portBase22 = 22000;
        public static int portBase23 = 23000;
        public static int portBase24 = 24000;
        public static int portBase25 = 25000;
        public static int portBase26 = 26000;
        public static int portBase27 = 27000;
        public static int portBase28 = 28000;
        public static int portBase29 = 29000;
        public static int portBase30 = 30000;
        public static int portBase31 = 31000;
        public static int portBase32 = 32000;
        public static int portBase33 = 33000;
        public static int portBase34 = 34000;
        public static int portBase35 = 35000;
        public static int portBase36 = 36000;
        public static int portBase37 = 37000;
        public static int portBase38 = 38000;
        public static int portBase39 = 39000;
        public static int portBase40 = 40000;
        public static int portBase41 = 41000;
        public static int portBase42 = 42000;
        public static int portBase43 = 43000;
        public static int portBase44 = 44000;
        public static int portBase45 = 45000;
        public static int portBase46 = 46000;
        public static int portBase47 = 47000;
        public static int portBase48 = 48000;
        public static int portBase49 = 49000;
        public static int portBase50 = 50000;
        public static int portBase51 = 51000;
        public static int portBase52 = 52000;
        public static int portBase53 = 53000;
        public static int portBase54 = 54000;
        public static int portBase55 = 55000;
        public static int portBase56 = 56000;
        public static int portBase57 = 57000;
        public static int portBase58 = 58000;
        public static int portBase59 = 59000;
        public static int portBase60 = 60000;
        public static int portBase61 = 61000;
        public static int portBase62 = 62000;
        public static int portBase63 = 63000;
        public static int portBase64 = 64000;
        public static int portBase65 = 65000;
        public static int portBase66 = 66000;
        public static int portBase67 = 67000;
        /**
         * Ends the first run of 68 fields; no fields exist for 69 through 100.
         */
        public static int portBase68 = 68000;
        
        /**
         * The second run covers portBase101 to portBase165, 65 fields, still N * 1000, for example
         * portBase150 = 150000.
         */
        public static int portBase101 = 101000;
        public static int portBase102 = 102000;
        public static int portBase103 = 103000;
        public static int portBase104 = 104000;
        public static int portBase105 = 105000;
        public static int portBase106 = 106000;
        public static int portBase107 = 107000;
        public static int portBase108 = 108000;
        public static int portBase109 = 109000;
        public static int portBase110 = 110000;
        public static int portBase111 = 111000;
        public static int portBase112 = 112000;
        public static int portBase113 = 113000;
        public static int portBase114 = 114000;
        public static int portBase115 = 115000;
        public static int portBase116 = 116000;
        public static int portBase117 = 117000;
        public static int portBase118 = 118000;
        public static int portBase119 = 119000;
        public static int portBase120 = 120000;
        public static int portBase121 = 121000;
        public static int portBase122 = 122000;
        public static int portBase123 = 123000;
        public static int portBase124 = 124000;
        public static int portBase125 = 125000;
        public static int portBase126 = 126000;
        public static int portBase127 = 127000;
        public static int portBase128 = 128000;
        public static int portBase129 = 129000;
        public static int portBase130 = 130000;
        public static int portBase131 = 131000;
        public static int portBase132 = 132000;
        public static int portBase133 = 133000;
        public static int portBase134 = 134000;
        public static int portBase135 = 135000;
        public static int portBase136 = 136000;
        public static int portBase137 = 137000;
        public static int portBase138 = 138000;
        public static int portBase139 = 139000;
        public static int portBase140 = 140000;
        public static int portBase141 = 141000;
        public static int portBase142 = 142000;
        public static int portBase143 = 143000;
        public static int portBase144 = 144000;
        public static int portBase145 = 145000;
        public static int portBase146 = 146000;
        public static int portBase147 = 147000;
        public static int portBase148 = 148000;
        public static int portBase149 = 149000;
        public static int portBase150 = 150000;
        public static int portBase151 = 151000;
        public static int portBase152 = 152000;
        public static int portBase153 = 153000;
        public static int portBase154 = 154000;
        public static int portBase155 = 155000;
        public static int portBase156 = 156000;
        public static int portBase157 = 157000;
        public static int portBase158 = 158000;
        public static int portBase159 = 159000;
        public static int portBase160 = 160000;
        public static int portBase161 = 161000;
        public static int portBase162 = 162000;
        public static int portBase163 = 163000;
        public static int portBase164 = 164000;
        public static int portBase165 = 165000;
    }

    public static class ExitCodes {
        /**
         * Shares 9999 to 9997 with ErrorCodes but has no counterpart to errorCode9996.
         */
        public static final int exitCode9999 = 9999;
        public static final int exitCode9998 = 9998;
        public static final int exitCode9997 = 9997;
    }

}

/*
 * Groups protocol integer codes into nested static classes that act only as namespaces; nothing is
 * computed here. The codes are plain ints, so the compiler does not stop a value from one group
 * being passed where another group is expected. The same number also appears in several groups: 1
 * is ACTIVE, LOW_ROLE, MODE_ON, RESULT_OK and COMMAND_1.
 */
package com.p2p.core;

public class ProtocolConstants {
        public static class SessionState {
            public static final int ACTIVE = 1;
            public static final int IDLE = 2;
        }
    
        public static class PeerRole {
            public static final int LOW_ROLE = 1;
            public static final int MEDIUM_ROLE = 2;
            public static final int HIGH_ROLE = 3;
        }
    
        public static class ChannelMode {
            public static final int MODE_OFF = 0;
            public static final int MODE_ON = 1;
        }
    
        /**
         * Success is 1 and failure is 65, so zero is neither, and a result check has to compare
         * against these values rather than against zero.
         */
        public static class ResultCode {
            public static final int RESULT_OK = 1;
            public static final int RESULT_ERROR = 65;
        }
    
        /**
         * Low, normal and high rise by one each, from 5 to 7.
         */
        public static class Priority {
            public static final int PRIORITY_LOW = 5;
            public static final int PRIORITY_NORMAL = 6;
            public static final int PRIORITY_HIGH = 7;
        }
    
        /**
         * Each name repeats its value, so the name carries nothing beyond the number; the values
         * step by five from 3 to 28, then run consecutively from 30 to 36.
         */
        public static class PacketType {
            public static final int PACKET_TYPE_0 = 0;
            public static final int PACKET_TYPE_3 = 3;
            public static final int PACKET_TYPE_8 = 8;
            public static final int PACKET_TYPE_13 = 13;
            public static final int PACKET_TYPE_18 = 18;
            public static final int PACKET_TYPE_23 = 23;
            public static final int PACKET_TYPE_28 = 28;
            public static final int PACKET_TYPE_30 = 30;
            public static final int PACKET_TYPE_31 = 31;
            public static final int PACKET_TYPE_32 = 32;
            public static final int PACKET_TYPE_33 = 33;
            public static final int PACKET_TYPE_34 = 34;
            public static final int PACKET_TYPE_35 = 35;
            public static final int PACKET_TYPE_36 = 36;
        }

        /**
         * STATUS_NONE is zero, and STATUS_TIMEOUT sits far from the other small codes at 999.
         */
        public static class StatusCode {
            public static final int STATUS_NONE = 0;
            public static final int STATUS_2 = 2;
            public static final int STATUS_3 = 3;
            public static final int STATUS_4 = 4;
            public static final int STATUS_5 = 5;
            public static final int STATUS_7 = 7;
            public static final int STATUS_11 = 11;
            public static final int STATUS_TIMEOUT = 999;
        }

        /**
         * As with the packet types, each command name only restates its number.
         */
        public static class CommandCode {
            public static final int COMMAND_1 = 1;
            public static final int COMMAND_2 = 2;
            public static final int COMMAND_3 = 3;
            public static final int COMMAND_5 = 5;
            public static final int COMMAND_6 = 6;
            public static final int COMMAND_7 = 7;
            public static final int COMMAND_8 = 8;
            public static final int COMMAND_9 = 9;
            public static final int COMMAND_10 = 10;
            public static final int COMMAND_13 = 13;
            public static final int COMMAND_15 = 15;
            public static final int COMMAND_39 = 39;
            public static final int COMMAND_40 = 40;
            public static final int COMMAND_41 = 41;
            public static final int COMMAND_42 = 42;
            public static final int COMMAND_43 = 43;
            public static final int COMMAND_44 = 44;
            public static final int COMMAND_45 = 45;
        }
    }

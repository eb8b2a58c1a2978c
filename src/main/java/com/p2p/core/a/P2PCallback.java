/*
 * Declares void handlers that receive events, each under its own name with no overloads, and an
 * implementer must supply all of them.
 */
package com.p2p.core.a;

public interface P2PCallback {
        void onStart();
        void onFlagged(byte first, byte second, int[] values);
        void onCode(int code);
        void onPair(int id, int seq);
        void onDetailed(int type, int id, int data, int len, String fileName);
        void onNamed(int id, String fileName);

        void onIntArray(int type, int[] keys);
        void onEndpoint(String addr, int port, int id, int clientId);
        /**
         * Eleven positional parameters, several sharing the int or String type, so arguments
         * passed in the wrong order still compile.
         */
        void onSessionInfo(String deviceId, int port, int sid, int cid,
                          int len, int err, String devName, String addr, 
                          String lang, String imei, int status);
        void onConnectionInfo(String deviceId, int deviceType,
                             boolean flag1, int port, int sid, boolean flag2);
        void onAddressState(boolean isUdp, String addr, int port);
        /**
         * Identifiers and addresses arrive as byte arrays, and fromId and timestamp arrive as
         * longs.
         */
        void onTransfer(byte[] id, int port, int peerId, long fromId,
                        byte[] addr, int type, long timestamp);

        void onStatus(int status);
        void onStatusPair(int status, int code);
        void onError(int error);
        void onErrorPair(int error, int code);
        void onProgress(int current, int total);
    }

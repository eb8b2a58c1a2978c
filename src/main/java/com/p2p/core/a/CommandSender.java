/*
 * Declares outbound operations as void methods that take ints, strings, byte or int arrays and
 * lists, so none of them can hand a result back to the caller. Most names form a family of
 * overloads: an int form and an int-plus-int form, and in later families String forms and a
 * String-with-byte-array form. A class implementing it must supply every one of these methods,
 * including the deprecated one, since the interface gives no default bodies.
 */
package com.p2p.core.a;

import java.util.ArrayList;

public interface CommandSender {

        /**
         * Each command family here is a pair of a one-int and a two-int form, so overload
         * resolution picks the form by the number of arguments alone.
         */
        void connectionCommand(int clientId);
        void connectionCommand(int clientId, int port);
        
        void statusCommand(int status);
        void statusCommand(int status, int extra);
        
        void activityCommand(int activity);
        void activityCommand(int activity, int param);
        
        void dataCommand(int dataId);
        void dataCommand(int dataId, int param);
        
        void hashCommand(int hashCode);
        void hashCommand(int hashCode, int param);
        
        void initCommand(int initId);
        void initCommand(int initId, int param);
        
        void configCommand(int configId);
        void configCommand(int configId, int param);
        
        void featureCommand(int featureId);
        void featureCommand(int featureId, int param);
        
        void logCommand(int logType);
        void logCommand(int logType, int param);
        
        void networkCommand(int networkId);
        void networkCommand(int networkId, int param);
        
        void clientCommand(int deviceCount);
        void clientCommand(int deviceCount, int devicesCapacity);
        
        void streamCommand(int streamId);
        void streamCommand(int streamId, int param);
        
        void deviceCommand(int transportType);
        void deviceCommand(int transportType, int param);
        
        void capacityCommand(int bufferSize);
        void capacityCommand(int bufferSize, int param);
        
        void trackingCommand(int messageId);
        void trackingCommand(int messageId, int param);

        void uiCommand(int metricType);
        void uiCommand(int metricType, int value);

        /**
         * The single int is named reset, and in the two-int form reset is the second parameter, so
         * a caller moving to the longer call must put flags before it.
         */
        void debugCommand(int reset);
        void debugCommand(int flags, int reset);

        void addressCommand(int mode);
        void addressCommand(int mode, int address);

        void payloadCommand(int payloadSize);
        void payloadCommand(int payloadSize, int sessionId);

        void notificationCommand(int deviceType);
        void notificationCommand(int deviceType, int iconId);

        void controlCommand(int id);
        void controlCommand(int id, int value);

        void broadcastCommand(int msgId);
        void broadcastCommand(int msgId, int length);

        void navigationCommand(int momentum);
        void navigationCommand(int momentum, int flags);

        void fileSystemCommand(int cloudId);
        void fileSystemCommand(int cloudId, int msgType);

        void utilityCommand(int eventId);
        void utilityCommand(int eventId, int param);

        void releaseCommand(int groupSize);
        void releaseCommand(int groupSize, int count);

        /**
         * resultAction has twenty-nine overloads, chosen at compile time from the static argument
         * types. Several share a leading type, so argument order decides the target: (int, String)
         * reaches the destination and senderId form, while (String, int) reaches the ipAddress and
         * port form.
         */
        void resultAction();
        void resultAction(int data);
        void resultAction(int data, int status);
        void resultAction(int destination, int callerId, int clientId, int value);
        void resultAction(int destination, int callerId, int clientId, int[] values);
        /**
         * firstValues, secondValues and names are separate arrays whose lengths the signature does
         * not tie together, so caller and implementer must agree on how entries line up.
         */
        void resultAction(int destination, int callerId, int clientId, int[] firstValues, int[] secondValues, String[] names);
        void resultAction(int destination, int callerId, int clientId, String[] names);
        void resultAction(int destination, int callerId, String devicePath);
        void resultAction(int destination, int callerId, String firstText, int value, String secondText);
        /**
         * Arrays are passed as references, so any copying or length checking is up to the
         * implementer.
         */
        void resultAction(int destination, int callerId, byte[] contents);
        void resultAction(int destination, String senderId);
        void resultAction(int destination, String senderId, int clientId);
        void resultAction(int destination, String senderId, int clientId, byte firstFlag, String[] names, byte secondFlag);
        void resultAction(int destination, String senderId, int clientId, int emulatorId, int value);
        /**
         * Each element of devices is an int[]; the two list overloads differ only by the trailing
         * clientId and dataCount ints.
         */
        void resultAction(int destination, ArrayList<int[]> devices);
        void resultAction(int destination, ArrayList<int[]> devices, int clientId, int dataCount);
        void resultAction(int destination, byte[] contents, int status);
        void resultAction(int apiResult, String[] subscriptions, int[] counts, int[] playerIds, boolean flag);
        /**
         * Nine positional parameters, seven of them arrays, five of which are int[]; the compiler
         * cannot catch two same-typed arrays passed in swapped order.
         */
        void resultAction(int roomId, String[] playerNames, int[] clientIds, int[] callerIds, int[] namingStrategies, int[] progressStrategies, int[] values, byte flag, long[] votes);
        /**
         * A bare null argument matches both this String form and the byte[] form below, so
         * resultAction(null) does not compile without a cast that picks one.
         */
        void resultAction(String phoneNumber);
        void resultAction(String ipAddress, int port);
        void resultAction(String ipAddress, int port, int clientId);
        /**
         * This parameter list is identical to the statusAction overload of the same shape, so only
         * the method name separates the two calls.
         */
        void resultAction(String ipAddress, int port, int offset, byte[] userData, int max, int clientId);
        void resultAction(String ipAddress, int port, String deviceId, String callerId);
        void resultAction(String ipAddress, String deviceId);
        void resultAction(String message, byte[] contents);
        void resultAction(String group, String[] persons, int roomNo);
        void resultAction(byte[] msg);
        /**
         * Java does not narrow int literals to byte in a method call, so callers must write (byte)
         * 1 rather than 1 for result and extra.
         */
        void resultAction(String[] enable, byte result, byte extra);
        
        void identificationAction(int clientId);
        void identificationAction(int clientId, int gameType);
        
        void classTypeAction(int classId, int typeId);
        
        void moduleConfigAction(int destination, int moduleId);
        
        void responseAction(int responseId, int contentType);
        
        /**
         * statusAction has eleven overloads on the same scheme as resultAction; in the data form,
         * readSize is passed separately and can differ from data.length.
         */
        void statusAction();
        void statusAction(int status);
        void statusAction(int status, int priority);
        void statusAction(int status, int priority, int firstValue, int secondValue);
        void statusAction(int status, byte[] data, int readSize);
        void statusAction(String phoneNumber);
        void statusAction(String roomId, int callerId);
        void statusAction(String ipAddress, int port, int callerId);
        void statusAction(String ipAddress, int port, int offset, byte[] userData, int max, int clientId);
        void statusAction(String ipAddress, byte[] userData);
        void statusAction(byte[] data);
        
        @Deprecated
        void advancedAction();
        /**
         * The no-argument advancedAction above is deprecated, which warns callers but still
         * obliges implementers to provide it.
         */
        void advancedAction(int value);
        void advancedAction(int value, int status);
        void advancedAction(String senderId);
        void advancedAction(String senderId, int port);
        void advancedAction(String group, int roomNo, int param);
        void advancedAction(String deviceId, byte[] encryptionData);
        void advancedAction(byte[] encryptionData);
        
        /**
         * The destination is taken either as an int or as a String, each with a mode, while the
         * byte[]-only form takes no destination at all.
         */
        void controlAction(int destination);
        void controlAction(int destination, int mode);
        void controlAction(String destination, int mode);
        void controlAction(String destination, int mode, int param);
        void controlAction(String destination, byte[] encryptionData);
        void controlAction(byte[] encryptionData);
        
        void standardAction(int status);
        void standardAction(int status, int reason);
        void standardAction(String group, int roomNo);
        void standardAction(String group, int roomNo, int param);
        void standardAction(String deviceId, byte[] encryptionData);
        
        void inputAction(int inputData);
        void inputAction(int inputData, int param);
        void inputAction(String username, int port);
        void inputAction(String username, int port, int dime);
        void inputAction(String username, byte[] encryptionData);
        
        void configAction(int registerId);
        void configAction(int registerId, int value);
        void configAction(String senderId, int clientId);
        void configAction(String senderId, int clientId, int dime);
        void configAction(String senderId, byte[] dataBuffer);
        
        void initAction(int initId);
        void initAction(int initId, int param);
        void initAction(String deviceId, int type);
        void initAction(String deviceId, int type, int param);
        void initAction(String deviceId, byte[] uid);
        
        void bootAction(int servicesId);
        void bootAction(int servicesId, int param);
        void bootAction(String vendor, int type);
        void bootAction(String vendor, int type, int param);
        void bootAction(String vendor, byte[] uid);
        
        void trackingAction(int certId);
        void trackingAction(int certId, int param);
        void trackingAction(String signature, int callerId);
        void trackingAction(String signature, int callerId, int param);
        void trackingAction(String signature, byte[] email);
        
        void destinationAction(int destination);
        void destinationAction(int destination, int param);
        void destinationAction(String latitude, int days);
        void destinationAction(String latitude, int days, int param);
        void destinationAction(String latitude, byte[] longitude);
        
        /**
         * Unlike the families just above, handlingAction has no byte[] form.
         */
        void handlingAction(int dropOff);
        void handlingAction(int dropOff, int param);
        void handlingAction(String responder, int callerId);
        void handlingAction(String responder, int callerId, int param);
        
        void identifierAction(int identifier);
        void identifierAction(int identifier, int aesKey);
        void identifierAction(String identifier, int group);
        void identifierAction(String identifier, int group, int param);
        
        void taggingAction(int number);
        void taggingAction(int number, int param);
        void taggingAction(String tag, int startIndex);
        void taggingAction(String tag, int startIndex, int param);
        
        void flaggingAction(int identity);
        void flaggingAction(int identity, int param);
        void flaggingAction(String identity, int visible);
        void flaggingAction(String identity, int visible, int param);
        
        /**
         * From permissionAction to definitionAction, the String form takes a String and two ints,
         * and no two-argument String form exists.
         */
        void permissionAction(int firewall);
        void permissionAction(int firewall, int param);
        void permissionAction(String access, int cameraId, int gainControl);
        
        void settingAction(int registration);
        void settingAction(int registration, int param);
        void settingAction(String adminLogin, int shutDown, int param);
        
        void adjustmentAction(int adjustment);
        void adjustmentAction(int adjustment, int param);
        void adjustmentAction(String adjustmentWifi, int bluetooth, int param);
        
        void interventionAction(int intervention);
        void interventionAction(int intervention, int param);
        void interventionAction(String interruptions, int mobile, int param);
        
        void definitionAction(int definition);
        void definitionAction(int definition, int param);
        void definitionAction(String definitionGprs, int progress, int param);
        
        /**
         * The remaining families have only a one-int and a two-int form, so the number of ints
         * passed decides which one runs.
         */
        void enumerationAction(int indicator);
        void enumerationAction(int id, int indicator);
        
        void measurementAction(int exposure);
        void measurementAction(int measurement, int param);
        
        void dialingAction(int toneDialing);
        void dialingAction(int definition, int param);
        
        void numberingAction(int firewallModeType);
        void numberingAction(int numbering, int param);
        
        void conditioningAction(int jogDial);
        void conditioningAction(int outsideLine, int param);
        
        void encryptionAction(int motionDetection);
        void encryptionAction(int encryption, int param);
    }

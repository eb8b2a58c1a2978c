/*
 * Keeps app settings and values sent by the server in one private SharedPreferences file named
 * "ShowGuideEntity", as string, boolean and int entries. Callers normally reach one shared object
 * through getInstance. Its constructor also fills the static editor that every setter writes
 * through. Each getter reopens the file by name through the stored Context and returns a fixed
 * default when the key is absent, such as "", "0", false, 1 or true. Each setter stores one key
 * and then flushes it right away, some with apply and some with commit. The file has no fixed
 * schema: each key lives only in the string literal of its getter and setter.
 */
package com.norraren.sousoudaojia.entity;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    /**
     * Kept for the life of the object, since every getter calls getSharedPreferences on it. For
     * the object that getInstance returns, this is the Context from the first call.
     */
    private Context context;
    /**
     * Static and public, so it is shared by every instance: each constructor call replaces it with
     * a fresh editor for the same file. Every setter and clear method then writes through
     * whichever editor was made last. A put stays pending until apply or commit, and each setter
     * calls one of them straight after its put.
     */
    public static SharedPreferences.Editor editor;
    /**
     * Set on the first getInstance call and returned unchanged after that.
     */
    private static AppPreferences instance;
    public AppPreferences(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file to this app. Because the name matches the one each getter
        // opens, writes made through editor land where the getters read.
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }
    public static AppPreferences getInstance(Context c) {
        // Only the first call's Context is used; later calls get the same object whatever c they
        // pass.
        if(instance == null) instance = new AppPreferences(c);
        return instance;
    }
    public void clearAll(){
        // clear drops every key in the file, not only one group, and commit writes to disk before
        // returning; its boolean result is not used. Afterwards each getter falls back to its
        // default, so getVersionCode gives 1, getHomeAddressLo gives "0" and isAutoShowCenter
        // gives true.
        editor.clear().commit();
    }
    public Boolean getShowGuide() {
        // getSharedPreferences returns the process-wide cached object for this name, so opening it
        // on every read does not reload the file and sees values already applied through the
        // editor.
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        // Gives false when the key has never been written, boxed into a Boolean.
        return sharedPreferences.getBoolean("showGuide", false);
    }

    /**
     * putBoolean takes a primitive, so a null showGuide is unboxed and throws NullPointerException
     * before anything is stored.
     */
    public void setShowGuide(Boolean showGuide) {
        editor.putBoolean("showGuide", showGuide);
        // apply changes the in-memory values at once and writes to disk in the background, so the
        // next getter call in this process already sees the new value.
        editor.apply();
    }

    public int getVersionCode() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        // Defaults to 1, not 0, when the key is absent.
        return sharedPreferences.getInt("VersionCode", 1);
    }

    public void setVersionCode(int versionCode) {
        editor.putInt("VersionCode", versionCode);
        editor.apply();
    }

    /**
     * SetLatitude, Latitude, RelSetLatitude, LatitudeType1 and LatitudeType2 are five separate
     * keys; writing one leaves the others as they were.
     */
    public void setSetLatitude(String SetLatitude) {
        // A null argument makes putString remove the key, so getSetLatitude then returns "" again;
        // the same holds for every string setter here.
        editor.putString("SetLatitude", SetLatitude);
        // commit, unlike apply, blocks until the file is written and returns a success flag, which
        // is not used here.
        editor.commit();
    }

    public String getSetLatitude() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("SetLatitude","");
    }

    public void setSetLongitude(String SetLongitude) {
        editor.putString("SetLongitude", SetLongitude);
        editor.commit();
    }

    public void setLongitude(String Longitude) {
        editor.putString("Longitude", Longitude);
        editor.commit();
    }

    public String getLongitude() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("Longitude","");
    }

    public void setLatitude(String Latitude) {
        editor.putString("Latitude", Latitude);
        editor.commit();
    }

    public String getLatitude() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("Latitude","");
    }




    public String getSetLongitude() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("SetLongitude","");
    }
    public String getRelSetLongitude() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("RelSetLongitude","");
    }
    public void setRelSetLongitude(String RelSetLongitude) {
        editor.putString("RelSetLongitude",RelSetLongitude);
        editor.commit();
    }
    /**
     * The parameter is spelled RelSetatitude, but the key is RelSetLatitude, which is the one
     * getRelSetLatitude reads.
     */
    public void setRelSetLatitude(String RelSetatitude) {
        editor.putString("RelSetLatitude",RelSetatitude);
        editor.commit();
    }



    public String getRelSetLatitude() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("RelSetLatitude","");
    }

    /*
     * Video-chat home: open state (the chat's, as setIsOpenSouChat stores it), attestation prompt, report order and
     * draft order fields. Each defaults to "" until a setter has stored a value.
     */
    public String getOpenStatus() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("IsOpenSouChat","");
    }

    public String getAttestationTip() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("AttestationTip","");
    }

    public String getAttestationTitle() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("AttestationTitle","");
    }

    public String getAttestationStatus() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("AttestationStatus","");
    }

    public String getReportOrderId() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("ReportOrderId","");
    }

    public String getOrderVoicePath() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("OrderVoicePath","");
    }

    public String getNotOpenedTip() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("NotOpenedTip","");
    }

    public String getServicePhone() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("ServicePhone","");
    }

    public String getUserRole() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("UserRole","");
    }

    public void setTrumpetStatus(String trumpetStatus) {
        editor.putString("TrumpetStatus", trumpetStatus);
        editor.apply();
    }

    public void setAttestationTitle(String attestationTitle) {
        editor.putString("AttestationTitle", attestationTitle);
        editor.apply();
    }

    public void setOrderTitle(String orderTitle) {
        editor.putString("OrderTitle", orderTitle);
        editor.apply();
    }

    public void setOrderDescription(String orderDescription) {
        editor.putString("OrderDescription", orderDescription);
        editor.apply();
    }

    public void setOrderCategory(String orderCategory) {
        editor.putString("OrderCategory", orderCategory);
        editor.apply();
    }

    public void setIsRobOptional(String isRobOptional) {
        editor.putString("IsRobOptional", isRobOptional);
        editor.apply();
    }

    public void setChatSessionId(String chatSessionId) {
        editor.putString("ChatSessionId", chatSessionId);
        editor.apply();
    }

    public void setChatPeerId(String chatPeerId) {
        editor.putString("ChatPeerId", chatPeerId);
        editor.apply();
    }

    public void setChatPeerName(String chatPeerName) {
        editor.putString("ChatPeerName", chatPeerName);
        editor.apply();
    }

    /** The service numbers, as the JSON array text the server sent. */
    public void setMobileGroup(String mobileGroup) {
        editor.putString("MobileGroup", mobileGroup);
        editor.apply();
    }

    /** Whether the home screen opens the activity centre by itself (once a day); on until set off. */
    public boolean isAutoShowCenter() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("AutoShowCenter", true);
    }

    /**
     * setCity writes the key "city" while setGetCity writes "getCity". getCity() reads the first
     * and getGetCity() the second, so the two city values never overwrite each other.
     */
    public void setCity(String city){
        editor.putString("city",city);
        editor.commit();
    }

    public String getGetCity(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("getCity","");
    }

    public void setGetCity(String getCity){
        editor.putString("getCity",getCity);
        editor.commit();
    }

    public String getCity(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("city","");
    }

    /**
     * Stored under the literal key SetTady; getSetTady reads the same spelling and returns ""
     * until it is set.
     */
    public void setSetTady(String SetTady){

        editor.putString("SetTady",SetTady);
        editor.commit();
    }

    public String getSetTady(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("SetTady","");
    }

    public void setSethUserAddress(String SethUserAddress){

        editor.putString("SethUserAddress",SethUserAddress);
        editor.commit();
    }

    public String getSethUserAddress(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("SethUserAddress","");
    }

    public String getHomeAddressLo(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        // The home and company coordinates default to the string "0" rather than "". A caller that
        // parses them as numbers before any address is saved therefore gets 0, not a parse error
        // on an empty string.
        return sharedPreferences.getString("homeAddressLo","0");
    }

    public void setHomeAddressLo(String SetHomeAddressLo){
        editor.putString("homeAddressLo", SetHomeAddressLo);
        editor.apply();
    }

    public String getHomeAddressLa(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("homeAddressLa","0");
    }

    public void setHomeAddressLa(String SetHomeAddressLa){
        editor.putString("homeAddressLa", SetHomeAddressLa);
        editor.apply();
    }

    /**
     * Company keys end in La and Lo just like the home pair, so getCompanyAddressLa and
     * getHomeAddressLa read different entries.
     */
    public String getCompanyAddressLa(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("companyAddressLa","0");
    }

    public void setCompanyAddressLa(String SetCompanyAddressLa){
        editor.putString("companyAddressLa", SetCompanyAddressLa);
        editor.apply();
    }

    public String getCompanyAddressLo(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("companyAddressLo","0");
    }

    public void setCompanyAddressLo(String SetCompanyAddressLo){
        editor.putString("companyAddressLo", SetCompanyAddressLo);
        editor.apply();
    }

    public String getIsSelect(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        // Defaults to "0"; its setter, setIsSelect, sits further down after the share id pair and
        // uses the same "IsSelect" key.
        return sharedPreferences.getString("IsSelect","0");
    }

    public void setAppShareId(String appShareId){
        // The key is the upper-case APPSHAREID. getAppShareId reads the same spelling and returns
        // "0" until something is stored.
        editor.putString("APPSHAREID", appShareId);
        editor.apply();
    }

    public String getAppShareId(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("APPSHAREID","0");
    }

    public void setIsSelect(String IsSelect){
        editor.putString("IsSelect", IsSelect);
        editor.apply();
    }

    public String getShareType(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("share_type","0");
    }

    /**
     * The key uses snake case, share_type, unlike the method name; getShareType returns "0" until
     * it is set.
     */
    public void setShareType(String share_type){
        editor.putString("share_type", share_type);
        editor.apply();
    }



    public void clearDistance(){
        // remove plus commit deletes only the distance entry, synchronously, so getDistance
        // returns "" afterwards while every other key is kept.
        editor.remove("distance").commit();
    }

    /**
     * "distance" and "distanceinfo" are different keys with different defaults: this getter gives
     * "" and getDistanceInfo gives "0".
     */
    public String getDistance(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("distance","");
    }

    public void setDistance(String distance){
        editor.putString("distance",distance);
        editor.apply();
    }


    public void setIsVideoOrder(String is_video_order){
        // Written with commit, so the value is on disk before the call returns; getIsVideoOrder
        // returns "" until then.
        editor.putString("is_video_order",is_video_order);
        editor.commit();
    }
    public String getIsVideoOrder(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity", Context.MODE_PRIVATE);
        return sharedPreferences.getString("is_video_order", "");
    }



    public String getDistanceInfo(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("distanceinfo","0");
    }

    public void setDistanceInfo(String distanceinfo){
        editor.putString("distanceinfo", distanceinfo);
        editor.apply();
    }




    /**
     * City_info is a third city key, apart from "city" and "getCity", and defaults to "0" instead
     * of "".
     */
    public String getCityInfo(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("City_info","0");
    }

    public void setCityInfo(String City_info){
        editor.putString("City_info", City_info);
        editor.apply();
    }




    public String getIsNetworkPhone(){
        // IsNetworkPhone and recommend_driver_call_type both default to "0", not "".
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("IsNetworkPhone","0");
    }

    public void setIsNetworkPhone(String IsNetworkPhone){
        editor.putString("IsNetworkPhone", IsNetworkPhone);
        editor.apply();
    }

    public void setRecommendDriverCallType(String callType){
        editor.putString("recommend_driver_call_type", callType);
        editor.apply();
    }

    public String getRecommendDriverCallType(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("recommend_driver_call_type","0");
    }



    public void setRealAddress(String RealAddress){
        editor.putString("RealAddress", RealAddress);
        editor.apply();
    }

    public String getRealAddress(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("RealAddress","");
    }

    public String getRealDetialsAddress(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        // The key carries an m prefix, mRealDetialsAddress, which the method names lack;
        // setRealDetialsAddress below writes the same spelling.
        return sharedPreferences.getString("mRealDetialsAddress","");
    }

    public void setRealDetialsAddress(String RealDetialsAddress){
        editor.putString("mRealDetialsAddress", RealDetialsAddress);
        editor.apply();
    }

    public String getSetUserNumber(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("SetUserNumber","");
    }

    public void setSetUserNumber(String SetUserNumber){
        editor.putString("SetUserNumber", SetUserNumber);
        editor.apply();
    }



    public String getMistiming(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        // The key is the lower-case "mistiming" and its default is "".
        return sharedPreferences.getString("mistiming","");
    }

    public void setMistiming(String mistiming){
        editor.putString("mistiming", mistiming);
        editor.apply();
    }

    public String getSetSouReadUrl(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("SetSouReadUrl","");
    }

    public void setSetSouReadUrl(String souReadUrl){
        editor.putString("SetSouReadUrl", souReadUrl);
        editor.apply();
    }


    public String getIsOpenSouChat(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        // Reads the same IsOpenSouChat key as getOpenStatus, so the two getters always return the
        // same value.
        return sharedPreferences.getString("IsOpenSouChat","");
    }

    public void setIsOpenSouChat(String setIsOpenSouChat){
        editor.putString("IsOpenSouChat", setIsOpenSouChat);
        editor.apply();
    }

    //禁言开关
    public String getTalkBanText(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("TalkBanText","");
    }

    public void setTalkBanText(String setTalkBanText){
        editor.putString("TalkBanText", setTalkBanText);
        editor.apply();
    }

    public String getSouChatSex(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("SouChatSex","");
    }

    public void setSouChatSex(String setSouChatSex){
        editor.putString("SouChatSex", setSouChatSex);
        editor.apply();
    }

    public String getSouChatRange() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity", Context.MODE_PRIVATE);
        return sharedPreferences.getString("SouChatRange", "");
    }

    public void setSouChatRange(String setSouChatRange){
        editor.putString("SouChatRange", setSouChatRange);
        editor.apply();
    }

    public String getSouChatTitle(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("SouChatTitle","");
    }

    public void setSouChatTitle(String setSouChatTitle){
        editor.putString("SouChatTitle", setSouChatTitle);
        editor.apply();
    }

    public String getSouChatType(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("SouChatType","");
    }

    public void setSouChatType(String setSouChatType){
        editor.putString("SouChatType", setSouChatType);
        editor.apply();
    }

    // Same key as getSouChatType, but defaults to "0"
    public String getSouChatTypeDefault(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("SouChatType","0");
    }

    /**
     * Writes the same SouChatType key as setSouChatType, so the two setters do the same thing.
     * Only the getters differ: after a null write, getSouChatType gives "" and
     * getSouChatTypeDefault gives "0".
     */
    public void setSouChatTypeDefault(String setSouChatType){
        editor.putString("SouChatType", setSouChatType);
        editor.apply();
    }

    public String getAccreditDesc(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        // Accredit_desc, Accredit_status and GoAccredit_desc each default to "0", while
        // SouApproveState below also defaults to "0".
        return sharedPreferences.getString("Accredit_desc","0");
    }

    public void setAccreditDesc(String setAccreditDesc){
        editor.putString("Accredit_desc", setAccreditDesc);
        editor.apply();
    }

    public void setAccreditStatus(String status){
        editor.putString("Accredit_status", status);
        editor.apply();
    }

    public String getAccreditStatus(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("Accredit_status","0");
    }


    public String getGoAccreditDesc(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("GoAccredit_desc","0");
    }

    public void setGoAccreditDesc(String setGoAccreditDesc){
        editor.putString("GoAccredit_desc", setGoAccreditDesc);
        editor.apply();
    }

    public String getSouApproveState(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("SouApproveState","0");
    }

    public void setSouApproveState(String souApproveState){
        editor.putString("SouApproveState", souApproveState);
        editor.apply();
    }

    // 工具栏网页地址（拼上用户 token）及其标题
    public String getBannerListUrl(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("BannerListUrl","");
    }

    /**
     * Lacks the get prefix but works like the other getters, reading LoginUrl with default "".
     */
    public String loginUrl(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("LoginUrl","");
    }

    //首页数据是否更新
    public String getIsNewHomeData(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        // The key is spelled ISNewHomeData with two capitals; setIsNewHomeData writes that same
        // spelling.
        return sharedPreferences.getString("ISNewHomeData","");
    }

    public void setIsNewHomeData(String isNewHomeData){
        editor.putString("ISNewHomeData", isNewHomeData);
        editor.apply();
    }

    public String getIsPaid(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("is_paid","");
    }

    public void setIsPaid(String isPaid){
        editor.putString("is_paid", isPaid);
        editor.apply();
    }

    public String getDefaultPaidPrice(){
        // default_paid_price and Paid_price are separate keys, and both default to "".
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("default_paid_price","");
    }

    public void setDefaultPaidPrice(String defaultPaidPrice){
        editor.putString("default_paid_price", defaultPaidPrice);
        editor.apply();
    }

    //价格
    public String getPaidPrice(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("Paid_price","");
    }

    public void setPaidPrice(String paidPrice){
        editor.putString("Paid_price", paidPrice);
        editor.apply();
    }

    public String getTagType(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        // tag_type and tag_money default to "0", while tag_url, which setTagUrl writes, has no
        // default read in this class.
        return sharedPreferences.getString("tag_type","0");
    }

    public void setTagType(String tagType){
        editor.putString("tag_type", tagType);
        editor.apply();
    }

    public void setTagUrl(String tagUrl){
        editor.putString("tag_url", tagUrl);
        editor.apply();
    }

    //价格
    public String getTagMoney(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("tag_money","0");
    }

    public void setTagMoney(String tagMoney){
        editor.putString("tag_money", tagMoney);
        editor.apply();
    }

    //活动url
    public String getStoreActiveUrl(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("StoreActiveUrl","");
    }

    public void setStoreActiveUrl(String storeActiveUrl){
        editor.putString("StoreActiveUrl", storeActiveUrl);
        editor.apply();
    }

    //活动名字
    public String getStoreActiveName(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("StoreActiveName","");
    }

    public void setStoreActiveName(String storeActiveName){
        editor.putString("StoreActiveName", storeActiveName);
        editor.apply();
    }

    public String getMemberRank(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("member_rank","");
    }

    public void setMemberRank(String memberRank){
        editor.putString("member_rank", memberRank);
        editor.apply();
    }

    // Coordinates saved with the service addresses of type 1 and 2.

    public String getLatitudeType1(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("LatitudeType1","");
    }

    /**
     * The four Type1 and Type2 coordinate keys default to "", unlike the home and company
     * coordinates, which default to "0".
     */
    public void setLatitudeType1(String value){
        editor.putString("LatitudeType1", value);
        editor.apply();
    }

    public String getLongitudeType1(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("LongitudeType1","");
    }

    public void setLongitudeType1(String value){
        editor.putString("LongitudeType1", value);
        editor.apply();
    }

    public String getLatitudeType2(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("LatitudeType2","");
    }

    public void setLatitudeType2(String value){
        editor.putString("LatitudeType2", value);
        editor.apply();
    }

    public String getLongitudeType2(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("LongitudeType2","");
    }

    public void setLongitudeType2(String value){
        editor.putString("LongitudeType2", value);
        editor.apply();
    }

    // City list: the version the server announced, the version of the cached list, and the list.

    public String getVersion(){
        // Reads city_version, not cached_city_version. Both default to "", so until either setter
        // runs, getVersion().equals(getCachedVersion()) is true.
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("city_version","");
    }

    public void setVersion(String value){
        editor.putString("city_version", value);
        editor.apply();
    }

    public String getCachedVersion(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("cached_city_version","");
    }

    public void setCachedVersion(String value){
        editor.putString("cached_city_version", value);
        editor.apply();
    }

    public String getCachedCity(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("cached_city","");
    }

    public void setCachedCity(String value){
        // The whole city list is stored as one string value, in whatever form the caller passes.
        editor.putString("cached_city", value);
        editor.apply();
    }

    // How orders are sent to merchants, from the app settings.

    public String getCallMode(){
        // call_mode is only read here and returns "" until that key holds a value; call_type below
        // has both a getter and setCallType.
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("call_mode","");
    }

    public String getCallType(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("call_type","");
    }

    public void setCallType(String value){
        editor.putString("call_type", value);
        editor.apply();
    }

    // WeChat app id, from the app settings.

    public String getWxAppId(){
        // Defaults to "" until setWxAppId stores a value.
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("wx_app_id","");
    }

    public void setWxAppId(String value){
        editor.putString("wx_app_id", value);
        editor.apply();
    }

    // Camera client credentials, from the app settings; "" when unset.

    public String getAccessId(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("access_id","");
    }

    public String getSigningSecret(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowGuideEntity",Context.MODE_PRIVATE);
        return sharedPreferences.getString("signing_secret","");
    }
}

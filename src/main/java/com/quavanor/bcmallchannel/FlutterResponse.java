/*
 * Holds Dart's reply to a native call as a code and a data string, defaulting to the success code,
 * with value equality over both fields.
 */
package com.quavanor.bcmallchannel;

public class FlutterResponse {

    private int code;

    private String data;

    public FlutterResponse(){
        this.code=ChannelConstants.FLUTTER_TO_NATIVE_SUCCESS_CODE;
    }

    public boolean isSuccess(){
     // Only FLUTTER_TO_NATIVE_SUCCESS_CODE counts as success; any other code, including the -1 set
     // for a failed call, is a failure.
     return this.code== ChannelConstants.FLUTTER_TO_NATIVE_SUCCESS_CODE;
    }

    public int getCode(){
        return code;
    }

    public void setCode(int code){
        this.code=code;
    }

    public String getData(){
        return data;
    }

    public void setData(String data){
        this.data = data;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlutterResponse)) {
            return false;
        }

        FlutterResponse response = (FlutterResponse) obj;
        if (this.getCode() != response.getCode()) {
            return false;
        }
        return this.getData() == null ? response.getData()==null :this.getData().equals(response.getData());
    }

    @Override
    public int hashCode() {
        // Combines code and data as code times 31 plus the data hash, so equal responses hash
        // alike; e.g. code 0 with null data hashes to 0.
        return this.getCode()*31+(this.getData()==null?0:this.getData().hashCode());
    }

    @Override
    public String toString() {
        return "FlutterResponse{" +
                "code=" + code +
                ", data='" + data + '\'' +
                '}';
    }
}

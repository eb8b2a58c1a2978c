/*
 * Holds an upload result: an int rt, an error string and an UploadResult that gives the upload id,
 * file URL and file name as strings. Both classes implement Serializable.
 */
package com.norraren.sousoudaojia.fragment.distsystem.model;

import java.io.Serializable;

public class DistributionUploadModel implements Serializable {

  private int rt;
  private String error;
  /**
   * data is null until setData runs, so check it for null before reading the file fields.
   */
  private UploadResult data;

  public static class UploadResult implements Serializable {

    private String uploadId;
    private String fileUrl;
    private String fileName;

    public String getUploadId() {
      return uploadId;
    }

    public void setUploadId(String uploadId) {
      this.uploadId = uploadId;
    }

    public String getFileUrl() {
      return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
      this.fileUrl = fileUrl;
    }

    public String getFileName() {
      return fileName;
    }

    public void setFileName(String fileName) {
      this.fileName = fileName;
    }
  }

  public int getRt() {
    return rt;
  }

  public void setRt(int rt) {
    this.rt = rt;
  }

  public String getError() {
    return error;
  }

  public void setError(String error) {
    this.error = error;
  }

  public UploadResult getData() {
    return data;
  }

  public void setData(UploadResult data) {
    this.data = data;
  }
}

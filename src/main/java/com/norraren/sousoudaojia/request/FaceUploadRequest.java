/*
 * Uploads two JPEG images and one further file as a multipart body. The paths are stored as
 * strings, and prepareParams turns each into a File part. File parts are added as they are, with
 * no CryptoUtils step.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

import java.io.File;

public class FaceUploadRequest extends HttpConstants {
    private String image1Path;
    private String image0Path;
    private String imagePath;
    private String faceDatPath;


    public void setImage0Path(String image0Path) {
        this.image0Path = image0Path;
    }

    public void setImage1Path(String image1Path) {
        this.image1Path = image1Path;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setFaceDatPath(String faceDatPath) {
        this.faceDatPath = faceDatPath;
    }

    public FaceUploadRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        try {
            // Switches the body to multipart so that the File values below are sent as file parts.
            requestParams.setMultipart(true);
            requestParams.addBodyParameter("image0", new File(image0Path), "image/jpeg");
            requestParams.addBodyParameter("image1", new File(image1Path), "image/jpeg");
            // No content type is given for this part, unlike the two images, which are marked
            // image/jpeg.
            requestParams.addBodyParameter("file_face_dat", new File(faceDatPath));
        } catch (Exception e) {
            // new File throws NullPointerException on a null path, so an unset image0 path stops
            // all three parts from being added; the exception is only printed.
            e.printStackTrace();
        }

    }
}

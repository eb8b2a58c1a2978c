/*
 * Downloads an APK from the URL stored in AppPrefs into the external download folder on a
 * background thread started through the bound LocalBinder, and shows its progress in an ongoing
 * notification. The worker thread only writes shared fields and posts messages, while the two
 * Handlers do all notification and toast work. The volatile stopped flag is shared by all of them:
 * cancel or onDestroy sets it to end the read loop, and isDownloading reads it. When a download
 * completes, the finished notification opens SettingActivity, and the file is offered for install
 * only if its package name and signatures match this app.
 */
package com.norraren.sousoudaojia.network;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.userfragment.activity.SettingActivity;
import com.norraren.sousoudaojia.view.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Arrays;

public class DownloadService extends Service {
	/**
	 * Used both as message what codes and as notification ids, so the ongoing notification has id
	 * 0 and the finished one id 1.
	 */
	private static final int ACTION_START = 0;
    private static final int ACTION_FINISH = 1;
    /**
     * True whenever no download is running; volatile because the worker thread polls it while
     * binder calls and onDestroy set it from other threads.
     */
    private volatile boolean stopped;
    private Thread downloadThread;
    /**
     * Length of the most recent read, so -1 after end of stream; the progress text clamps that to
     * 0.
     */
    private int bytesRead;
    /**
     * Server content length, -1 when unknown, which makes the computed percentage negative so no
     * progress message is sent.
     */
    private int totalBytes;
    private int downloadedBytes;
    private NotificationManager notificationManager;
    private Notification notification;
    private LocalBinder binder = new LocalBinder();
    private int progress;
    private File apkFile;

    public class LocalBinder extends Binder {
        /**
         * Synchronized together with the alive check so two calls cannot start two threads; a call
         * made while one runs is ignored. The thread sets stopped back to true however downloadApk
         * returns.
         */
        public synchronized void startDownload() {
            if (downloadThread != null && downloadThread.isAlive()) {
                return;
            }
            stopped = false;
            Thread thread = new Thread(){
                public void run() {
                    updateNotification(ACTION_START);
                    downloadApk();
                    stopped = true;
                }
            };
            downloadThread = thread;
            thread.start();
        }

        public int getProgress() {
            return progress;
        }

        public void cancel() {
        	stopped = true;
        }

        public boolean isDownloading() {
            return !stopped;
        }
    }
    private Context context =this;
    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        stopped = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return (IBinder) binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the read loop of a running download, after which the thread deletes the partial
        // file.
        stopped = true;
    }
    private String downloadDir ;
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) @SuppressWarnings("deprecation")
	private void updateNotification(int action){
    	switch (action) {
    	case ACTION_START:
    		long when = System.currentTimeMillis();
    		notification = new Notification(R.drawable.ic_launcher,"开始下载",when);
    		notification.flags=Notification.FLAG_ONGOING_EVENT; 
    		@SuppressLint("SdCardPath") RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.download_notification_layout);
        	view.setTextViewText(R.id.fileName, "正在下载：示例应用.apk");
        	notification.contentView=view;
    		break;
    	case ACTION_FINISH:
    		long wheni = System.currentTimeMillis();
    		notification = new Notification(R.drawable.ic_launcher,"下载完毕",wheni);
			notification.flags=Notification.FLAG_AUTO_CANCEL;
			Intent intent = new Intent(context,SettingActivity.class);
			PendingIntent pendingIntent=PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			// Replaces the notification built above; tapping it opens SettingActivity and
			// dismisses it.
			notification = new Notification.Builder(context)
				.setContentText("文件已下载完毕")
				.setContentTitle("下载完成")
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.build();
			
			// Requests that the service stop, then checks the file and hands it to the installer.
			DownloadService.this.stopSelf();
			installApk(apkFile);
			stopped = true;
    		break;
    	}
        notificationManager.notify(action, notification);  
    }

    /**
     * Resets the counters, streams the URL body into a new timestamped file and reports the
     * outcome as messages: progressHandler 1 for done, 2 for cancelled, messageHandler 0 or 1 for
     * errors.
     */
    private void downloadApk() {
        URL url = null;
        URLConnection  urlConnection    = null;
        InputStream    inputStream    = null;
        FileOutputStream os          = null;
        String downloadUrl = AppPrefs.getInstance(context).getDownLoadUrl();
        totalBytes=0;
        bytesRead=0;
        downloadedBytes=0;
        progress=0;
        try{
            url = new URL(downloadUrl);
            urlConnection = url.openConnection();
            urlConnection.connect();
            totalBytes = urlConnection.getContentLength();
            inputStream = urlConnection.getInputStream();
            if(inputStream ==null )
            	throw new RuntimeException("stream is null");
            // mkdir creates only the last folder level, so the external storage root must already
            // exist.
            downloadDir = Environment.getExternalStorageDirectory() + "/";
            downloadDir= downloadDir +"download";
            File fileDir  = new File(downloadDir);
            if (!fileDir.exists()){
                fileDir.mkdir(); 
                
            }
            SimpleDateFormat    dateFormat      = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            String time = dateFormat.format(new Date(System.currentTimeMillis()));
            // The timestamp in the name keeps each run from overwriting an earlier file.
            apkFile = new File(downloadDir, "示例应用"+time+".apk");
            os = new FileOutputStream(apkFile);
            byte[] buffer = new byte[1024*1024];
            // stopped is checked before each read, so a cancel takes effect after at most one more
            // 1 MB chunk; a read returning 0 or -1 ends the loop.
            while (!stopped && ((bytesRead = inputStream.read(buffer))>0) ) {
                os.write(buffer, 0, bytesRead);
                downloadedBytes += bytesRead;
                updateProgress(ACTION_START);
            } 
            // A cancelled download deletes the partial file and only clears the ongoing
            // notification.
            if(stopped){
            	//取消了
            	progressHandler.sendEmptyMessage(2);
            	apkFile.delete();
            }else{
            	progressHandler.sendEmptyMessage(1);
            }
                
        }catch (MalformedURLException e) {
        	messageHandler.sendEmptyMessage(0);
        } catch (IOException e) {
        	// os is non-null only once apkFile has been opened, so only then is there a partial
        	// file to delete.
        	if (os != null) {
        		apkFile.delete();
        	}
        	messageHandler.sendEmptyMessage(1);
        } catch (Exception e) {
        	messageHandler.sendEmptyMessage(0);
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            	e.printStackTrace();
            }
        }
    }
    
    /**
     * Created without an explicit Looper, so messages run on the thread that built the service.
     * what 0 refreshes the text and bar, 1 swaps to the finished notification, 2 only cancels the
     * ongoing one.
     */
    private Handler progressHandler = new Handler() {
        @Override 
        public void handleMessage(Message msg) {
        	
            switch(msg.what) {
            	case ACTION_START:
                    RemoteViews views = notification.contentView;
                    views.setTextViewText(R.id.rate,(bytesRead<0? 0 : bytesRead)+ "b/s" + "   " + msg.arg1+ "%");
                    views.setProgressBar(R.id.progress, 100, msg.arg1, false);
                    notificationManager.notify(ACTION_START, notification); 
                    break;
                case ACTION_FINISH:
                    notificationManager.cancel(ACTION_START);
                    updateNotification(ACTION_FINISH);
                    break;
                case 2:
                	//取消了
                	notificationManager.cancel(ACTION_START);
                	break;
            }  
        }
    };
    /**
     * Shows a toast for the error code, then always asks progressHandler to cancel the ongoing
     * notification.
     */
    private Handler messageHandler = new Handler() {
        @Override 
        public void handleMessage(Message msg) {
        	
            switch(msg.what) {
            	case 0:
            		new ToastHelper(context).show(context, "服务器连接失败，请稍后再试！");
                    
                    break;
                case 1:
                	new ToastHelper(context).show(context, "服务器端文件不存在，下载失败！");
                	break;
            }  
            progressHandler.sendEmptyMessage(2);
        }
    };
    
    public void updateProgress(int action) {
        // Example: 512000 of 2048000 bytes gives 0.25 * 100 = 25; the double cast stops integer
        // division from turning every partial value into 0.
        int newProgress = (int) (((double)downloadedBytes / totalBytes) * 100);
        // Posts only when the value beats the last one by at least 2, so from 10 a new 11 is
        // skipped and 12 is sent, which limits notification refreshes.
        if (newProgress > progress+1) {
            progress = newProgress;
            Message message = progressHandler.obtainMessage();
            message.what = action;
            message.arg1 = progress;
            progressHandler.sendMessage(message);
        }
    }
    private void installApk(File f) {
        // A file that fails the check is deleted instead of being offered for install.
        if (f == null || !isSignedLikeThisApp(f)) {
            if (f != null) {
                f.delete();
            }
            new ToastHelper(context).show(context, "安装包校验失败，请稍后再试！");
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        String type = getMIMEType(f);
        intent.setDataAndType( Uri.fromFile(f),type);
        startActivity(intent);

    }
    /**
     * True only when the archive parses, has at least one signature and declares this app's
     * package name, and its signature array equals the installed one element by element in order.
     */
    private boolean isSignedLikeThisApp(File f) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(f.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    private String getMIMEType(File f) { 
    	String type="";
    	String fName=f.getName();
    	/* 取得扩展名*/
    	String end=fName.substring(fName.lastIndexOf(".") 
    	+1,fName.length()).toLowerCase(); 

    	/* 依扩展名的类型决定MimeType*/
    	if(end.equals("m4a")||end.equals("mp3")||end.equals("mid")|| 
    	end.equals("xmf")||end.equals("ogg")||end.equals("wav")){ 
    	type = "audio"; 
    	} 
    	else if(end.equals("3gp")||end.equals("mp4")){ 
    	type = "video"; 
    	} 
    	else if(end.equals("jpg")||end.equals("gif")||end.equals("png")|| 
    	end.equals("jpeg")||end.equals("bmp")){ 
    	type = "image"; 
    	} 
    	else if(end.equals("apk")){ 
    	type = "application/vnd.android.package-archive"; 
    	} 
    	else{ 
    	type="*"; 
    	} 
    	/* 非 apk 类型补上通配子类型 */ 
    	if(end.equals("apk")){ 
    	} else{
    	type += "/*"; 
    	} 
    	return type; 
    } 
}

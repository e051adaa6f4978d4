package com.veldavex.sdk.videolab;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.veldavex.sdk.R;
import com.veldavex.sdk.sdk.Videolab;

import java.util.Timer;
import java.util.TimerTask;

public class VideolabActivity extends AppCompatActivity{
    public static final String TAG_SECRET_KEY = "SECRETKEY";
    public static final String TAG_USER_ID = "PUBUID";
    public static final String TAG_APP_ID = "APPID";

    Button startButton;
    TextView playText;
    TextView timeLeftView;
    int sessionTimeoutSec;
    int maxErrors;
    int loadAttempts;
    final String errorTitle = "ERROR";
    final String connectionErrorMessage = "connection problem";
    final String tryLaterMessage = "OK, I will try later";
    final String fulfillErrorMessage = "Fulfill Error";
    final String ipNotApprovedMessage = "This IP is not approved for Videolab at the moment. Please try later again in a couple of minutes";
    final String sdkVersion = "0.1_0.12beta";

    // while positive, the timer shows the reward message instead of the time left
    private int rewardCountdown;

    VideoLabLogic.UIVisibility uiVisibility;
    Thread logicThread;
    Context context;
    private WebView videoWebView;
    private WebView tpWebView;
    TextView connStatusView;
    private VideoLabLogic logic;
    private int sessionLengthSec = 300;
    private String secretKey;
    private String userId;
    private String appId;
    private String timeText;
    private String userAgent;
    SharedPreferences prefs;
    VideolabListener listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_video_lab);
        // Keep the screen on the entire time
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if(getSupportActionBar() != null){
            getSupportActionBar().hide();
        }

        Intent intent = getIntent();
        secretKey = intent.getStringExtra(TAG_SECRET_KEY);
        userId = intent.getStringExtra(TAG_USER_ID);
        appId = intent.getStringExtra(TAG_APP_ID);

        loadAttempts = 2;
        sessionTimeoutSec = 300;
        maxErrors = 3;

        timeLeftView = findViewById(R.id.ot_vl_timeLeft);
        timeLeftView.setText("");

        logic = null;
        context = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        listener = Videolab.getInstance().getVideolabListener();
        listener.onOTVideolabLog("onCreate");



        findViewById(R.id.ot_vl_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        connStatusView = findViewById(R.id.conn_str);

        tpWebView = findViewById(R.id.tp_web_view);
        tpWebView.setVisibility(View.INVISIBLE);
        tpWebView.getSettings().setJavaScriptEnabled(true);

        videoWebView = findViewById(R.id.ot_vl_webview);
        videoWebView.setVisibility(View.INVISIBLE);
            final WebSettings webSettings = videoWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setBlockNetworkImage(false);
            webSettings.setBlockNetworkLoads(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setAllowContentAccess(true);
            videoWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    listener.onOTVideolabLog("console message of webchrome client: "+consoleMessage.message());
                    return super.onConsoleMessage(consoleMessage);
                }
            });
            videoWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        listener.onOTVideolabLog("error on video webView: " + error.getErrorCode());
                        listener.onOTVideolabLog("error on video webView: " + error.getDescription());
                    }else{
                        listener.onOTVideolabLog("error on video webView: " + error.toString());
                    }

                    view.loadUrl("javascript:window.HTMLOUT.processHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");

                    // delay the page body check for bad urls



                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    videoWebView.loadUrl("javascript:window.HTMLOUT.processHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
                                }
                            });

                        }
                    }, 2000);


                    super.onReceivedError(view, request, error);
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    listener.onOTVideolabLog("http error on request: "+request.toString()+" response: "+errorResponse.getData());
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    listener.onOTVideolabLog("ssl error: "+error.toString());
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                     if(url.contains("videolab.io/ws/2/videolab/sorry")){
                         listener.onOTVideolabLog("sorry load was detected");
                         if(logic != null) {
                             logic.gotSorry();
                         }
                    }

                }
            });
            videoWebView.setBackgroundColor(Color.argb(1, 0, 0, 0));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            videoWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        CookieManager.getInstance().setAcceptCookie(true);

        htmlBridge = new HtmlBridge();
        htmlBridge.callback = new AsyncResponse() {
            @Override
            public void processFinish(final String output) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onOTVideolabLog("the html was empty or Webpage not was presented");
                        if (logic != null) {
                            logic.brokenURL();
                        }
                    }
                }).start();

            }
        };

        videoWebView.addJavascriptInterface(htmlBridge, "HTMLOUT");




        playText = findViewById(R.id.play_text);
        startButton = findViewById(R.id.ot_vl_btn_start);
        listener.onOTVideolabLog("after btn is set to visible");

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWebView();
                startLogic();
            }
        });
    }

    @Override
    protected void  onPause() {
        super.onPause();
        listener.onOTVideolabLog("onPause");
        if (logic != null) {
            updateUiVisibility(VideoLabLogic.UIVisibility.unvisible);
        }

        if (connectionDialog != null && connectionDialog.isShowing()) {
            connectionDialog.dismiss();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        listener.onOTVideolabLog("onResume");
    // activity starts interacting with the user

        if (logic != null) {
            if (isWebViewVisible()) {
                updateUiVisibility(VideoLabLogic.UIVisibility.visible);
            }else{
                updateUiVisibility(VideoLabLogic.UIVisibility.unvisible);
            }
        }
    }
    @Override
    protected void onStop(){
        super.onStop();

        listener.onOTVideolabLog("onStop");

        showStartScreen();
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        listener.onOTVideolabLog("onDestroy");
        closeActivity();
    }
    @Override
    protected void onRestart(){
        super.onRestart();
        listener.onOTVideolabLog("onRestart");
    }

    private void closeActivity(){
        if (logic != null) {
            logic.closing();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    try {

                        listener.onOTVideolabLog("interrupting logic thread");
                        logicThread.interrupt();
                    } catch (Exception e) {
                        listener.onOTVideolabLog("interrupting logic thread failed ");
                    }

                    finish();
                }
            }, 300);
        }else {
            finish();
        }
    }

    private Boolean isWebViewVisible(){
         return videoWebView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (logic != null) {
                if (isWebViewVisible()) {
                    updateUiVisibility(VideoLabLogic.UIVisibility.visible);
                }else{
                    updateUiVisibility(VideoLabLogic.UIVisibility.unvisible);
                }
            }
        }else {
            updateUiVisibility(VideoLabLogic.UIVisibility.demi);
        }

    }
    private void showWebView(){

            startButton.setVisibility(View.GONE);
            playText.setVisibility(View.GONE);
            connStatusView.setVisibility(View.VISIBLE);
            videoWebView.setVisibility(View.VISIBLE);
        updateUiVisibility(VideoLabLogic.UIVisibility.visible);
            if (logic != null) {
                connStatusView.setVisibility(View.GONE);
            }

    }
    private void showStartScreen(){
        startButton.setVisibility(View.VISIBLE);
        playText.setVisibility(View.VISIBLE);
        videoWebView.setVisibility(View.INVISIBLE);
        timeLeftView.setText("");
    }
    private void sendClick(){
        if(logic != null ) {
            VideoLabLogic.UIVisibility tempVisibility;
            if (isWebViewVisible()) {
                tempVisibility = VideoLabLogic.UIVisibility.visible;
            } else {
                tempVisibility = VideoLabLogic.UIVisibility.unvisible;
            }
            updateUiVisibility(tempVisibility);
            logic.click();
        }
    }


    private void startLogic() {
    // run the logic
        logicThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if(logic == null ) {
                    logic = new VideoLabLogic_v6(secretKey, appId, userId, timeCallback, userAgentCallback,
                            loadAttempts,
                            sessionTimeoutSec,
                            maxErrors, sessionLengthSec, "1", sdkVersion);
                    logic.setListener(listener);
                }

                sendClick();

                logic.create(new AsyncResponse() {
                                            @Override
                                            public void processFinish(final String output) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        tpWebView.loadUrl(output);
                                                    }
                                                });
                                                listener.onOTVideolabLog("tp url was loaded");
                                            }
                        },
                        new AsyncResponse() {
                                                          @Override
                                                          public void processFinish(final String output) {
                                                              runOnUiThread(new Runnable() {
                                                                  @Override
                                                                  public void run() {
                                                                      if(connStatusView.getVisibility() == View.VISIBLE){
                                                                            connStatusView.setVisibility(View.GONE);

                                                                      }

                                                                      videoWebView.loadUrl(output);

                                                                  }
                                                              });
                                                          }

                                                      },
                        new AsyncResponse() {
                                                          @Override
                                                          public void processFinish(final String output) {
                                                              showError(output);
                                                          }
                                                      },
                        new AsyncResponse() {
                                                          @Override
                                                          public void processFinish(String output) {
                                                              // show connection
                                                              showConnectionError();
                                                          }
                                                      },
                        new AsyncResponse() {
                                                          @Override
                                                          public void processFinish(String output) {
                                                              // no error
                                                              hideConnectionError();
                                                          }
                                                      },
                        new AsyncResponse() {
                                                          @Override
                                                          public void processFinish(String output) {
                                                              resetRewardCounter();
                                                          }
                                                      },
                        new ReadWriteProxy() {
                                                    @Override
                                                    public void write(String key, String value) {
                                                        prefs.edit().putString(key, value).commit();
                                                        listener.onOTVideolabLog("wrote to shared preferences");

                                                    }

                                                    @Override
                                                    public String read(String key) {
                                                        listener.onOTVideolabLog("read from shared preferences");
                                                        return prefs.getString(key, "");
                                                    }
                                                }

                );
            }


        });
        logicThread.start();
    }




    AlertDialog errorDialog;
    AlertDialog connectionDialog;


    private void showError(final String message){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onOTVideolabLog("on show error");
                updateUiVisibility(VideoLabLogic.UIVisibility.demi);

                if (errorDialog != null && errorDialog.isShowing()) {
                    return;
                }

                errorDialog = new AlertDialog.Builder(VideolabActivity.this).create();
                errorDialog.setCanceledOnTouchOutside(false);
                errorDialog.setCancelable(false);
                errorDialog.setTitle(errorTitle);
                errorDialog.setButton(android.app.AlertDialog.BUTTON_NEUTRAL,
                        tryLaterMessage,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                closeActivity();
                                dialog.dismiss();
                            }
                        });
                errorDialog.setMessage(message);

                if (!((Activity) context).isFinishing()) {
                    errorDialog.show();
                }




            }
        });

    }

    private void showConnectionError(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateUiVisibility(VideoLabLogic.UIVisibility.demi);

                if (connectionDialog != null && connectionDialog.isShowing()) {
                    return;
                }

                connectionDialog = new AlertDialog.Builder(VideolabActivity.this).create();
                connectionDialog.setCanceledOnTouchOutside(false);
                connectionDialog.setTitle("");
                connectionDialog.setMessage(connectionErrorMessage);
                connectionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        closeActivity();
                    }
                });

                if (!((Activity) context).isFinishing()) {
                    connectionDialog.show();
                }


            }
        });


    }
    private void hideConnectionError(){

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!((Activity) context).isFinishing() && connectionDialog != null && connectionDialog.isShowing()) {
                        connectionDialog.dismiss();
                    }
                }
            });


    }


    HtmlBridge htmlBridge;

    private void updateUiVisibility(VideoLabLogic.UIVisibility state){
        if (logic != null) {
            logic.UIChanged(state);
        }
        uiVisibility = state;
    }


        private void resetRewardCounter(){
            rewardCountdown = 3;
        }

    class HtmlBridge {

        public AsyncResponse callback;

        @JavascriptInterface
        public void processHTML(String html) {
            listener.onOTVideolabLog(html);

            // an empty body or the webview's error page means the video url is broken
            if (html == null || html.length() <= 0 || html.contains("Webpage not")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (VideolabActivity.this.videoWebView.getTitle().contains("Webpage not")) {
                            if (callback != null) {
                                callback.processFinish("empty");
                            }
                        }
                    }
                });
            }


        }

    }


    private AsyncResponse timeCallback = new AsyncResponse() {
        @Override
        public void processFinish(String output) {
        // output is the time left in seconds
        if(rewardCountdown > 0) {
            timeText = "You have been rewarded!";
            rewardCountdown -= 1;
        }else{
            String minutes = String.valueOf(Integer.valueOf(output) / 60);
            String seconds = String.valueOf(Integer.valueOf(output) % 60);
            if (minutes.length() == 1) {
                timeText = "0" + minutes;
            } else {
                timeText = minutes;
            }

            timeText += ":";
            if (seconds.length() == 1) {
                timeText += "0" + seconds;
            } else {
                timeText += seconds;
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(timeLeftView != null) {
                    timeLeftView.setText(timeText);
                }
            }
        });


        }
    };

    private AsyncResponse userAgentCallback = new AsyncResponse() {
        @Override
        public void processFinish(String output) {
            // compare with current and change only if needed
            listener.onOTVideolabLog("may change user agent to: "+output);

            userAgent = output;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(videoWebView != null) {
                        if(!videoWebView.getSettings().getUserAgentString().equals(userAgent)) {
                            videoWebView.getSettings().setUserAgentString(userAgent);

                            listener.onOTVideolabLog("user agent was changed to: "+videoWebView.getSettings().getUserAgentString());

                        }
                    }
                }
            });


        }
    };

}

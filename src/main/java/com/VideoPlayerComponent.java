/*
 * Wraps a single video view as a uni-app component, with props and JS methods that load, configure
 * and control playback, and turns player callbacks into events. The host view holds the video
 * view, a poster thumb image and a countdown. The poster appears through poster calls and is
 * hidden once play state moves past idle or a data payload with a url is applied. URLs reach the
 * player through the url prop, through parseData (used by the data prop and playWithParams), and
 * through play; each of these picks a live or a VOD controller. Back presses are consumed while
 * the player is in full screen.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.util.Log;
import com.lanretor.component.VodControlView;
import com.videoplayer.player.BaseVideoView;
import com.videoplayer.player.VideoView;
import com.videoplayer.player.VideoViewManager;
import com.view.MyVideoView;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponentProp;
import io.dcloud.feature.uniapp.ui.component.UniVContainer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VideoPlayerComponent extends UniVContainer<MyVideoView> {

  public static String TAG = "videoplayer";

  public VideoPlayerComponent(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
    super(instance, parent, basicComponentData);
  }

  @Override
  protected MyVideoView initComponentHostView(Context context) {
    // Every host-view creation resets the static core choice to "EXO", overriding any earlier
    // setCore call.
    VideoViewManager.setPlayerCore("EXO");
    MyVideoView videoView = new MyVideoView(context);
    VideoView view = videoView.getVideoView();
    view.addOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
      // Both state listeners wrap the raw state integer as {detail: {state}}, so JS receives the
      // player's own constant values unchanged.
      @Override
      public void onPlayerStateChanged(int playerState) {
        //播放器状态改变
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> detail = new HashMap<>();
        detail.put("state", playerState);
        params.put("detail", detail);
        fireEvent("onPlayerStateChanged", params);
      }

      // A play state numerically above STATE_IDLE hides the poster thumb before the event fires.
      // States at or below idle leave the thumb as it is.
      @Override
      public void onPlayStateChanged(int playState) {
        //播放状态改变
        if (playState > VideoView.STATE_IDLE)
          getHostView().getThumbView().setVisibility(View.GONE);

        Map<String, Object> params = new HashMap<>();
        Map<String, Object> detail = new HashMap<>();
        detail.put("state", playState);
        params.put("detail", detail);
        fireEvent("onPlayStateChanged", params);
      }
    });

    view.setOnControllerStateChangeListener(visibility -> {
      Map<String, Object> params = new HashMap<>();
      Map<String, Object> detail = new HashMap<>();
      // The boolean visibility is sent as 1 for shown and 0 for hidden.
      detail.put("state", visibility ? 1 : 0);
      params.put("detail", detail);
      fireEvent("onControllerStateChange", params);
    });

    // Retry and back clicks become "replay" and "back" events with no payload. The actual replay
    // is left to JS, for example by calling the replay method.
    view.setOnRetryListener(() -> fireEvent("replay"));

    view.setOnClickBackListener(() -> fireEvent("back"));

    return videoView;
  }

  @UniComponentProp(name = "url")
  public void setUrl(String url) {
    if (TextUtils.isEmpty(url)) return;
    getHostView().getVideoView().setUrl(url);
    if (url.startsWith("rtmp")) {
      getHostView().getVideoView().initLiveController(getContext());
    } else {
      getHostView().getVideoView().initVideoController(getContext());
    }
    getHostView().getVideoView().start();
  }

  @UniComponentProp(name = "poster")
  public void setPoster(String poster) {
    // A null or empty poster leaves the thumb view untouched.
    if (TextUtils.isEmpty(poster)) return;
    getHostView().getThumbView().setVisibility(View.VISIBLE);
    Glide.with(getContext()).load(poster).into(getHostView().getThumbView());
  }

  @UniComponentProp(name = "data")
  public void setData(String data) {
    // As a prop, the payload is applied without the pause and release step that playWithParams
    // adds.
    parseData(data, false);
  }

  /**
   * Reads a JSON object with the keys url, isLive, auto, core, errorMsg, disableFullScreen, title,
   * hideTitle and thumb, and only url is required. A missing or empty url returns before the
   * poster is hidden or anything else changes. The order of steps is: choose the core, set the
   * url, build the controller, apply the optional release for isSetUrl, then auto start if
   * requested.
   */
  void parseData(String data, boolean isSetUrl) {
    try {
      JSONObject jsonObject = new JSONObject(data);
      String url = jsonObject.optString("url");
      if (TextUtils.isEmpty(url)) return;
      getHostView().getThumbView().setVisibility(View.GONE);
      // Missing booleans default to false, so full screen stays enabled and playback waits for a
      // start call unless the payload asks otherwise.
      boolean isLive = jsonObject.optBoolean("isLive", false);
      boolean isAutoStart = jsonObject.optBoolean("auto", false);
      String core = jsonObject.optString("core");
      String errorMsg = jsonObject.optString("errorMsg");
      boolean disableFull = jsonObject.optBoolean("disableFullScreen");
      String title = jsonObject.optString("title");
      boolean hideTitle = jsonObject.optBoolean("hideTitle", false);

      String thumb = jsonObject.optString("thumb");

      // Only "exo" and "ijk" are mapped here. "media" or any other non-empty value keeps the
      // current core.
      if (TextUtils.isEmpty(core))
        VideoViewManager.setPlayerCore("EXO");
      else {
        if (core.equals("exo")) {
          VideoViewManager.setPlayerCore("EXO");
        } else if (core.equals("ijk")) {
          VideoViewManager.setPlayerCore("IJK");
        }
      }
      getHostView().getVideoView().setUrl(url);
      if (isLive) {
        getHostView().getVideoView().initLiveController(getContext());
      } else {
        // disableFullScreen is inverted into the enable flag, so {"disableFullScreen":true} passes
        // false.
        getHostView().getVideoView().initVideoController(getContext(), !disableFull);
      }

      if (!TextUtils.isEmpty(errorMsg)) {
        getHostView().getVideoView().setErrorMsg(errorMsg);
      }

      if (!TextUtils.isEmpty(title))
        getHostView().getVideoView().setTitle(title);

      if (hideTitle) {
        getHostView().getVideoView().getTitleView().hide();
      }

      // The thumb goes into the prepare view's image, not the component poster, and is skipped for
      // live streams.
      if (!TextUtils.isEmpty(thumb) && !isLive) {
        Glide.with(getContext()).load(thumb).into(getHostView().getVideoView().getPrepareView().getmThumb());
      }

      // playWithParams passes true, so the player is paused and released after configuration. With
      // auto false, nothing in this method starts it again.
      if (isSetUrl) {
        getHostView().getVideoView().pause();
        getHostView().getVideoView().release();
      }

      if (isAutoStart) {
        getHostView().getVideoView().start();
      }
    } catch (Exception e) {
      e.printStackTrace();
      Log.e(TAG, "e>>" + e.getMessage());
      Toast.makeText(getContext(), "param data error:" + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
  }

  @UniJSMethod
  public void setCore(String core) {
    // Empty selects "EXO", matching is case-sensitive, and unrecognised names change nothing.
    if (TextUtils.isEmpty(core))
      VideoViewManager.setPlayerCore("EXO");
    else {
      if (core.equals("exo")) {
        VideoViewManager.setPlayerCore("EXO");
      } else if (core.equals("ijk")) {
        VideoViewManager.setPlayerCore("IJK");
      } else if (core.equals("media")) {
        VideoViewManager.setPlayerCore("MEDIA");
      }
    }
  }

  @UniJSMethod
  public void enableSeekBar(boolean enabled) {
    // Does nothing until the controller has a VOD control view, and the cast requires that view to
    // be a VodControlView.
    if (getHostView().getVideoView().getController().getVodControlView() != null) {
      ((VodControlView) getHostView().getVideoView().getController().getVodControlView()).enableSeekBar(enabled);
    }
  }

  @UniJSMethod
  public void setPosterUrl(String url) {
    if (TextUtils.isEmpty(url)) return;
    getHostView().getThumbView().setVisibility(View.VISIBLE);
    Glide.with(getContext()).load(url).into(getHostView().getThumbView());
  }

  @UniJSMethod
  public void hidePoster() {
    getHostView().getThumbView().setVisibility(View.GONE);
  }

  @UniJSMethod
  public void replay() {
    // Reuses the player's current url, and with no url set the call does nothing. The controller
    // is not re-initialised here.
    String url = getHostView().getVideoView().getUrl();
    if (TextUtils.isEmpty(url)) return;
    getHostView().getVideoView().pause();
    getHostView().getVideoView().release();
    getHostView().getVideoView().setUrl(url);
    getHostView().getVideoView().start();
  }


  @UniJSMethod
  public void playWithParams(String data) {
    // Any pending countdown is stopped before the new payload is applied.
    getHostView().stopCountDown();
    parseData(data, true);
  }

  @UniJSMethod
  public void play(String url, boolean isLive) {
    // An empty url only shows a toast, and player state is left unchanged.
    if (TextUtils.isEmpty(url)) {
      Toast.makeText(getContext(), "请输入Url", Toast.LENGTH_SHORT).show();
      return;
    }
    // Unlike the url prop, this path pauses and releases the old stream and builds the controller
    // before the new url is set.
    getHostView().stopCountDown();
    getHostView().getVideoView().pause();
    getHostView().getVideoView().release();
    if (isLive) {
      getHostView().getVideoView().initLiveController(getContext());
    } else {
      getHostView().getVideoView().initVideoController(getContext());
    }
    getHostView().getVideoView().setUrl(url);
    getHostView().getVideoView().start();
  }

  @UniJSMethod
  public void enableGesture() {
    if (getHostView().getVideoView().getController().getControlView() != null) {
      getHostView().getVideoView().getController().setEnableInNormal(true);
    }
  }

  @UniJSMethod
  public void startTinyScreen() {
    getHostView().getVideoView().startTinyScreen();
  }

  @UniJSMethod
  public void stopTinyScreen() {
    getHostView().getVideoView().stopTinyScreen();
  }

  @UniJSMethod
  public void setTinyScreenSize(int width, int height) {
    // Width and height are passed as a two-element array, in that order.
    getHostView().getVideoView().setTinyScreenSize(new int[]{width, height});
  }

  @UniJSMethod
  public void setScreenOrientation(int requestedOrientation) {
    // The integer goes straight to setRequestedOrientation, so callers pass ActivityInfo
    // orientation constants. A context that is not an Activity ignores the call.
    if (getContext() instanceof Activity) {
      ((Activity) getContext()).setRequestedOrientation(requestedOrientation);
    }
  }

  @UniJSMethod
  public void showBackWhenLoading() {
    // Acts only once a prepare view exists.
    if (getHostView().getVideoView().getPrepareView() != null)
      getHostView().getVideoView().getPrepareView().showBack();
  }

  @UniJSMethod
  public void setScaleType(int type) {
    // Values outside SCREEN_SCALE_DEFAULT..SCREEN_SCALE_CENTER_CROP fall back to
    // SCREEN_SCALE_DEFAULT, so the constants between those two are treated as one contiguous
    // range.
    if (type > VideoView.SCREEN_SCALE_CENTER_CROP || type < VideoView.SCREEN_SCALE_DEFAULT) type = VideoView.SCREEN_SCALE_DEFAULT;
    getHostView().getVideoView().setScreenScaleType(type);
  }

  @UniJSMethod
  public void enableLongClickSpeed() {
    if (getHostView().getVideoView().getController().getControlView() != null) {
      getHostView().getVideoView().getController().enableLongClickSpeed();
    }
  }

  @UniJSMethod
  public void setLongClickSpeed(int speed) {
    // Only 2 and 3 survive, so 4 becomes 3.
    if (speed != 2 && speed != 3) speed = 3;
    if (getHostView().getVideoView().getController().getControlView() != null) {
      getHostView().getVideoView().getController().setLongClickSpeed(speed);
    }
  }

  @UniJSMethod
  public void pause() {
    getHostView().getVideoView().pause();
  }

  @UniJSMethod
  public void resume() {
    getHostView().getVideoView().resume();
  }

  @UniJSMethod
  public void seekTo(long position) {
    getHostView().getVideoView().seekTo(position);
  }

  @UniJSMethod
  public void setTitle(String title) {
    if (TextUtils.isEmpty(title)) return;
    // Empty titles are ignored, and the title is set on the title view directly.
    getHostView().getVideoView().getTitleView().setTitle(title);
  }

  @UniJSMethod
  public void hideTitleView() {
    getHostView().getVideoView().getTitleView().hide();
  }

  @UniJSMethod
  public void showTitleView() {
    getHostView().getVideoView().getTitleView().show();
  }

  @UniJSMethod
  public void startFullScreen() {
    getHostView().getVideoView().startFullScreen();
  }

  @UniJSMethod
  public void stopFullScreen() {
    getHostView().getVideoView().stopFullScreen();
  }

  @UniJSMethod
  public void startCountDown(long time) {
    // The check is strictly above 1000, so 1000 is rejected with a toast and 1001 starts the
    // countdown. The listener is installed after starting, and when the countdown ends it stops
    // the countdown before firing "onCountDownEnd".
    if (time > 1000) {
      getHostView().startCountDown(time);
      getHostView().setCountDownListener(() -> {
        getHostView().stopCountDown();
        fireEvent("onCountDownEnd");
      });
    } else {
      Toast.makeText(getContext(), "时间戳错误", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onActivityResume() {
    super.onActivityResume();
    getHostView().getVideoView().resume();
  }

  @Override
  public void onActivityPause() {
    super.onActivityPause();
    getHostView().getVideoView().pause();
  }

  @Override
  public void onActivityDestroy() {
    super.onActivityDestroy();
    // Only this player is released, and the shared VideoViewManager is not cleared here.
    getHostView().getVideoView().release();
  }

  @Override
  public boolean onActivityBack() {
    // In full screen, a locked player consumes back (returns true) and stays in full screen. An
    // unlocked player goes back to portrait, leaves full screen, and also consumes back.
    if (getHostView().getVideoView().isFullScreen()) {
      if (getHostView().getVideoView().isLocked()) {
        return true;
      } else {
        // 先退成竖屏
        if (getContext() instanceof Activity)
          ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getHostView().getVideoView().stopFullScreen();
        return true;
      }
    }
    // Outside full screen, the default back handling decides.
    return super.onActivityBack();
  }
}

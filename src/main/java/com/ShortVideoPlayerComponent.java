/*
 * Bridges a short-video host view to uni-app. The host's scroll state, play state and back button
 * become "onScrollStateChanged", "onPlayStateChanged" and "back" events, and each state is wrapped
 * as {detail: {state}}. JS supplies the list as a JSON array through play, which parses it into
 * SmallVideoBean items and hands them to the host view. Other JS methods choose the player core,
 * tune the long-press speed, and pause or resume the player. The activity lifecycle callbacks
 * drive the same pause and resume calls, plus release on destroy.
 */
package com;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.shortvideo.SmallVideoBean;
import com.util.JsonUtils;
import com.videoplayer.player.BaseVideoView;
import com.videoplayer.player.VideoViewManager;
import com.view.MyShortVideoView;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniVContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShortVideoPlayerComponent extends UniVContainer<MyShortVideoView> {

  public static String TAG = "videoplayer";

  public ShortVideoPlayerComponent(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
    super(instance, parent, basicComponentData);
  }

  @Override
  protected MyShortVideoView initComponentHostView(Context context) {
    VideoViewManager.setPlayerCore("EXO");
    MyShortVideoView shortVideoView = new MyShortVideoView(context);
    // The scroll state is passed through unchanged, so a state of 1 reaches JS as {detail: {state:
    // 1}}.
    shortVideoView.setOnScrollListener(state -> {
      Map<String, Object> params = new HashMap<>();
      Map<String, Object> detail = new HashMap<>();
      detail.put("state", state);
      params.put("detail", detail);
      fireEvent("onScrollStateChanged", params);
    });

    shortVideoView.getVideoView().addOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
      @Override
      public void onPlayerStateChanged(int playerState) {}

      @Override
      public void onPlayStateChanged(int playState) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> detail = new HashMap<>();
        detail.put("state", playState);
        params.put("detail", detail);
        fireEvent("onPlayStateChanged", params);
      }
    });
    shortVideoView.getBackView().setOnClickListener(view -> fireEvent("back"));
    return shortVideoView;
  }


  @UniJSMethod
  public void setCore(String core) {
    // Null or empty selects "EXO". Matching is case-sensitive, so any value other than "exo",
    // "ijk" or "media" (for example "EXO") leaves the current core unchanged.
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
  public void play(String dataStr) {
    try {
      // A malformed string or a type mismatch throws. The catch shows the exception message in a
      // long toast, and setData is never reached, so the host's data is not touched.
      List<SmallVideoBean> data = JsonUtils.toListFromJsonArray(dataStr, SmallVideoBean.class);
      getHostView().setData(data);
    } catch (Exception e) {
      Toast.makeText(getContext(), "error:" + e.getMessage(), Toast.LENGTH_LONG).show();
    }
  }

  @UniJSMethod
  public void enableLongClickSpeed() {
    // getController() must return non-null, because it is dereferenced before the control-view
    // check. The call does nothing until a control view exists.
    if (getHostView().getVideoView().getController().getControlView() != null) {
      getHostView().getVideoView().getController().enableLongClickSpeed();
    }
  }

  @UniJSMethod
  public void setLongClickSpeed(int speed) {
    // Only 2 and 3 are accepted, so 1 or 5 becomes 3.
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
    getHostView().getVideoView().release();
  }

}

/*
 * Exposes a uni-app container component that hosts a circle video view and resets the player core
 * to "EXO" before that view is built. The "url" and "poster" props feed the inner video view. A
 * non-empty poster also builds the controller stack, and that stack's play listener registers the
 * view with the shared VideoViewManager under the "list" tag. Activity pause and resume are passed
 * on to the player. Destroy and the JS release call free both this view and the views held by the
 * manager.
 */
package com;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.exoplayer2.util.Log;
import com.lanretor.StandardVideoController;
import com.lanretor.component.ListVideoControlView;
import com.videoplayer.player.VideoView;
import com.videoplayer.player.VideoViewManager;
import com.view.MyCircleVideoView;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponentProp;
import io.dcloud.feature.uniapp.ui.component.UniVContainer;

public class CircleVideoPlayerComponent extends UniVContainer<MyCircleVideoView> {

  public static String TAG = "videoplayer";

  public CircleVideoPlayerComponent(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
    super(instance, parent, basicComponentData);
  }

  @Override
  protected MyCircleVideoView initComponentHostView(Context context) {
    // The core is a static, manager-wide setting, and every host-view creation resets it to "EXO".
    VideoViewManager.setPlayerCore("EXO");
    return new MyCircleVideoView(getContext());
  }

  @UniComponentProp(name = "url")
  public void setUrl(String url) {
    Log.e(TAG, "url>>" + url);
    // A null or empty url is ignored, so the view keeps whatever url it already had.
    if (TextUtils.isEmpty(url)) return;
    getHostView().getVideoView().setUrl(url);
  }

  @UniComponentProp(name = "poster")
  public void setPoster(String url) {
    Log.e(TAG, "poster>>" + url);
    if (TextUtils.isEmpty(url)) return;
    // Each non-empty poster builds a new control view and a new controller around it, so every
    // poster change attaches a fresh controller.
    ListVideoControlView controlView = new ListVideoControlView(getContext(), url);
    controlView.setPlayListener(() -> {
      // register with the manager only while the player is still idle
      if (getHostView().getVideoView().getCurrentPlayState() == VideoView.STATE_IDLE) {
        VideoViewManager.instance().add(getHostView().getVideoView(), "list");
      }
    });
    StandardVideoController controller = new StandardVideoController(getContext());
    controller.addControlComponent(controlView);
    getHostView().getVideoView().setVideoController(controller);
  }

  @UniJSMethod
  public void release() {
    getHostView().getVideoView().release();
    // Releasing through the manager as well reaches views that the play listener added under
    // "list", not just this one.
    VideoViewManager.instance().releaseAll();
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
    VideoViewManager.instance().releaseAll();
  }

}

/*
 * Resolves, updates and saves the app's channel strings. A static cache backs getChannel and is
 * filled by loadChannel from ChannelReader or, failing that, ChannelStore. updateChannel replaces
 * ActionState's channel and reports the change, and saveChannel writes the primary and secondary
 * channels.
 */
package reporter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import bolts.Task;

import java.util.concurrent.Callable;

public class ChannelManager {

  private static String channel = "";


  public static String getChannel(){
    // While the cache is empty, loading runs on the Bolts background executor and this call still
    // returns the empty value; only a later call sees the loaded channel.
    if(TextUtils.isEmpty(channel)){
      Task.call(new Callable<Object>() {
        @Override
        public Object call() {
          channel = loadChannel(AppContextHolder.getContext());
          return null;
        }
      },Task.BACKGROUND_EXECUTOR);
    }
    return channel;
  }

  public static String loadChannel(Context context){
    String channel = ChannelReader.read(context);

    if(TextUtils.isEmpty(channel)) {
      channel = ChannelStore.get(context,ActionState.getChannel(), null);
    }
    ChannelManager.channel = channel;
    return channel;
  }

  public static void updateChannel(Context context, String newChannelVal, String tag) {
    boolean needModify = false;
    if (TextUtils.isEmpty(newChannelVal)) {
      return;
    }
    String oldChannelVal = ActionState.getChannel();//旧渠道
    String onlinechannel = OnlineChannel.get(context);//线上渠道

    // Either branch modifies only when the new value differs from the old; the branch only picks
    // the event name, update_dtl when the online channel equals the old one, otherwise update_ctl.
    if (onlinechannel.equals(oldChannelVal)) {
      if (!newChannelVal.equals(oldChannelVal)) {
        needModify = true;
        //上报
        EventReporter.report("activate", "update_dtl", onlinechannel, oldChannelVal, newChannelVal);
      }
    } else {
      if (!oldChannelVal.equals(newChannelVal)) {
        needModify = true;
        EventReporter.report("activate", "update_ctl", onlinechannel, oldChannelVal, newChannelVal);
      }
    }

    if (needModify) {
      ActionState.setChannel(newChannelVal);
      Log.d("adoto.act.utils", tag + "激活的渠道号更新流程: 客户端渠道号更新成 " + newChannelVal);
    }
  }


  /**
   * Example: a non-empty en with no primary stored is written even when overwrite is false, while
   * an empty en is never written. jn is written only when non-empty and ActionState allows it.
   */
  public static void saveChannel(String en,String jn,boolean overwrite){
    if(!TextUtils.isEmpty(en)) {
      if(!ActionState.hasPrimaryChannel()) {
        overwrite = true;
      }
    }else{
      overwrite=false;
    }

    if(overwrite) {
      ActionState.setPrimaryChannel(en);
    }

    if(!TextUtils.isEmpty(jn)) {
      if(ActionState.isSecondaryChannelWritable()) {
        ActionState.setSecondaryChannel(jn);
      }
    }
  }
}

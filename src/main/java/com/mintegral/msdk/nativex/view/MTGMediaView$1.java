/*
 * Handler that turns message codes into calls on the captured MTGMediaView: 1 runs access$6800, 2
 * and unknown codes do nothing, and 3 runs access$6900 only when obj is a View that access$4600
 * accepts. Exceptions are printed and swallowed, so a failing step never escapes handleMessage.
 */
package com.mintegral.msdk.nativex.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class MTGMediaView$1
  extends Handler
{
  final MTGMediaView this$0;
  
  MTGMediaView$1(MTGMediaView mediaView) {
    super();
    this.this$0 = mediaView;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    if (message == null) {
      return;
    }
    try
    {
      switch (message.what)
      {
      default: 
        return;
      case 1: 
        MTGMediaView.access$6800(this.this$0);
        return;
      case 2: 
        return;
      case 3: 
        Object obj = message.obj;
        if ((obj != null) && ((obj instanceof View)))
        {
          View view = (View)obj;
          if (MTGMediaView.access$4600(this.this$0, view)) {
            MTGMediaView.access$6900(this.this$0);
          }
        }
        return;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}

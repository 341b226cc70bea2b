/*
 * Runnable that, if view A exists but has no parent, calls access$5800 and leaves full screen on r
 * when r reports it is full screen, then sends a message to handler J whose code is 2 when h_3 is
 * set and 1 otherwise.
 */
package com.mintegral.msdk.nativex.view;

import android.os.Message;

import com.mintegral.msdk.base.utils.i;

final class MTGMediaView$13$1
  implements Runnable
{
  final MTGMediaView$13 this$1;
  
  MTGMediaView$13$1(MTGMediaView$13 outer) {
    this.this$1 = outer;
  }
  
  @Override
  public final void run()
  {
    try
    {
      if ((this.this$1.this$0.A != null) && (this.this$1.this$0.A.getParent() == null))
      {
        MTGMediaView.access$5800(this.this$1.this$0);
        if ((this.this$1.this$0.r != null) && (this.this$1.this$0.r.curIsFullScreen()))
        {
          i.b("MTGMediaView", "handler mPlayerView.setExitFullScreen();");
          this.this$1.this$0.r.setExitFullScreen();
        }
      }
      // Obtain reuses a pooled Message.
      Message message = Message.obtain();
      if (this.this$1.this$0.h_3) {
        message.what = 2;
      } else {
        message.what = 1;
      }
      this.this$1.this$0.J.sendMessage(message);
      return;
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }
}

/*
 * Runnable that, when run, calls access$2700 on the captured MTGMediaView held in val$a.
 */
package com.mintegral.msdk.nativex.view;

import android.widget.TextView;

final class MTGMediaView$5
  implements Runnable
{
  final MTGMediaView val$a;
  
  MTGMediaView$5(MTGMediaView mediaView) {
    this.val$a = mediaView;
  }
  
  @Override
  public final void run()
  {
    MTGMediaView.access$2700(this.val$a);
    if (this.val$a.h_3) {
      TextView view = this.val$a.F;
    }
  }
}

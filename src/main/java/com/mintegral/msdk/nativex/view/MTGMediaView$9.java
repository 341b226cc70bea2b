/*
 * Override of a() that first refreshes r's sound indicator and progress view, calling access$7000
 * beforehand unless h_3 is set. When h_3 is set it runs access$7200; otherwise, when d_3 is false
 * or A has a parent, it calls j(); otherwise access$7100 runs only if r is playing with no half
 * loading view visible. Any Throwable is logged through i.c.
 */
package com.mintegral.msdk.nativex.view;

import com.mintegral.msdk.base.utils.i;

final class MTGMediaView$9
  extends com.mintegral.msdk.widget.a
{
  final MTGMediaView this$0;
  
  MTGMediaView$9(MTGMediaView mediaView) {
    super();
    this.this$0 = mediaView;
  }
  
  @Override
  protected final void a()
  {
    try
    {
      if (!this.this$0.h_3) {
        MTGMediaView.access$7000(this.this$0);
      }
      this.this$0.r.showSoundIndicator(true);
      this.this$0.r.showProgressView(true);
      if ((!this.this$0.d_3) || (this.this$0.h_3) || ((this.this$0.A != null) && (this.this$0.A.getParent() != null)))
      {
        if (this.this$0.h_3)
        {
          i.b("MTGMediaView", "fullScreenShowUI");
          MTGMediaView.access$7200(this.this$0);
          return;
        }
        this.this$0.j();
        i.d("MTGMediaView", "不允许全屏 跳gp");
        return;
      }
      if ((!this.this$0.r.halfLoadingViewisVisible()) && (this.this$0.r.isPlaying()))
      {
        MTGMediaView.access$7100(this.this$0);
        return;
      }
      i.b("MTGMediaView", "is loading or no playing return;");
      return;
    }
    catch (Throwable e)
    {
      i.c("MTGMediaView", e.getMessage(), e);
    }
  }
}

/*
 * Callback whose a() calls access$3800 then access$3900 on the captured b instance.
 */
package com.mintegral.msdk.base.controller;

final class b$5
  implements a.b
{
  final b this$0;
  
  b$5(b controller) {
    this.this$0 = controller;
  }
  
  @Override
  public final void a()
  {
    b.access$3800(this.this$0);
    b.access$3900(this.this$0);
  }
}

package com.drasalia.basecommonlib.event;

/** Asks the home screen to open a page; toPage is the page code the receiver understands. */
public class GotoPageEvent {
    private int toPage;
    private boolean svip;
    private int vipState;
    private String otherParameters;

    public GotoPageEvent(int toPage, int vipState, String otherParameters) {
        this.toPage = toPage;
        this.vipState = vipState;
        this.otherParameters = otherParameters;
    }

    /** The VIP centre (page 1), on the SVIP card when svip. */
    public static GotoPageEvent toVipPage(boolean svip) {
        GotoPageEvent event = new GotoPageEvent(1, svip ? 1 : 0, null);
        event.svip = svip;
        return event;
    }

    public int getToPage() {
        return toPage;
    }

    public boolean isSvip() {
        return svip;
    }

    public int getVipState() {
        return vipState;
    }

    public String getOtherParameters() {
        return otherParameters;
    }
}

package com.drasalia.basecommonlib.event;

/** Asks the home screen to open a page; toPage is the page code the receiver understands. */
public class GotoPageEvent {
    private int toPage;
    private boolean svip;

    private GotoPageEvent(int toPage, boolean svip) {
        this.toPage = toPage;
        this.svip = svip;
    }

    /** The VIP centre (page 1), on the SVIP card when svip. */
    public static GotoPageEvent toVipPage(boolean svip) {
        return new GotoPageEvent(1, svip);
    }

    public int getToPage() {
        return toPage;
    }

    public boolean isSvip() {
        return svip;
    }
}

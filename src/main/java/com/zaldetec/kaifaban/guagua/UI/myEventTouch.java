/*
 * Turns raw touches on controls into configured script events. onTouch maps ACTION_DOWN,
 * ACTION_MOVE and ACTION_UP to the control's down, move and up event names, and an UP at exactly
 * the raw screen point of the last DOWN also runs the click event. getTouchEvent first looks the
 * name up on the control's own record by id and type code, then, for extended views belonging to a
 * group box (type 6) in myUI's viewEx arrays, on the parent myGroup, switching the id passed to
 * the script to the group's id. onTouch always returns true, consuming the gesture.
 */
package com.zaldetec.kaifaban.guagua.UI;

import android.view.MotionEvent;
import android.view.View;

public class myEventTouch implements View.OnTouchListener {

    /**
     * Internal codes telling getTouchEvent which event name to return; they are only compared with
     * each other.
     */
    private final int touch_move = 1;

    private final int touch_down = 2;
    private final int touch_up = 3;
    private final int touch_click = 4;

    private myUI mMyUI;
    /**
     * Raw screen position of the last ACTION_DOWN, kept for the click test on ACTION_UP.
     */
    private float xDownInScreen;
    private float yDownInScreen;
    /**
     * Id handed to myEventRun.run; onTouch sets it to the touched view's id, but getTouchEvent may
     * replace it with a group's id, so each run call reads it after the lookup.
     */
    private int mMyEventID = 0;

    public myEventTouch(myUI myUI) {
        this.mMyUI = myUI;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        mMyEventID = id;

        // Actions not listed here, such as cancel or secondary-pointer actions, run no event but
        // are still consumed.
        switch(event.getAction())//触摸事件的类型(例如：按下、移动..)
        {
            case MotionEvent.ACTION_DOWN:

                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY();

                String sEvent = getTouchEvent(id, touch_down);
                if (sEvent.length() > 0)
                    myEventRun.run(sEvent, mMyEventID);
                break;

            case MotionEvent.ACTION_MOVE:

                String sEvent1 = getTouchEvent(id, touch_move);
                if (sEvent1.length() > 0)
                    myEventRun.run(sEvent1, mMyEventID);
                break;

            case MotionEvent.ACTION_UP:

                String sEvent2 = getTouchEvent(id, touch_up);
                if (sEvent2.length() > 0)
                    myEventRun.run(sEvent2, mMyEventID);

                // 按下与弹起位置相同视为单击
                if (event.getRawX() == xDownInScreen && event.getRawY() == yDownInScreen) {

                    String sEvent3 = getTouchEvent(id, touch_click);
                    if (sEvent3.length() > 0)
                        myEventRun.run(sEvent3, mMyEventID);
                }

                break;
        }
        // Returning true makes this view receive the rest of the gesture and keeps the view's own
        // touch handling, including its click listener, from running.
        return true;
    }

    /*
     *获取触摸事件名
     */
    private String getTouchEvent(int id, int touchType) {

        // First pass over directly placed controls: types 1, 2, 3, 7, 8 and 9 carry the four event
        // names, while types 4, 5, 6, 10 and 11 have none, so a match on those keeps the loop
        // scanning and can end with an empty result.
        for (int i = 0; i < mMyUI.views.length; i++) {
            myView v = (myView) mMyUI.viewPro[i];
            if (v != null && v.id == id) {
                if (mMyUI.viewType[i] == 1) {
                    myWindow mw = (myWindow) mMyUI.viewPro[i];
                    if (touchType == touch_down)
                        return mw.downEvent;
                    else if (touchType == touch_up)
                        return mw.upEvent;
                    else if (touchType == touch_move)
                        return mw.moveEvent;
                    else if (touchType == touch_click)
                        return mw.clickEvent;
                } else if (mMyUI.viewType[i] == 2) {
                    myButton mb = (myButton) mMyUI.viewPro[i];
                    if (touchType == touch_down)
                        return mb.downEvent;
                    else if (touchType == touch_up)
                        return mb.upEvent;
                    else if (touchType == touch_move)
                        return mb.moveEvent;
                    else if (touchType == touch_click)
                        return mb.clickEvent;
                } else if (mMyUI.viewType[i] == 3) {
                    myRadio mb = (myRadio) mMyUI.viewPro[i];
                    if (touchType == touch_down)
                        return mb.downEvent;
                    else if (touchType == touch_up)
                        return mb.upEvent;
                    else if (touchType == touch_move)
                        return mb.moveEvent;
                    else if (touchType == touch_click)
                        return mb.clickEvent;
                } else if (mMyUI.viewType[i] == 4) {

                } else if (mMyUI.viewType[i] == 5) {

                } else if (mMyUI.viewType[i] == 6) {

                } else if (mMyUI.viewType[i] == 7) {
                    myLabel mb = (myLabel) mMyUI.viewPro[i];
                    if (touchType == touch_down)
                        return mb.downEvent;
                    else if (touchType == touch_up)
                        return mb.upEvent;
                    else if (touchType == touch_move)
                        return mb.moveEvent;
                    else if (touchType == touch_click)
                        return mb.clickEvent;
                } else if (mMyUI.viewType[i] == 8) {
                    myCheck mb = (myCheck) mMyUI.viewPro[i];
                    if (touchType == touch_down)
                        return mb.downEvent;
                    else if (touchType == touch_up)
                        return mb.upEvent;
                    else if (touchType == touch_move)
                        return mb.moveEvent;
                    else if (touchType == touch_click)
                        return mb.clickEvent;
                } else if (mMyUI.viewType[i] == 9) {
                    myImage mb = (myImage) mMyUI.viewPro[i];
                    if (touchType == touch_down)
                        return mb.downEvent;
                    else if (touchType == touch_up)
                        return mb.upEvent;
                    else if (touchType == touch_move)
                        return mb.moveEvent;
                    else if (touchType == touch_click)
                        return mb.clickEvent;
                } else if (mMyUI.viewType[i] == 10) {

                } else if (mMyUI.viewType[i] == 11) {

                }
            }
        }
        //从扩展控件中寻找
        for (int i = 0; i < mMyUI.mViewExNum; i++) {
            // Second pass over the pieces made through addViewEx; viewExPIDs holds the owning
            // control's id, and type 6 marks the frame and title pieces of a group box, so
            // touching any of them resolves to the group's own events.
            if (mMyUI.viewExIDs[i] == id) //如果是扩展控件
            {
                for (int j = 0; j < mMyUI.views.length; j++) {
                    myView v1 = (myView) mMyUI.viewPro[j];
                    if (mMyUI.viewExPIDs[i] == v1.id) { //查找父ID
                        if (mMyUI.viewExTypes[i] == 6) //如果是分组条
                        {
                            myGroup mg = (myGroup) mMyUI.viewPro[j]; //获取分组框本身的事件
                            // Makes the script receive the group's id rather than the id of the
                            // touched piece.
                            mMyEventID = mg.id;
                            if (touchType == touch_down)
                                return mg.downEvent;
                            else if (touchType == touch_up)
                                return mg.upEvent;
                            else if (touchType == touch_move)
                                return mg.moveEvent;
                            else if (touchType == touch_click)
                                return mg.clickEvent;
                        }
                    }
                }
            }
        }

        // An empty string means no event is configured; onTouch then runs nothing.
        return "";
    }


}

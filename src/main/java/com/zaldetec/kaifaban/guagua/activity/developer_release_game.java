/*
 * Lets the developer choose which game a script belongs to. onCreate starts a background thread
 * that fetches the game list through socketServer, and the reply comes back to msgHandler on the
 * main thread, where it is parsed into parallel name and id lists sorted by pinyin. Only when at
 * least one game is parsed does initView wire the spinner and OK button; OK sends the name and id
 * joined by "|" to developer_release's handler with arg1 1 and closes.
 */
package com.zaldetec.kaifaban.guagua.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.arouter.log.ALog;
import com.renyu.assistant.R;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.activity.release.hanZiToPinYin;
import com.zaldetec.kaifaban.guagua.activity.release.socketServer;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择脚本所属游戏
 */
public class developer_release_game extends FragmentActivity {
    private Spinner mGameSp;
    /**
     * Index into both data_list and id_list; it starts at 0, so the first game is the default.
     */
    private int mGameSel = 0;
    private ArrayAdapter<String> arr_adapter;
    private View imbtn_back;
    /**
     * data_list and id_list are parallel: position i holds one game's name and its id.
     */
    private List<String> data_list, id_list;

    private final String burster = "┊"; //游戏与游戏之间的分隔标志

    /**
     * 分隔符
     */
    public static final String fg = "|";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guagua_activity_release_game);

        initView1();
        initEvent();
    }

    private void initView1() {
        thread_read read_thread = new thread_read();
        // thread_read is used only as a Runnable here, so the network call runs off the main
        // thread.
        new Thread(read_thread).start();
    }

    private void initEvent() {
        imbtn_back = this.findViewById(com.torvenix.shahe.R.id.left);
        ((TextView) this.findViewById(com.torvenix.shahe.R.id.title)).setText("选择脚本所属游戏");
        imbtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                developer_release_game.this.finish();
            }
        });

        findViewById(R.id.ll_contact).setOnClickListener(v -> CommonWebViewActivity.launch(developer_release_game.this, AppConfig.sHelpUrl,
                "联系客服"));
    }

    private void initView() {
        // 设置主界面
        Button btn = (Button) findViewById(R.id.button_ok);
        // Runs only after the list has been parsed, because the adapter is built on data_list.
        btn.setOnClickListener(new okClick());
        mGameSp = (Spinner) findViewById(R.id.spinner1);
        arr_adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, data_list);
        arr_adapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mGameSp.setAdapter(arr_adapter);
        mGameSp.setOnItemSelectedListener(new mSpinnerSelChange());

        if (!developer_release.mGameId.equals(""))   //if脚本有所属游戏，还原之;否则缺省选择第一个游戏
        {
            // The saved game id is matched against id_list; if none matches, the selection stays
            // at index 0.
            for (int i = 0; i < id_list.size(); i++) {
                if (id_list.get(i).equals(developer_release.mGameId)) {
                    mGameSel = i;
                    mGameSp.setSelection(i);
                    break;
                }
            }
        }

    }

    // 游戏选择监听
    public class mSpinnerSelChange implements Spinner.OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                                   long arg3) {
            // Keeps mGameSel in step with the spinner so OK reads the same index from both lists.
            mGameSel = position;
        }

        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

    // 按钮监听
    private class okClick implements View.OnClickListener {
        public void onClick(View v) {
            Message msg = developer_release.msgHandler.obtainMessage();
            msg.arg1 = 1;
            // obj is the name passed through trimFirstLetter, then fg, then the id from the same
            // index.
            msg.obj = hanZiToPinYin.trimFirstLetter(data_list.get(mGameSel)) + fg + id_list.get(mGameSel);
            developer_release.msgHandler.sendMessage(msg);
            developer_release_game.this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // 游戏列表读取线程
    private final class thread_read extends Thread {
        public void run() {
            // getGameList runs on this worker thread; the reply, which may be null, is handed to
            // msgHandler with arg1 1.
            String fh = new socketServer().getGameList();
            ALog.i("---------fh:" + fh);
            Message msg_read = msgHandler.obtainMessage();
            msg_read.arg1 = 1;
            msg_read.obj = fh;
            msgHandler.sendMessage(msg_read);
        }
    }

    // 游戏列表线程返回处理
    private final Handler msgHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                // The loading layout is hidden before any check, so it also disappears on an empty
                // or error reply.
                RelativeLayout relative_show = (RelativeLayout) findViewById(R.id.relative_role_show);
                relative_show.setVisibility(View.GONE);
                String fh = (String) msg.obj;
                if (fh == null || fh.equals("")) {
                    return;
                }
                // A reply starting with "ERR" is shown in a toast and nothing is parsed.
                if (fh.startsWith("ERR")) {
                    Util.toastMsg("获取游戏列表错误:" + fh, -3000);
                    return;
                }
                ALog.i(fh);
                // 解析数据
                String[] gameinfo = fh.split(burster);
                List<String> tmp = new ArrayList<String>();

                data_list = new ArrayList<String>();
                for (int i = 0; i < gameinfo.length; i++) {
                    // Each entry must split into exactly an id and a name; "12|Foo" becomes
                    // "Foo|12" so the name leads for sorting, and entries with a missing or extra
                    // "|" are dropped.
                    String[] role = gameinfo[i].split("\\" + fg);  //按pipe符号分割游戏id与游戏名
                    if (role.length == 2)     //根据pipe符号，把游戏id和游戏的名字分开
                    {
                        String gameName = role[1];
                        ALog.i("gameName=" + gameName);
                        tmp.add(gameName + fg + role[0]);
                    }
                }
                //按拼音对游戏名排序
                data_list = hanZiToPinYin.pinYinPaiXu(tmp, "-");
                id_list = new ArrayList<String>();
                String strTemp;
                // Each sorted entry is split again at its first "|": "Foo|12" gives the name "Foo"
                // and the id "12", keeping the two lists aligned.
                for (int i = 0; i < data_list.size(); i++) {  //根据pipe分隔符，把游戏名称和游戏id分开
                    strTemp = data_list.get(i);
                    data_list.set(i, strTemp.substring(0, strTemp.indexOf("|")));
                    id_list.add(strTemp.substring(strTemp.indexOf("|") + 1));
                }

                // With no games parsed initView is not called, so the spinner stays empty and the
                // OK button has no listener.
                if (id_list.size() > 0)
                    initView();
            }
        }
    };
}

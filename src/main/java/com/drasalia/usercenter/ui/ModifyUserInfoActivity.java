/*
 * Edits either the username or the nickname, chosen by the "type" extra, with the screen title
 * taken from the "title" extra. The save button checks the input and sends it with the session
 * token to the presenter. onSaveResult then stores the new value locally, returns it to the caller
 * with RESULT_OK and posts a sticky UpdateInfo. Type 1 saves a username and type 2 a nickname; any
 * other type shows the nickname hint, but saving it does nothing.
 */
package com.drasalia.usercenter.ui;

import android.content.Intent;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.base.SyvimexMvpActivity;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.callback.SimpleTextWatcher;
import com.drasalia.basecommonlib.download.StringUtils;
import com.drasalia.basecommonlib.entity.UpdateInfo;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.utils.SharedPrefsUtil;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.ModifyUserInfoContract;
import com.drasalia.usercenter.mvp.presenter.ModifyUserInfoPresenter;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class ModifyUserInfoActivity extends SyvimexMvpActivity implements ModifyUserInfoContract.View {
    BaseActionBar actionBar;
    TextView identifierText;
    TextInputEditText infoInput;
    TextView telErrorText;
    private String username;
    private String nickname;
    /**
     * Matches a single character in any of the three listed ranges. The first two are written as
     * high-surrogate plus low-surrogate pairs, and the third is the U+2600 to U+27FF block.
     */
    Pattern emojiPattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void initViews() {
        super.initViews();
        String title = getIntent().getStringExtra("title");
        int type = getIntent().getIntExtra("type", 0);
        actionBar = findViewById(R.id.id_actionBar);
        identifierText = findViewById(R.id.tv_unique_identification);
        infoInput = findViewById(R.id.et_user_info);
        telErrorText = findViewById(R.id.tv_showTelErr);
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setMiddleTitle(title,"#000000");
        actionBar.setRightTitle(R.string.save,"#000000");
        // Only type 1 shows the identifier text and the username hint. Every other value,
        // including the default 0, gets the nickname hint.
        if (type==1){
            identifierText.setVisibility(View.VISIBLE);
            infoInput.setHint(getString(R.string.please_input_username_hint));
        }else {
            identifierText.setVisibility(View.GONE);
            infoInput.setHint(getString(R.string.please_input_nickname_hint));
        }
        actionBar.getBackBtn().setOnClickListener(this::onBackClick);
        // The lambda captures type, so the branch taken in saveInfo is fixed for the lifetime of
        // this screen.
        actionBar.getRightTitle().setOnClickListener(v->saveInfo(type,v));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void saveInfo(int type, View view){
        if (type==1){
            // Taken as typed, without trimming, and kept in the field so onSaveResult can store
            // and return it. An empty value or one failing StringUtils.checkUsername shows the
            // inline error instead of a request.
            username = infoInput.getText().toString();
            if (TextUtils.isEmpty(username)){
                telErrorText.setText(R.string.empty_username);
                telErrorText.setVisibility(View.VISIBLE);
            }else if(!StringUtils.checkUsername(username)){
                telErrorText.setText(R.string.username_rule);
                telErrorText.setVisibility(View.VISIBLE);
            }else {
                Map<String, Object> params = PublicParamsUtil.getPublicParams();
                params.put("token", AppSessionHelper.getToken2());
                params.put("username", username);
                ((ModifyUserInfoPresenter) mPresenter).updateUsername(params);
            }
        }else if (type==2){
            String inputNick = infoInput.getText().toString();
            if (TextUtils.isEmpty(inputNick)) {
                telErrorText.setText(R.string.empty_nickname);
                telErrorText.setVisibility(View.VISIBLE);
                return;
            }
            //正则表达式 判断昵称中是否存在表情
            Matcher emojiMatcher = emojiPattern.matcher(inputNick);
            // find() rejects the nickname if any single character matches, not only when the whole
            // text matches.
            if (emojiMatcher.find()) {
                toast(getString(R.string.not_support_emoji));
                return;
            }
            //不允许"&"
            if (inputNick.contains("&")) {
                toast("昵称暂不支持&符号，请重新输入~");
                return;
            }
            // Splitting on single spaces and joining the pieces removes every space: "a b  c"
            // gives "a", "b", "", "c", which becomes "abc". replaceLineBlanks then cleans the
            // result further.
            String[] chars = inputNick.split(" ");
            StringBuilder charSb = new StringBuilder();
            for (String member : chars) {
                charSb.append(member);
            }
            // Kept in the field for onSaveResult to store and return.
            nickname = StringUtils.replaceLineBlanks(charSb.toString());
            Map<String, Object> params = PublicParamsUtil.getPublicParams();
            params.put("token", AppSessionHelper.getToken2());
            params.put("nickname", nickname);
            ((ModifyUserInfoPresenter) mPresenter).updateNickname(params);
        }
    }

    public ModifyUserInfoPresenter createPresenter() {
        return new ModifyUserInfoPresenter();
    }

    @Override
    public void showLoading() {
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * Shows only a non-empty message; otherwise the error produces no feedback.
     */
    @Override
    public void onError(Throwable throwable) {
        if (!TextUtils.isEmpty(throwable.getMessage())) {
            toast(throwable.getMessage());
        }
    }

    @Override
    public void initDatas() {
        // Any edit hides the inline error left by a failed save.
        infoInput.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                telErrorText.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public int layoutId() {
        return R.layout.activity_modify_user_info;
    }

    /**
     * Type 7 means the username was changed and type 8 the nickname. The sticky UpdateInfo at the
     * end is posted for every type, including other values, after finish() has been called. Sticky
     * delivery lets screens that register later still receive it.
     */
    @Override
    public void onSaveResult(int type) {
        //7：用户名已修改，8：昵称已修改
        if (type == 7) {
            toast(getString(R.string.update_username_success));
            // Stores the new username under LOGIN_USER_NAME and records status 2 under
            // AppConfig.sUsernameStatus. The caller gets the name back as the "updateName" extra.
            SharedPrefsUtil.putValue(this, "LOGIN_USER_NAME", username);
            //记录用户名修改状态
            SharedPrefsUtil.putValue(context, AppConfig.sUsernameStatus, 2);
            Intent intent = new Intent();
            intent.putExtra("updateName", username);
            setResult(RESULT_OK, intent);
            finish();
        } else if (type == 8) {
            // This path shows no success toast. The nickname is stored under
            // AppConfig.sLoginNickname and returned as the "updateNick" extra.
            SharedPrefsUtil.putValue(this, AppConfig.sLoginNickname, nickname);
            Intent intent = new Intent();
            intent.putExtra("updateNick", nickname);
            setResult(RESULT_OK, intent);
            finish();
        }
        //通知用户资料已更新
        EventBus.getDefault().postSticky(new UpdateInfo());
    }
}

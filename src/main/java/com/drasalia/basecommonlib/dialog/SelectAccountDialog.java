package com.drasalia.basecommonlib.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.bean.AccountBean;
import com.drasalia.basecommonlib.bean.WithdrawAccountBean;

import java.util.ArrayList;

/**
 * Picks the payout account: one row per account (the default one marked), plus "manage accounts"
 * and "add account". The balance withdrawal listens through AccountSelectListener with AccountBean
 * rows, the points withdrawal through Listener with WithdrawAccountBean rows.
 */
public class SelectAccountDialog extends DialogFragment {
    private ArrayList<? extends AccountBean> accounts = new ArrayList<>();
    private AccountSelectListener accountSelectListener;
    private Listener listener;

    public interface AccountSelectListener {
        void onAccountSettingRequested();

        void onAccountAddRequested();

        void onAccountSelected(AccountBean accountBean);
    }

    public interface Listener {
        void onManageAccounts();

        void onAddAccount();

        void onAccountSelected(WithdrawAccountBean bean);
    }

    public void setOnAccountSelectListener(AccountSelectListener accountSelectListener) {
        this.accountSelectListener = accountSelectListener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setAccountList(ArrayList<AccountBean> accounts) {
        this.accounts = accounts;
    }

    public void setAccounts(ArrayList<WithdrawAccountBean> accounts) {
        this.accounts = accounts;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_select_account, container, false);
        LinearLayout list = rootView.findViewById(R.id.ll_accounts);
        for (AccountBean account : accounts) {
            TextView row = (TextView) inflater.inflate(R.layout.item_select_account, list, false);
            row.setText((account.getState() == 1 ? "✓ " : "") + account.getAccountNo());
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAccountSelected((WithdrawAccountBean) account);
                } else if (accountSelectListener != null) {
                    accountSelectListener.onAccountSelected(account);
                }
            });
            list.addView(row);
        }
        rootView.findViewById(R.id.tv_manage).setOnClickListener(v -> {
            if (listener != null) {
                listener.onManageAccounts();
            } else if (accountSelectListener != null) {
                accountSelectListener.onAccountSettingRequested();
            }
        });
        rootView.findViewById(R.id.tv_add).setOnClickListener(v -> {
            if (listener != null) {
                listener.onAddAccount();
            } else if (accountSelectListener != null) {
                accountSelectListener.onAccountAddRequested();
            }
        });
        return rootView;
    }
}

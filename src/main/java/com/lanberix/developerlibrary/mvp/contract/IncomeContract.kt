package com.lanberix.developerlibrary.mvp.contract

/** The income screen's name for the view that MyUserIncomePresenter serves. */
interface IncomeContract {
    interface IncomeView : MyUserIncomeContract.IncomeView
}

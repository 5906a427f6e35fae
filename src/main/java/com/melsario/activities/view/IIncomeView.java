/*
 * Callbacks a view implements for an income request's outcome: an Income or a failure.
 */
package com.melsario.activities.view;

import com.melsario.kingdom.model.Income;

public interface IIncomeView {
    public void onGetIncomeSuccess(Income income);

    public void onGetIncomeFail();
}

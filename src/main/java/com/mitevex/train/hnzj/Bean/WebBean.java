/*
 * Holds one Boolean flag that stays null, not false, until set.
 */
package com.mitevex.train.hnzj.Bean;

public class WebBean {
    private Boolean canBack;

    public Boolean getCanBack() {
        return canBack;
    }

    public void setCanBack(Boolean canBack) {
        this.canBack = canBack;
    }
}

/*
 * Holds sign-in state: the point amount, whether the user signed in, the consecutive-day streak, a
 * today flag and a doubled-reward flag.
 */
package com.soldabex.feature_point.bean;

public class SignInBean {
    private int bonusPoint;
    /**
     * The three flags are Boolean objects that can be null, so unboxing one into a boolean, as in
     * if (bean.getSignIn()), throws NullPointerException when it was never set.
     */
    private Boolean isSignIn;
    private int continuousSignInDays;
    private Boolean isToday;
    private Boolean isDoubleReward;

    public Boolean getDoubleReward() {
        return isDoubleReward;
    }

    public void setDoubleReward(Boolean doubleReward) {
        isDoubleReward = doubleReward;
    }

    public Boolean getToday() {
        return isToday;
    }

    public void setToday(Boolean today) {
        isToday = today;
    }

    public int getContinuousSignInDays() {
        return continuousSignInDays;
    }

    public void setContinuousSignInDays(int continuousSignInDays) {
        this.continuousSignInDays = continuousSignInDays;
    }

    public int getBonusPoint() {
        return bonusPoint;
    }

    public void setBonusPoint(int bonusPoint) {
        this.bonusPoint = bonusPoint;
    }

    public Boolean getSignIn() {
        return isSignIn;
    }

    public void setSignIn(Boolean signIn) {
        isSignIn = signIn;
    }
}

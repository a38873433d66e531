// Stand-in for the consent SDK's consent information (no consent server is reached): it records
// each update request and its listeners; the update completes only when a caller hands a result
// to one of them. Ads may be requested once canRequestAds is set.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
    public boolean canRequestAds;
    public ConsentRequestParameters parameters;
    public OnConsentInfoUpdateSuccessListener successListener;
    public OnConsentInfoUpdateFailureListener failureListener;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure();
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        this.parameters = parameters;
        this.successListener = success;
        this.failureListener = failure;
    }

    public boolean canRequestAds() {
        return canRequestAds;
    }
}

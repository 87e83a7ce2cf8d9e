/*
 * Stand-in for Google's User Messaging Platform (consent), which the registry does not serve. A plain
 * consent service: updates succeed, ads may be requested, no form is needed at start, and privacy
 * options are required; their form is a plain dialog.
 */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}

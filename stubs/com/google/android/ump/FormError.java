/*
 * Stand-in for Google's User Messaging Platform (consent), which the registry does not serve. A plain
 * consent service: updates succeed, ads may be requested, no form is needed at start, and privacy
 * options are required; their form is a plain dialog.
 */
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}

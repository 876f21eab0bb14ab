// Stand-in for Firestore's FirebaseFirestoreException (Firestore is not on Maven Central): a failed Firestore operation with its status code.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {

    public enum Code {
        INVALID_ARGUMENT, NOT_FOUND
    }

    private final Code code;

    public FirebaseFirestoreException(String detailMessage, Code code) {
        super(detailMessage);
        this.code = code;
    }

    public Code getCode() { return code; }
}

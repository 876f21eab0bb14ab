package bk

// The obfuscated names under which the model classes use Firestore's mapping annotations.
typealias x_2 = com.google.firebase.firestore.PropertyName
typealias j_2 = com.google.firebase.firestore.Exclude
typealias w_2 = com.google.firebase.firestore.IgnoreExtraProperties

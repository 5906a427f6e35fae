// Stand-in for firebase-common-ktx's com.google.firebase.ktx.Firebase (not served at a version that
// fits): the object that the Firebase Kotlin extensions hang on.
package com.google.firebase.ktx

object Firebase

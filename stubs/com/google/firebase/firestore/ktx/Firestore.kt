// Stand-in for firestore-ktx's com.google.firebase.firestore.ktx.firestore (the Firestore library is
// not served): Firebase.firestore is the in-memory FirebaseFirestore of this process.
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()

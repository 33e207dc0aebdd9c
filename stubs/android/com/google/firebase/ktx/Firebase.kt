// Stand-in for Firebase's com.google.firebase.ktx.Firebase: the receiver of the Kotlin extensions that
// give each Firebase product's instance (Firebase.auth, Firebase.dynamicLinks).
package com.google.firebase.ktx

object Firebase

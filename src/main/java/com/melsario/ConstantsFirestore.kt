/*
 * Names the database collections and document fields that the app reads and writes, kept as
 * compile-time constants so every query and update uses the same spelling.
 */
package com.melsario

object ConstantsFirestore {
  /**
   * Collections
   */
  const val COLLECTION_USERS = "users"
  const val COLLECTION_MUSIC_HISTORY = "musicHistory"
  const val COLLECTION_MUSIC_QUEUE = "musicQueue"
  const val COLLECTION_LIVE_ROOMS = "liveRooms"
  const val COLLECTION_CO_HOST = "coHost"
  const val COLLECTION_SPENDER = "spender"

  /**
   * Fields
   */
  const val FIELD_IS_APPROVED = "isApproved"
  const val FIELD_IS_MICROPHONE_ON = "isMicrophoneOn"
  const val FIELD_TOTAL_COIN = "totalCoin"
  const val FIELD_AVATAR_URL = "avatarUrl"
  const val FIELD_NAME = "name"
  const val FIELD_MUSIC = "music"
  const val FIELD_TIME_STAMP = "timeStamp"
  const val FIELD_INDEX = "index"

}
